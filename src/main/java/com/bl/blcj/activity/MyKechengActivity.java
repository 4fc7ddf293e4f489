/*
 * Shows either the user's subjects, each as a tab over a two-column grid of chapters, or a
 * two-column grid of courses, depending on an intent extra. initData sets up the refresh header,
 * adapters and tab listener, then calls loadCourses. Each reply arrives in onDataLoaded and is
 * handled by its bean type: a subject reply rebuilds the tabs, and selecting a tab loads that
 * subject's chapters. The lists are cleared and refilled in place, so each adapter keeps the same
 * list object. A change reported by the chapter adapter is held in needRefresh until onResume
 * reloads.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.ChangeAdapter;
import com.bl.blcj.adapter.RecommendAdapter;
import com.bl.blcj.adapter.RecommendClassAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BLBuyClassSubjectBean;
import com.bl.blcj.httpbean.BLBuyClassZJBean;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ChapterPresenter;
import com.bl.blcj.utils.PtrClassicRefreshLayout;
import com.google.android.material.tabs.TabLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程 / 更多课程
 */
public class MyKechengActivity extends BaseActivity {
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.mychapter_refreshlayout)
    PtrClassicRefreshLayout mychapterRefreshlayout;
    @BindView(R.id.tile_iamge)
    ImageView tileIamge;
    @BindView(R.id.tile_image)
    ImageView tileImage;
    @BindView(R.id.title_relativelayout)
    RelativeLayout titleRelativelayout;
    @BindView(R.id.mychapter_linearlayout)
    LinearLayout studychapterLinearlayout;
    @BindView(R.id.mychapter_recyclerview)
    RecyclerView mychapterRecyclerview;
    @BindView(R.id.mychapter_tablayout)
    TabLayout mychapterTablayout;
    @BindView(R.id.mychapter_buyclass_recyclerview)
    RecyclerView mychapterBuyclassRecyclerview;
    @BindView(R.id.mychapter_loadviewhelper)
    LinearLayout mychapterLoadviewhelper;

    /**
     * Empty-state helper over mychapterLoadviewhelper; onDataLoaded shows it for missing or empty
     * results, and only a non-empty course reply hides it.
     */
    private EmptyView loadHelper;
    private RecommendClassAdapter chapterAdapter;
    /**
     * Shared with chapterAdapter as its backing list, so it is cleared and refilled rather than
     * replaced.
     */
    private List<BLBuyClassZJBean.DataBean.ListBean> zjList = new ArrayList<>();
    private RecommendAdapter kechengAdapter;
    /**
     * Indexed by tab position, so its order must match the order the tabs were added in
     * onDataLoaded.
     */
    private List<BLBuyClassSubjectBean.DataBean.ListBean> subjectList = new ArrayList<>();
    /**
     * Created lazily by whichever request method runs first and then reused for every later
     * request.
     */
    private ChapterPresenter presenter;
    private List<BLKeChengBean.DataBean.ListBean> kechengList = new ArrayList<>();
    private EmptyView studyLoadHelper;
    private String userId;
    /**
     * 1 means subject tabs plus chapters; any other value, including the default 0 when the extra
     * is absent, means the course grid.
     */
    private int fromType;
    /**
     * subjectId, subjectTitle and tabPosition are set when a tab is selected and read later by
     * refresh, onResume and the chapter reply.
     */
    private String subjectId;
    private String subjectTitle;
    private int tabPosition;
    //是否需要刷新数据
    private boolean needRefresh = false;
    //数据有改动时标记需要刷新
    private ChangeAdapter.OnChangeListener changeListener = new ChangeAdapter.OnChangeListener() {
        @Override
        public void onChanged() {
            // Only sets the flag; the reload and broadcast wait until the next onResume.
            needRefresh = true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_mychapter;
    }

    @Override
    public void initData() {
        //获取用户的ID
        userId = UserSession.getUserId();
        fromType = getIntent().getIntExtra("my_gostudy", 0);
        studyLoadHelper = new EmptyView(studychapterLinearlayout);
        loadHelper = new EmptyView(mychapterLoadviewhelper);
        if (fromType == 1) {
            tileText.setText(R.string.kecheng_mykecheng);
        } else {
            tileText.setText(R.string.kecheng_more);
        }
        //设置刷新布局
        final PtrClassicListHeader header = new PtrClassicListHeader(context);
        header.setLastUpdateTimeRelateObject(this);
        mychapterRefreshlayout.setHeaderView(header);
        mychapterRefreshlayout.addPtrUIHandler(header);
        mychapterRefreshlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the header animation at once; the new data comes later through
                // onDataLoaded.
                mychapterRefreshlayout.refreshComplete();
                if (fromType == 1) {
                    // In mode 1 this reloads the current subject; before any tab has been
                    // selected, subjectId is still null.
                    loadChapters(subjectId);
                } else {
                    loadCourses();
                }
            }
        });
        // Adapters and the tab listener must exist before loadCourses, because its reply fills
        // their lists and adds tabs.
        setupViews();
        loadCourses();
    }


    /**
     * 初始化界面
     */
    private void setupViews() {
        //管理课程列表的数据
        mychapterBuyclassRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        kechengAdapter = new RecommendAdapter(context, kechengList);
        mychapterBuyclassRecyclerview.setAdapter(kechengAdapter);
        kechengAdapter.setListener(new RecommendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BLDetailsClassActivity.class);
                // The position indexes kechengList, the same list the adapter displays.
                BLKeChengBean.DataBean.ListBean listBean = kechengList.get(position);
                // These extra keys pass the tapped course's details to the detail screen.
                intent.putExtra("id", listBean.getId());
                intent.putExtra("title", listBean.getTitle());
                intent.putExtra("price", listBean.getPrice());
                intent.putExtra("buy_num", listBean.getBuy_num());
                intent.putExtra("imageurl", listBean.getCover_url());
                startActivity(intent);
            }
        });

        mychapterTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored even when no subjects are loaded yet, so onDataLoaded can
                // later tag the chapter group with it.
                tabPosition = tab.getPosition();
                // Guards against a selection fired before any subject reply has filled
                // subjectList.
                if (subjectList.size() > 0) {
                    BLBuyClassSubjectBean.DataBean.ListBean listBean = subjectList.get(tabPosition);
                    subjectId = listBean.getId();
                    subjectTitle = listBean.getTitle();
                    //知识点列表的数据
                    loadChapters(subjectId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        chapterAdapter = new RecommendClassAdapter(context, zjList);
        mychapterRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        mychapterRecyclerview.setNestedScrollingEnabled(false);
        mychapterRecyclerview.setAdapter(chapterAdapter);
        // Changes made in the chapter grid set needRefresh through this listener.
        chapterAdapter.setOnChangeListener(changeListener);

    }

    /**
     * 标签下的知识点列表的数据
     */
    private void loadChapters(String subjectId) {
        //先看是否已经登录了
        if (UserSession.isLoggedIn()) {
            //未登录
            if (TextUtils.isEmpty(userId)) {
                // Only a logged-in session with a non-empty userId other than "0" reaches
                // requestChapters; every other branch asks for the general course list, and its
                // BLKeChengBean reply switches the screen to the course grid.
                tileBaocun.setVisibility(View.GONE);
                if (presenter == null) {
                    presenter = new ChapterPresenter(this);
                }
                presenter.requestCourses("0", "", "0");
            } else {
                //已登录
                if (!"0".equals(userId)) {
                    if (presenter == null) {
                        presenter = new ChapterPresenter(this);
                    }
                    // Requests the chapters of the given subject; the reply is a BLBuyClassZJBean.
                    presenter.requestChapters("2", subjectId, "0");
                } else {
                    if (presenter == null) {
                        presenter = new ChapterPresenter(this);
                    }
                    presenter.requestCourses("0", "", "0");
                }
            }
        } else {
            //未登录
            if (presenter == null) {
                presenter = new ChapterPresenter(this);
            }
            presenter.requestCourses("0", "", "0");
        }

    }

    /**
     * 加载课程数据
     */
    public void loadCourses() {
        if (fromType == 1) {
            //加载我已学的课程
            if (presenter == null) {
                presenter = new ChapterPresenter(this);
            }
            // Mode 1 asks for this user's subjects; the BLBuyClassSubjectBean reply builds the
            // tabs.
            presenter.requestSubjects("1", userId, "0");
        } else {
            if (presenter == null) {
                presenter = new ChapterPresenter(this);
            }
            // Other modes ask for the general course list, which fills the course grid.
            presenter.requestCourses("0", "", "0");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // True only after the chapter adapter reported a change since the last resume.
        if (needRefresh) {
            // Reloads the remembered subject so the grid reflects the change.
            loadChapters(subjectId);
            Intent intent = new Intent();
            // Sends a broadcast with this action so any receiver registered for it can refresh
            // too.
            intent.setAction("android.myfragment");
            context.sendBroadcast(intent);
        }
        // Cleared on every resume, so one change causes only one reload.
        needRefresh = false;
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {

        // Dispatches on the reply type: subjects, courses or chapters.
        if (bean instanceof BLBuyClassSubjectBean) {
            BLBuyClassSubjectBean subjectBean = (BLBuyClassSubjectBean) bean;
            BLBuyClassSubjectBean.DataBean data = subjectBean.getData();
            if (data != null) {
                List<BLBuyClassSubjectBean.DataBean.ListBean> list = data.getList();
                // A subject reply switches to the tab-and-chapter layout and hides the course
                // grid.
                mychapterRecyclerview.setVisibility(View.VISIBLE);
                mychapterTablayout.setVisibility(View.VISIBLE);
                mychapterBuyclassRecyclerview.setVisibility(View.GONE);
                if (list.size() > 0) {
                    //取出标签数据
                    subjectList.clear();
                    subjectList.addAll(list);
                    //给标签布局设置对应数据
                    mychapterTablayout.removeAllTabs();
                    for (int i = 0; i < list.size(); i++) {
                        String title = list.get(i).getTitle();
                        mychapterTablayout.addTab(mychapterTablayout.newTab().setText(title));
                    }
                } else {
                    // With no subjects, no tabs are rebuilt and the empty state is shown instead.
                    loadHelper.showEmpty("暂无数据");
                }
            } else {
                loadHelper.showEmpty("暂无数据");
            }
        } else if (bean instanceof BLKeChengBean) {
            BLKeChengBean keChengBean = (BLKeChengBean) bean;
            BLKeChengBean.DataBean data = keChengBean.getData();
            if (data != null) {
                List<BLKeChengBean.DataBean.ListBean> list = data.getList();
                // A course reply shows the course grid and hides the tabs and chapter grid.
                mychapterBuyclassRecyclerview.setVisibility(View.VISIBLE);
                mychapterTablayout.setVisibility(View.GONE);
                mychapterRecyclerview.setVisibility(View.GONE);
                // A null or empty list leaves the previous courses in place and shows the empty
                // state.
                if (list != null && list.size() > 0) {
                    kechengList.clear();
                    kechengList.addAll(list);
                    kechengAdapter.notifyDataSetChanged();
                    loadHelper.hideEmpty();
                } else {
                    loadHelper.showEmpty("暂无数据");
                }
            } else {
                loadHelper.showEmpty("暂无数据");
            }
        } else if (bean instanceof BLBuyClassZJBean) {
            BLBuyClassZJBean zjBean = (BLBuyClassZJBean) bean;
            BLBuyClassZJBean.DataBean data = zjBean.getData();
            if (data != null) {
                List<BLBuyClassZJBean.DataBean.ListBean> dataList = data.getList();
                    // Replaced in place so chapterAdapter, which holds zjList, sees the new
                    // chapters.
                    zjList.clear();
                    zjList.addAll(dataList);
                    // The title comes from the last selected tab, not from the reply.
                    chapterAdapter.setGroupTitle(subjectTitle);
                    // The group id joins four parts with "-". For example, org "a", user "12",
                    // account "b" and subject "7" give "a-12-b-7".
                    chapterAdapter.setGroupId(UserSession.getOrgId() + "-" + UserSession.getUserId() + "-" + UserSession.getAccount() + "-" + subjectId);
                    // The group index is the selected tab's position, 0 for the first tab.
                    chapterAdapter.setGroupIndex(tabPosition);
                    chapterAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.title_backImage)
    public void onViewClicked() {
        finish();
    }
}
