/*
 * Shows a paged list of exam appointments in a pull-to-refresh RecyclerView. initView sets up the
 * empty view, the adapter over dataList, the refresh header and footer, and the refresh handler,
 * then loads the first page. Pulling down resets pageIndex to 1, pulling up advances it, and both
 * then call loadData, which creates the presenter on first use and requests 10 rows. Results
 * arrive in onDataLoaded, which replaces or appends rows according to isLoadMore. Opening a paper
 * sets needReload, so onResume fetches every page shown so far in one request.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.activity.dati.BLDatiBaoGaoActivity;
import com.bl.blcj.adapter.ExamListAdapter;
import com.bl.blcj.customview.PtrClassicListFooter;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.httpbean.BLYueKaoListBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.AppointmentPresenter;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.bl.blcj.utils.PtrClassicRefreshLayout.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

public class BLYueKaoActivity extends BaseActivity {
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.yuekao_recyclerView)
    RecyclerView yuekaoRecyclerView;
    @BindView(R.id.yuekao_loadview_linearlayout)
    LinearLayout yuekaoLoadviewLinearlayout;
    @BindView(R.id.yuekao_refreshlayout)
    PtrClassicRefreshLayout yuekaoRefreshlayout;


    /**
     * This is the list handed to the adapter. Rows are changed here in place, then
     * notifyDataSetChanged redraws them.
     */
    private List<BLYueKaoListBean.DataBean.ListBean> dataList = new ArrayList<>();
    private AppointmentPresenter presenter;
    /**
     * Pages are 1-based and the page size is fixed at 10 in loadData. For example, page 3 asks for
     * rows 21 to 30.
     */
    private int pageIndex = 1;
    private EmptyView emptyDataView;
    private ExamListAdapter adapter;
    /**
     * When true, onDataLoaded appends the new rows instead of replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * Set only when a paper is opened, and cleared again by onResume after the refetch.
     */
    private boolean needReload = false;


    @Override
    public void initView() {
        tileText.setText(R.string.study_yuekao);
        emptyDataView = new EmptyView(yuekaoLoadviewLinearlayout);
        // The empty message shows until onDataLoaded receives at least one row.
        emptyDataView.showEmpty("暂无数据");
        adapter = new ExamListAdapter(context, dataList);
        yuekaoRecyclerView.setNestedScrollingEnabled(false);
        yuekaoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        yuekaoRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExamListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Type 0 opens the paper detail screen by test_id. Any other type opens the report
                // screen by log_id, with fixed mode and paper-type extras.
                if (type == 0) {
                    // Set before leaving the screen, so that coming back triggers the refetch in
                    // onResume.
                    needReload = true;
                    String test_id = dataList.get(position).getTest_id();
                    Intent intent = new Intent(context, BLPaperDetailActivity.class);
                    intent.putExtra("test_id", test_id);
                    startActivity(intent);
                } else {
                    int log_id = dataList.get(position).getLog_id();
                    String title = dataList.get(position).getTitle();
                    Intent intent = new Intent(context, BLDatiBaoGaoActivity.class);
                    intent.putExtra("key_mode", 2);
                    intent.putExtra("key_view_error", false);
                    intent.putExtra("key_log_id", log_id);
                    intent.putExtra("key_title", title);
                    intent.putExtra("key_paper_type", 4);
                    startActivity(intent);
                }

            }
        });
        //刷新布局
        PtrClassicListHeader header = new PtrClassicListHeader(context);
        header.setLastUpdateTimeRelateObject(this);
        yuekaoRefreshlayout.setHeaderView(header);
        yuekaoRefreshlayout.addPtrUIHandler(header);
        //底部加载视图
        PtrClassicListFooter footer = new PtrClassicListFooter(context);
        footer.setLastUpdateTimeRelateObject(this);
        yuekaoRefreshlayout.setFooterView(footer);
        yuekaoRefreshlayout.addPtrUIHandler(footer);

        yuekaoRefreshlayout.setPtrHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Closes the indicator at once, without waiting for the response.
                yuekaoRefreshlayout.refreshComplete();
                // Advances the page even if the previous load returned nothing.
                pageIndex++;
                isLoadMore = true;
                loadData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                yuekaoRefreshlayout.refreshComplete();
                // A pull-down always restarts at page 1 and switches off append mode, so
                // onDataLoaded clears the old rows.
                pageIndex = 1;
                isLoadMore = false;
                loadData();
            }
        });
        // First load: pageIndex is 1 and isLoadMore is false.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume needReload is still false, so there is no duplicate request. The
        // presenter already exists by the time needReload is set, because initView has called
        // loadData.
        if (needReload) {
            // One request for all pages shown so far, replacing the rows (a load-more page isn't appended twice).
            isLoadMore = false;
            // Example: after pages 1 to 3, pageIndex is 3, so this asks for page 1 with 30 rows.
            presenter.loadAppointments(1, pageIndex * 10);
            needReload = false;
        }
    }


    private void loadData() {
        // The presenter is created on the first load and reused after that.
        if (presenter == null) {
            presenter = new AppointmentPresenter(this);
        }
        presenter.loadAppointments(pageIndex, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yuekaolist;
    }

    /**
     * The back image's click is routed here, and it closes the screen.
     */
    @OnClick(R.id.title_backImage)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // Other bean types that arrive here are ignored.
        if (bean instanceof BLYueKaoListBean) {
            BLYueKaoListBean.DataBean data = ((BLYueKaoListBean) bean).getData();
            if (data != null) {
                List<BLYueKaoListBean.DataBean.ListBean> listBeans = data.getList();
                // An empty page during load-more falls through both branches, so the rows stay
                // unchanged and the empty view is not shown.
                if (listBeans.size() > 0) {
                    // Example: a refresh, or an onResume refetch, clears the list, while load-more
                    // on page 2 keeps the existing rows and adds the new 10.
                    if (!isLoadMore || pageIndex == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(listBeans);
                    adapter.notifyDataSetChanged();
                    emptyDataView.hideEmpty();
                } else if (!isLoadMore || pageIndex == 1) {
                    // An empty first page replaces the old rows with the empty view.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    emptyDataView.showEmpty("暂无数据");
                }
            }
        }


    }
}
