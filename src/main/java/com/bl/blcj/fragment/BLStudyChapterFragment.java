/*
 * Shows a learning page that is either a two-column grid of courses or a row of subject tabs over
 * a grid of chapters, depending on login state and the stored user id. loadData and loadChapters
 * pick the request to send through one lazily created ChapterPresenter. onDataLoaded handles each
 * result by its bean type: it switches which lists are visible, refills the shared lists behind
 * the adapters and rebuilds the tabs. Tab selection, pull-to-refresh and onResume reload chapters
 * for the chosen subject. A BLZySingBean result opens a uni mini-program page with signed
 * parameters.
 */
package com.bl.blcj.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.UniMpAppActivity;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.activity.MyKechengActivity;
import com.bl.blcj.adapter.ChangeAdapter;
import com.bl.blcj.adapter.RecommendAdapter;
import com.bl.blcj.adapter.RecommendClassAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLBuyClassSubjectBean;
import com.bl.blcj.httpbean.BLBuyClassZJBean;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bl.blcj.httpbean.BLUniBean;
import com.bl.blcj.httpbean.BLZySingBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.PlanClassPresenter;
import com.bl.blcj.request.ChapterPresenter;
import com.bl.blcj.utils.PtrClassicRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学习章节页面
 */
public class BLStudyChapterFragment extends BaseFragment {
    /**
     * BLStudyChapterFragment_ViewBinding fills these views by id and sets them back to null on
     * unbind.
     */
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.studychapter_zzfw_btn)
    ImageView studychapterZzfwBtn;
    @BindView(R.id.studychapter_tablayout)
    TabLayout studychapterTablayout;
    @BindView(R.id.studychapter_recyclerview)
    RecyclerView studychapterRecyclerview;
    @BindView(R.id.notice_loadview_linearlayout)
    LinearLayout noticeLoadviewLinearlayout;
    @BindView(R.id.studychapter_scrollview)
    NestedScrollView studychapterScrollview;
    @BindView(R.id.notice_refreshlayout)
    PtrClassicRefreshLayout noticeRefreshlayout;
    @BindView(R.id.studychapter_buyclass_recyclerview)
    RecyclerView studychapterBuyclassRecyclerview;
    @BindView(R.id.studychapter_tablayout_linearlayout)
    LinearLayout studychapterTablayoutLinearlayout;

    /**
     * 缺省加载页
     */
    private EmptyView noticeLoadView;
    /**
     * Wraps the tab row container, so its empty state can be shown while no subjects have loaded.
     */
    private EmptyView tabLoadView;

    /**
     * Created on the first service-button click that has a plan-classes code, then reused.
     */
    private PlanClassPresenter servicePresenter;

    /**
     * 课程列表
     */
    private List<BLKeChengBean.DataBean.ListBean> courseList = new ArrayList<>();
    /**
     * The adapter reads courseList itself, so clear, addAll and notifyDataSetChanged are enough to
     * refresh the grid.
     */
    private RecommendAdapter buyClassAdapter;

    /**
     * 章节列表
     */
    private List<BLBuyClassZJBean.DataBean.ListBean> chapterList = new ArrayList<>();
    /**
     * Displays chapterList in the same shared-list way that buyClassAdapter displays courseList.
     */
    private RecommendClassAdapter chapterAdapter;
    /**
     * 选项卡集合
     */
    private List<BLBuyClassSubjectBean.DataBean.ListBean> subjectList = new ArrayList<>();
    /**
     * 选中的选项卡索引
     */
    private int selectedTabIndex;

    /**
     * Each request path creates this on first use, so it is shared by loadData, loadChapters and
     * refreshes.
     */
    private ChapterPresenter chapterPresenter;
    /**
     * Subject id and title from the last tab selection; both are null until a tab has been
     * selected.
     */
    private String currentId;
    private String currentTitle;
    /**
     * Holds UserSession.getUserId() as read in loadData or reloadData. Empty or "0" leads to the
     * course grid; any other value leads to subject tabs and chapters.
     */
    private String userState;
    /**
     * Both flags are set by user actions and are read and reset in onResume.
     */
    private boolean pendingBroadcast = false;
    private boolean needReload = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_studychapter;
    }

    /**
     * Sets up titles, empty views, the tab listener, both grids, pull-to-refresh and the
     * mini-program event callback. No data is requested here.
     */
    @Override
    public void initView() {
        tileText.setText(R.string.home_kcheng);
        tileBaocun.setText(R.string.kecheng_more);
        titleBackImage.setVisibility(View.GONE);
        noticeLoadView = new EmptyView(noticeLoadviewLinearlayout);
        // The page starts in its empty state until a non-empty list arrives and calls hideEmpty.
        noticeLoadView.showEmpty("");
        tabLoadView = new EmptyView(studychapterTablayoutLinearlayout);

        studychapterTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout also calls this when tabs are rebuilt. The first addTab selects
                // position 0, so the first subject's chapters load right away.
                selectedTabIndex = tab.getPosition();
                if (subjectList.size() > 0) {
                    BLBuyClassSubjectBean.DataBean.ListBean courseBean = subjectList.get(selectedTabIndex);
                    currentId = courseBean.getId();
                    currentTitle = courseBean.getTitle();
                    loadChapters(currentId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Course grid with two items per row, shown only for course results.
        studychapterBuyclassRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        buyClassAdapter = new RecommendAdapter(context, courseList);
        studychapterBuyclassRecyclerview.setAdapter(buyClassAdapter);
        buyClassAdapter.setListener(new RecommendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tells onResume to reload chapters when the user returns from the detail screen.
                needReload = true;
                //跳转详情
                Intent intent = new Intent(context, BLDetailsClassActivity.class);
                // position indexes the same courseList that the adapter draws, so the item clicked
                // is the one sent.
                BLKeChengBean.DataBean.ListBean keChengBean = courseList.get(position);
                intent.putExtra("id", keChengBean.getId());
                intent.putExtra("mTabtitle", keChengBean.getTitle());
                intent.putExtra("price", keChengBean.getPrice());
                intent.putExtra("imageurl", keChengBean.getCover_url());
                startActivity(intent);
            }
        });

        //下拉刷新
        PtrClassicListHeader listHeader = new PtrClassicListHeader(context);
        // The last-update time shown in the header is tracked against this fragment.
        listHeader.setLastUpdateTimeRelateObject(this);
        noticeRefreshlayout.setHeaderView(listHeader);
        noticeRefreshlayout.addPtrUIHandler(listHeader);
        noticeRefreshlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a refresh only when the content is at its top and can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is collapsed at once, so the reload below runs without a refresh
                // spinner.
                noticeRefreshlayout.refreshComplete();
                // Reloads the subject at selectedTabIndex. When there are no subjects,
                // loadChapters gets an empty id and falls back to the course request, unless
                // userState holds a value other than "0".
                if (subjectList.size() > 0) {
                    BLBuyClassSubjectBean.DataBean.ListBean courseBean = subjectList.get(selectedTabIndex);
                    String newId = courseBean.getId();
                    loadChapters(newId); //使用最新的id重新加载
                } else {
                    loadChapters(""); //没有选项卡时使用空id
                }
            }
        });

        chapterAdapter = new RecommendClassAdapter(context, chapterList);
        studychapterRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        // Nested scrolling is turned off for the chapter grid.
        studychapterRecyclerview.setNestedScrollingEnabled(false);
        studychapterRecyclerview.setAdapter(chapterAdapter);
        chapterAdapter.setOnChangeListener(new ChangeAdapter.OnChangeListener() {
            @Override
            public void onChanged() {
                // a chapter's lessons were opened: the My tab's last lesson may change
                pendingBroadcast = true;
            }
        });

        // Registers one callback on the DCUniMPSDK singleton. Event data is parsed from its string
        // form into BLUniBean. State -1 closes the running mini-program and shows its msg; other
        // states are ignored.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String action, Object data, DCUniMPJSCallback callBack) {
                BLUniBean uniBean = new Gson().fromJson(data.toString(), BLUniBean.class);
                String msg = uniBean.getMsg();
                int state = uniBean.getState();
                if (state == -1) {
                    //关闭小程序页面，并提示
                    DCUniMPSDK.getInstance().closeCurrentApp();
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * 加载章节数据
     */
    private void loadChapters(String subjectId) {
        // 1. 判断用户是否已登录
        if (UserSession.isLoggedIn()) {
            // userState is null until loadData or reloadData runs, so early calls take this course
            // path.
            if (TextUtils.isEmpty(userState)) {
                tileBaocun.setVisibility(View.GONE);
                if (chapterPresenter == null) {
                    chapterPresenter = new ChapterPresenter(this);
                }
                chapterPresenter.requestCourses("", "", "");
            } else {
                if ("0".equals(userState)) {
                    tileBaocun.setVisibility(View.GONE);
                    if (chapterPresenter == null) {
                        chapterPresenter = new ChapterPresenter(this);
                    }
                    chapterPresenter.requestCourses("", "", "");
                } else {
                    if (chapterPresenter == null) {
                        chapterPresenter = new ChapterPresenter(this);
                    }
                    chapterPresenter.requestChapters("2", subjectId, "0");
                }
            }
        } else {
            // 2. 未登录
            if (chapterPresenter == null) {
                chapterPresenter = new ChapterPresenter(this);
            }
            chapterPresenter.requestCourses("", "", "");
        }
    }

    /**
     * Reads the user id into userState, then requests either the course list or the subjects list
     * with requestSubjects("1", userState, "0"). The "more" link is made visible only on the
     * subjects path. The service button shows only when a plan-classes code exists. On the
     * logged-out path the service button keeps its current visibility.
     */
    @Override
    public void loadData() {
        // 1. 判断用户是否已登录
        if (UserSession.isLoggedIn()) {
            // 2. 已登录，获取个人状态
            userState = UserSession.getUserId();
            if (TextUtils.isEmpty(userState)) {
                tileBaocun.setVisibility(View.GONE);
                if (chapterPresenter == null) {
                    chapterPresenter = new ChapterPresenter(this);
                }
                chapterPresenter.requestCourses("", "", "");
            } else {
                if ("0".equals(userState)) {
                    if (chapterPresenter == null) {
                        chapterPresenter = new ChapterPresenter(this);
                    }
                    chapterPresenter.requestCourses("", "", "");
                } else {
                    // 3. 已登录且状态不为0，加载选项卡
                    tileBaocun.setVisibility(View.VISIBLE);
                    if (chapterPresenter == null) {
                        chapterPresenter = new ChapterPresenter(this);
                    }
                    chapterPresenter.requestSubjects("1", userState, "0");
                }
            }

            // 配置服务按钮的显示
            String certificateId = UserSession.getPlanClassesCode();
            if (TextUtils.isEmpty(certificateId)) {
                studychapterZzfwBtn.setVisibility(View.GONE);
            } else {
                studychapterZzfwBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // 4. 未登录
            tileBaocun.setVisibility(View.GONE);
            if (chapterPresenter == null) {
                chapterPresenter = new ChapterPresenter(this);
            }
            chapterPresenter.requestCourses("", "", "");
        }
    }
    /**
     * Sets the "more" link from whether the user id is empty and resets the tab empty view before
     * calling loadData. With id "0", loadData leaves the link as set here, so it stays visible.
     * The two parameters are not read.
     */
    public void reloadData(String subjectId, String address){
        userState = UserSession.getUserId();
        if (TextUtils.isEmpty(userState)) {
            tileBaocun.setVisibility(View.GONE);
        } else {
            tileBaocun.setVisibility(View.VISIBLE);
        }
        tabLoadView.showEmpty("");
        loadData();
    }

    /**
     * Shared click handler for the service button and the "more" link.
     */
    @OnClick({R.id.studychapter_zzfw_btn, R.id.tile_baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.studychapter_zzfw_btn:
                // Checked again at click time, so a code removed since loadData shows the toast
                // instead of sending a request.
                String certificateId = UserSession.getPlanClassesCode();
                if (!TextUtils.isEmpty(certificateId)) {
                    if (servicePresenter == null) {
                        servicePresenter = new PlanClassPresenter(this);
                    }
                    servicePresenter.loadPlanClasses(certificateId);
                } else {
                    ToastUtils.show("您还没有购买课程");
                }
                break;
            case R.id.tile_baocun:
                // 已登录，跳转我的课程页面
                if (UserSession.isLoggedIn()) {
                    // Marks the chapters for reload when this fragment resumes after My courses
                    // closes.
                    needReload = true;
                    startActivity(new Intent(context, MyKechengActivity.class));
                } else {
                    // 未登录，跳转登录
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
        }
    }
    /**
     * Acts on the flags set while the user was away. pendingBroadcast reloads chapters for
     * currentId and sends the "android.myfragment" broadcast. needReload reloads them again. Both
     * flags are reset, so each one fires once for each time it is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingBroadcast) {
            loadChapters(currentId);
            Intent intentBroadCase = new Intent();
            intentBroadCase.setAction("android.myfragment");
            context.sendBroadcast(intentBroadCase);
        }
        pendingBroadcast = false; // 重置标志
        if (needReload) {loadChapters(currentId);}
        needReload = false;
    }

    /**
     * Handles each result by its runtime type. Other BaseHttpBean types are ignored.
     */
    @Override
    public void onDataLoaded(BaseHttpBean data) {
        // A course result shows the course grid and hides the tabs and chapter grid. An empty list
        // shows the empty state but leaves the previous courseList in place.
        if (data instanceof BLKeChengBean) {
            BLKeChengBean.DataBean bean = ((BLKeChengBean) data).getData();
            if (bean != null) {
                List<BLKeChengBean.DataBean.ListBean> list = bean.getList();
                studychapterRecyclerview.setVisibility(View.GONE);
                studychapterTablayout.setVisibility(View.GONE);
                studychapterBuyclassRecyclerview.setVisibility(View.VISIBLE);
                if (list != null && list.size() > 0) {
                    courseList.clear();
                    courseList.addAll(list);
                    buyClassAdapter.notifyDataSetChanged();
                    tabLoadView.hideEmpty();
                    noticeLoadView.hideEmpty();
                } else {
                    // 返回空列表，显示空态
                    noticeLoadView.showEmpty("");
                }
            } else {
                // data为null，显示空态
                noticeLoadView.showEmpty("");
            }
        } else if (data instanceof BLBuyClassSubjectBean) {
            BLBuyClassSubjectBean.DataBean bean = ((BLBuyClassSubjectBean) data).getData();
            if (bean != null) {
                List<BLBuyClassSubjectBean.DataBean.ListBean> list = bean.getList();
                studychapterRecyclerview.setVisibility(View.VISIBLE);
                studychapterTablayout.setVisibility(View.VISIBLE);
                studychapterBuyclassRecyclerview.setVisibility(View.GONE);
                if (list.size() > 0) {
                    // subjectList must be filled before tabs are added, because adding the first
                    // tab fires onTabSelected, which reads subjectList.get(0).
                    subjectList.clear();
                    subjectList.addAll(list);
                    tabLoadView.hideEmpty();
                    noticeLoadView.hideEmpty();

                    // 动态添加Tab
                    studychapterTablayout.removeAllTabs(); // 清空现有Tab
                    for (int i=0; i<list.size(); i++) {
                        String title = list.get(i).getTitle();
                        studychapterTablayout.addTab(studychapterTablayout.newTab().setText(title));
                    }
                } else {
                    // 选项卡数据为空
                    tabLoadView.showEmpty("");
                }
            } else {
                // 选项卡数据为null
                tabLoadView.showEmpty("");
            }
        } else if (data instanceof BLBuyClassZJBean) {
            // A chapter result replaces chapterList and tags the adapter with the current
            // subject's title, its tab index and a group id.
            BLBuyClassZJBean.DataBean bean = ((BLBuyClassZJBean) data).getData();
            if (bean != null) {
                List<BLBuyClassZJBean.DataBean.ListBean> list = bean.getList();
                    chapterList.clear();
                    chapterList.addAll(list);
                    chapterAdapter.setGroupTitle(currentTitle);
                    // Joins org id, user id, account and subject id with "-". For example, "A",
                    // "15", "acc" and "7" give "A-15-acc-7".
                    chapterAdapter.setGroupId(UserSession.getOrgId() + "-" + UserSession.getUserId() + "-"
                            + UserSession.getAccount() + "-" + currentId);
                    chapterAdapter.setGroupIndex(selectedTabIndex);
                    chapterAdapter.notifyDataSetChanged();
            }
        } else if (data instanceof BLZySingBean) {
            // Passes the signed fields from the result to the mini-program page as launch
            // parameters.
            BLZySingBean.DataBean signBean = ((BLZySingBean) data).getData();
            if (signBean != null) {
                String orgCode = signBean.getOrgCode();
                String planclassesCode = signBean.getPlanclassesCode();
                String sign = signBean.getSign();
                String telphone = signBean.getTelphone();
                long ts = signBean.getTs();
                try {
                    JSONObject activityParams = new JSONObject();
                    activityParams.put("orgCode", orgCode);
                    activityParams.put("telphone", telphone);
                    activityParams.put("ts", ts);
                    activityParams.put("planclassesCode", planclassesCode);
                    activityParams.put("sign", sign);
                    // Opens the given page of the mini-program inside UniMpAppActivity with
                    // activityParams as arguments.
                    DCUniMPSDK.getInstance().startApp(context, "", UniMpAppActivity.class, "/pages/learn-custom/index/index", activityParams);
                } catch (Exception e) {
                    // A failure building the JSON or starting the app is only printed, so the page
                    // does not open and the user gets no message.
                    e.printStackTrace();
                }
            }
        }
    }
}
