/*
 * Shows the list returned by ChapterPresenter for one section in a pull-to-refresh RecyclerView.
 * initData reads the section id, title and group details from the launching intent. A tap on an
 * item starts BLLookPlayerActivity with those values plus the tapped position. Replies arrive in
 * onDataLoaded or onDataError: a non-empty list replaces the adapter's rows, and anything else
 * shows an empty-state message. After a tap, the needRefresh flag makes onResume reload the list
 * once when the user returns.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.adapter.PlaylistAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.httpbean.BLBuyClassZJListBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ChapterPresenter;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表
 */
public class BLPlayListActivity extends BaseActivity {
  @BindView(R.id.tile_text)
  TextView tileText;
  @BindView(R.id.playlist_recyclerview)
  RecyclerView playlistRecyclerview;
  @BindView(R.id.playlist_refreshlayout)
  PtrClassicRefreshLayout playlistRefreshlayout;
  /**
   * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
   * keeps the same reference.
   */
  private List<BLBuyClassZJListBean.DataBean.ListBean> dataList = new ArrayList<>();
  private PlaylistAdapter adapter;
  private ChapterPresenter playListPresenter;
  private String sectionId;
  /**
   * Set on an item tap and cleared in onResume after reloading, so only a return from a started
   * player triggers a reload.
   */
  private boolean needRefresh = false;
  @BindView(R.id.playlist_linearLayout)
  LinearLayout playlistLinearLayout;
  private EmptyView emptyTipHelper;

  @Override
  public void initData() {
    emptyTipHelper = new EmptyView(playlistLinearLayout);
    Intent intent = getIntent();
    // sectionId is kept in a field for reloads. The other extras are captured by the click
    // listener below, and missing int extras default to 0.
    sectionId = intent.getStringExtra("id");
    String title = intent.getStringExtra("title");
    String groupId = intent.getStringExtra("groupId");
    String groupTitle = getIntent().getStringExtra("mGroupTitle");
    int groupIndex = getIntent().getIntExtra("groupindex", 0);
    int childPostion = getIntent().getIntExtra("childpostion", 0);
    tileText.setText(title);
    adapter = new PlaylistAdapter(context, dataList);
    adapter.setListener(new PlaylistAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position) {
        //播放
        needRefresh = true;
        Intent intent = new Intent(context, BLLookPlayerActivity.class);
        // The same section id is sent under both the id and section_id keys.
        intent.putExtra("id", sectionId);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        intent.putExtra("groupId", groupId);
        intent.putExtra("mGroupTitle", groupTitle);
        intent.putExtra("class_id", UserSession.getColumnSonId());
        intent.putExtra("groupindex", groupIndex);
        intent.putExtra("childpostion", childPostion);
        context.startActivity(intent);
      }
    });
    playlistRecyclerview.setNestedScrollingEnabled(false);
    playlistRecyclerview.setLayoutManager(new LinearLayoutManager(context));
    playlistRecyclerview.setAdapter(adapter);

    final PtrClassicListHeader header = new PtrClassicListHeader(context);
    // The header keys its last-update time to this activity.
    header.setLastUpdateTimeRelateObject(this);
    //下拉刷新头设置
    playlistRefreshlayout.setHeaderView(header);
    playlistRefreshlayout.addPtrUIHandler(header);

    playlistRefreshlayout.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // The header is released at once and a reload is started. The rows change later, when
        // onDataLoaded runs.
        playlistRefreshlayout.refreshComplete();
        loadData();
      }
    });
    loadData();
  }

  private void loadData() {
    // The presenter is created on the first load and reused by pull-to-refresh and by onResume.
    if (playListPresenter == null) {
      playListPresenter = new ChapterPresenter(this);
    }

    // Fixed arguments "3" and "0" surround the section id from the intent.
    playListPresenter.requestChapterList("3", sectionId, "0");
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_playlist;
  }

  @OnClick(R.id.title_backImage)
  public void onViewClicked() {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag is reset after loading, so later resumes without a tap do not reload.
    if (needRefresh) {
      loadData();
      needRefresh = false;
    }
  }

  @Override
  public void onDataLoaded(BaseHttpBean bean) {
    if (bean instanceof BLBuyClassZJListBean) {
      BLBuyClassZJListBean listBean = (BLBuyClassZJListBean) bean;
      BLBuyClassZJListBean.DataBean data = listBean.getData();
      if (data != null) {
        List<BLBuyClassZJListBean.DataBean.ListBean> list = data.getList();
        // A non-empty reply replaces the previous rows. An empty one leaves dataList as it was and
        // shows the empty message.
        if (list.size() > 0) {
          dataList.clear();
          dataList.addAll(list);
          adapter.notifyDataSetChanged();
        } else {
          //没有数据
          emptyTipHelper.showEmpty("暂无数据");
        }
      } else {
        //没有数据
        emptyTipHelper.showEmpty("暂无数据");
      }
    }
  }

  @Override
  public void onDataError(String msg) {
    super.onDataError(msg);
    // Errors show the same empty message after the base class's handling.
    emptyTipHelper.showEmpty("暂无数据");
  }
}
