/*
 * Drives the study home screen: it loads banners, a carousel of today's lives, a grid of
 * recommended courses and a list of handouts through presenters, and refreshes them on
 * pull-to-refresh. Every response arrives in onDataLoaded, which branches on the bean's runtime
 * type and fills the list that backs each adapter. A classification response sets the title and
 * column ids, syncs push tags, and then starts the next round of requests. For a logged-in member
 * a bound download service starts the downloads that the adapters request through messageHandler.
 * Its callbacks find the item whose key is "userId-itemId" and copy the task state onto it.
 */
package com.bl.blcj.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLClassificationActivity;
import com.bl.blcj.activity.BLContractActivity;
import com.bl.blcj.activity.BLCustomerActivity;
import com.bl.blcj.activity.BLDataZLActivity;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLEleventActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLMoNiActivity;
import com.bl.blcj.activity.BLNoticeActivity;
import com.bl.blcj.activity.BLTsignWebView;
import com.bl.blcj.activity.BLWholeActivity;
import com.bl.blcj.activity.BLZhangJieZNActivity;
import com.bl.blcj.activity.BLZhenTiActivity;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.adapter.HandoutAdapter;
import com.bl.blcj.adapter.RecommendAdapter;
import com.bl.blcj.live.adapter.TodayLiveAdapter;
import com.bl.blcj.listener.download.DocTaskListener;
import com.bl.blcj.listener.download.DownloadCallback;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.EventBannerDialog;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.customview.ServiceChoiceDialog;
import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.DownloadTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLBannerBean;
import com.bl.blcj.httpbean.BLBuyClassBean;
import com.bl.blcj.httpbean.BLClassificationBean;
import com.bl.blcj.httpbean.BLEventBannerBean;
import com.bl.blcj.httpbean.BLHandoutBean;
import com.bl.blcj.httpbean.BLIsSignBean;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bl.blcj.httpbean.BLTodayLiveBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.BannerPresenter;
import com.bl.blcj.request.ChapterPresenter;
import com.bl.blcj.request.ContractPresenter;
import com.bl.blcj.request.HandoutRequest;
import com.bl.blcj.request.BuyClassPresenter;
import com.bl.blcj.request.LivePresenter;
import com.bl.blcj.request.SignRequest;
import com.bl.blcj.request.TagPresenter;
import com.bl.blcj.utils.IntentUtils;
import com.bl.blcj.utils.PtrClassicRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the download callback for both lives and handouts, and as the banner click listener.
 */
public class BLStudyFragment extends BaseFragment implements DownloadCallback, DocTaskListener, OnBannerListener {

    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_image)
    ImageView tileImage;
    @BindView(R.id.tile_iamge)
    ImageView tileIamge;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.title_relativelayout)
    RelativeLayout titleRelativelayout;
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.study_banner)
    Banner studyBanner;
    @BindView(R.id.study_recommend_recyclerView)
    RecyclerView studyRecommendRecyclerView;
    @BindView(R.id.study_recommend_text)
    TextView studyRecommendText;
    @BindView(R.id.study_recommend_linearLayout)
    LinearLayout studyRecommendLinearLayout;
    @BindView(R.id.study_zhibo_linearlayout)
    LinearLayout studyZhiboLinearlayout;
    @BindView(R.id.study_zhibo_recycleriview)
    RecyclerView studyZhiboRecycleriview;
    /**
     * Shows zhiboList, the sorted copy of the lives, not todayLiveList.
     */
    private TodayLiveAdapter zhiboAdapter;
    @BindView(R.id.study_zhibo_recycleriview_image)
    LinearLayout studyZhiboRecycleriviewImage;
    @BindView(R.id.study_data_download_recyclerview)
    RecyclerView studyDataDownloadRecyclerview;
    private RecommendAdapter recommendAdapter;
    private LinearLayoutManager zhiboLayoutManager;
    @BindView(R.id.study_refreshlayout)
    PtrClassicRefreshLayout studyRefreshlayout;
    private String currentColumnId;  // 存放当前分类ID
    private String parentColumnId; // 存放当前分类ID的父ID
    private String currentSubColumnId; // 存放当前子分类ID
    private BuyClassPresenter classPresenter;
    private LivePresenter classifyPresenter;
    private SignRequest courseListPresenter;
    private BannerPresenter recommendPresenter;
    private ContractPresenter homeDataPresenter;
    private TagPresenter tagPresenter;
    private ChapterPresenter signPresenter;
    private HandoutRequest liveListPresenter;
    private HandoutAdapter handoutAdapter;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; each download call
     * checks it and does nothing while it is null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private final String TAG = "BLStudyFragment";

    public BLStudyFragment() {
        // Required empty public constructor
    }

    /**
     * One dot per entry in zhiboList; dot i stands for adapter position i.
     */
    private List<ImageView> dotImageViews = new ArrayList<>();
    /**
     * Holds the lives unsorted, list_two entries first. zhiboList holds the same item objects in
     * sorted order, so a status set here also shows in the carousel.
     */
    private List<BLTodayLiveBean.DataBean.ListBean> todayLiveList = new ArrayList<>();
    private List<BLKeChengBean.DataBean.ListBean> recommendList = new ArrayList<>();
    private List<BLTodayLiveBean.DataBean.ListBean> zhiboList = new ArrayList<>();
    private List<BLBannerBean.DataBean.ListBean> bannerList = new ArrayList<>();
    /**
     * Refilled from the push service's getTags callback and read by syncPushTags.
     */
    final List<String> tagList = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Backs handoutAdapter directly, so an index here is also the adapter position.
     */
    private List<BLHandoutBean.DataBean.ListBean> handoutList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study;
    }

    /**
     * 绑定下载服务
     */
    private void bindDownloadService() {
        // The service is bound through the application context, and onDestroy must unbind through
        // that same context.
        Intent intent = new Intent(context, DownloadService.class);
        context.getApplicationContext().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds the task key as userId + "-" + id; for user "7" and item "12" that gives "7-12". The
     * callbacks below rebuild this same key to find the item. A url that does not begin with
     * "http" is dropped; this test also accepts "https".
     */
    private void startDownload(String id, int position, String url, String title, String time) {
        if (downloadBinder != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                String userId = UserSession.getUserId();
                String taskId = userId + "-" + id;
                downloadBinder.addDocTask(url, taskId, title, time, position);
            }
        }
    }

    /**
     * Same checks and key as startDownload, but queues the task with addPdfTask instead of
     * addDocTask.
     */
    private void startBatchDownload(String id, int position, String url, String title, String time) {
        if (downloadBinder != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                String userId = UserSession.getUserId();
                String taskId = userId + "-" + id;
                downloadBinder.addPdfTask(url, taskId, title, time, position);
            }
        }
    }

    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast only holds because the service returns a DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
            // Only the doc callback is registered here; onResume registers both the doc and the
            // pdf callbacks.
            downloadBinder.bindDocCallback(BLStudyFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadBinder = null;
        }
    };

    private android.os.Handler messageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what == 1 (a live's handout) and 2 (a material) carry id, index, url, title and time; a
            // missing index defaults to 0. Both the live and handout adapters are given this handler.
            if (msg.what == 1 || msg.what == 2) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String id = bundle.getString("id");
                    int position = bundle.getInt("index", 0);
                    String url = bundle.getString("url");
                    String title = bundle.getString("title");
                    String time = bundle.getString("time");
                    // what 1 goes to the doc queue and what 2 to the pdf queue; any other what is
                    // ignored.
                    if (msg.what == 1) startDownload(id, position, url, title, time); else startBatchDownload(id, position, url, title, time);
                }
            }
        }
    };

    /**
     * The callbacks from here through onItemStateUpdated are empty, so these events change nothing
     * on this screen.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onCountChanged() {

    }

    @Override
    public void onUpdate(int position, String taskId) {

    }

    @Override
    public void onSwitch(int position, String taskId) {

    }

    @Override
    public void onTaskAdded(int position) {

    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onTaskError(int position, String taskId) {

    }

    @Override
    public void onItemRangeChanged(int position, String taskId) {

    }

    @Override
    public void onItemChanged(int position, String taskId) {

    }

    @Override
    public void onItemStateUpdated(int position, String taskId) {

    }

    @Override
    public void initView() {
        // A fixed title shown until a classification response or updateColumns replaces it.
        tileText.setText("中级会计(全科)");
        tileIamge.setVisibility(View.VISIBLE);
        titleBackImage.setVisibility(View.GONE);
        tileImage.setImageResource(R.mipmap.nav_btn_service);
        // A horizontal list with a PagerSnapHelper settles on one live card per swipe, which the
        // scroll listener below relies on to choose the dot.
        zhiboLayoutManager = new LinearLayoutManager(context);
        zhiboLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studyZhiboRecycleriview.setLayoutManager(zhiboLayoutManager);
        zhiboAdapter = new TodayLiveAdapter(context, zhiboList, messageHandler);
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(studyZhiboRecycleriview);
        studyZhiboRecycleriview.setAdapter(zhiboAdapter);
        handoutAdapter = new HandoutAdapter(context, handoutList, messageHandler);
        studyDataDownloadRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        studyDataDownloadRecyclerview.setAdapter(handoutAdapter);
        // Turned off so that the handout list scrolls together with the outer page and does not
        // scroll on its own.
        studyDataDownloadRecyclerview.setNestedScrollingEnabled(false);
        // Banners advance every 3000 ms. Clicks come back to OnBannerClick through this fragment,
        // and style 1 and gravity 6 are passed to the banner library as they stand.
        studyBanner.setBannerStyle(1).setImageLoader(new BannerImageLoader()).setBannerAnimation(Transformer.Default).setDelayTime(3000).isAutoPlay(true).setOnBannerListener(this)
                .setIndicatorGravity(6).start();
        studyBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A 30 px corner radius, the same radius the image loader gives each banner
                // bitmap.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        // Without clipping, the outline would only shape the shadow and not the drawn content.
        studyBanner.setClipToOutline(true);
        //创建一个2列的GridLayoutManager
        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        studyRecommendRecyclerView.setLayoutManager(manager);
        recommendAdapter = new RecommendAdapter(context, recommendList);
        studyRecommendRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setListener(new RecommendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BLDetailsClassActivity.class);
                // The position indexes recommendList, which backs the adapter, so it picks the
                // same course the user tapped.
                BLKeChengBean.DataBean.ListBean listBean = recommendList.get(position);
                intent.putExtra("id", listBean.getId());
                intent.putExtra("title", listBean.getTitle());
                intent.putExtra("price", listBean.getPrice());
                intent.putExtra("buy_num", listBean.getBuy_num());
                intent.putExtra("imageurl", listBean.getCover_url());
                startActivity(intent);
            }
        });
        studyZhiboRecycleriview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getChildCount() > 0) {
                        // Once scrolling stops, the layout position of the first attached child
                        // counts as the current page. If the list settles on the third card,
                        // position 2 gets the selected dot and every other dot gets the plain one.
                        int currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewLayoutPosition();
                        Log.d(TAG, "currentPosition" + currentPosition);
                        for (int i = 0; i < dotImageViews.size(); i++) {
                            ImageView yuandian = dotImageViews.get(i);
                            if (currentPosition == i) {
                                yuandian.setImageResource(R.mipmap.study_yuan_sel);
                            } else {
                                yuandian.setImageResource(R.mipmap.study_yuan);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // The header serves both as the header view and as a UI handler, so it follows the pull
        // states; the time of its last update is kept per fragment.
        PtrClassicListHeader ptrClassicListHeader = new PtrClassicListHeader(context);
        ptrClassicListHeader.setLastUpdateTimeRelateObject(this);
        studyRefreshlayout.setHeaderView(ptrClassicListHeader);
        studyRefreshlayout.addPtrUIHandler(ptrClassicListHeader);
        studyRefreshlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header is closed at once, before loadData, so it does not wait for any
                // response.
                studyRefreshlayout.refreshComplete();
                loadData();
            }

        });
        // Downloads need a member, so the service is bound only when logged in.
        boolean isLogin = UserSession.isLoggedIn();
        if (isLogin) {
            bindDownloadService();
        }
    }

    /**
     * Each presenter is created once on first use and then reused. A logged-in member gets banners
     * and courses. A guest gets the contract, event banners and courses with fixed arguments.
     */
    @Override
    public void loadData() {
        boolean isLogin = UserSession.isLoggedIn();
        if (isLogin) {
            if (recommendPresenter == null) {
                recommendPresenter = new BannerPresenter(this);
            }
            recommendPresenter.loadBanners();
            if (courseListPresenter == null) {
                courseListPresenter = new SignRequest(this);
            }
            courseListPresenter.loadCourses();
        } else {
            if (homeDataPresenter == null) {
                homeDataPresenter = new ContractPresenter(this);
            }
            homeDataPresenter.loadContract();
            homeDataPresenter.loadEventBanners();
            if (signPresenter == null) {
                signPresenter = new ChapterPresenter(this);
            }
            signPresenter.requestCourses("0", "", "1");
        }
    }

    /**
     * Its response lands in the BLBuyClassBean branch of onDataLoaded.
     */
    private void loadClassifyData() {
        if (classPresenter == null) {
            classPresenter = new BuyClassPresenter(this);
        }
        classPresenter.loadBuyClass();
    }

    /**
     * bannerList is filled in the same order as the urls given to the banner, so the position
     * picks the matching entry. An empty go_url makes the click do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        String eventUrl = bannerList.get(position).getGo_url();
        if (!TextUtils.isEmpty(eventUrl)) {
            Intent intent = new Intent(context, BLEleventActivity.class);
            intent.putExtra("go_url", eventUrl);
            startActivity(intent);
        }
    }

    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // The library passes in a plain View; this loader assumes it is an ImageView.
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
            // Uses the fragment's context cast to an Activity, not the context parameter, which
            // ties the request to that activity's lifecycle. A failed load shows the light gray
            // color.
            Glide.with((Activity) BLStudyFragment.this.context).load(path).apply(requestOptions).error(R.color.lightgray).into(imageView);
        }
    }

    /**
     * 直播列表排序
     */
    private void sortLiveList(List<BLTodayLiveBean.DataBean.ListBean> listBeans) {
        List<BLTodayLiveBean.DataBean.ListBean> hasLive = new ArrayList<>();
        List<BLTodayLiveBean.DataBean.ListBean> hasNoLive = new ArrayList<>();
        List<BLTodayLiveBean.DataBean.ListBean> liveOver = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            BLTodayLiveBean.DataBean.ListBean listBean = listBeans.get(i);
            // The 24-hour pattern must match the server's time strings; a string that doesn't
            // match throws ParseException.
            DateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date end = null;
            Date start = null;
            Date now = new Date();
            try {
                start = dff.parse(listBean.getStart_time().trim());
                end = dff.parse(listBean.getEnd_time().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                // A live whose times can't be read is left out of the buckets.
                continue;
            }
            if (now.getTime() - start.getTime() > 0 && end.getTime() - now.getTime() > 0) {
                hasLive.add(listBean);
            } else {
                if (now.getTime() - end.getTime() > 0) {
                    liveOver.add(listBean);
                } else {
                    hasNoLive.add(listBean);
                }
            }
        }
        if (hasLive.size() > 0) {
            zhiboList.addAll(hasLive);
        }
        if (hasNoLive.size() > 0) {
            zhiboList.addAll(hasNoLive);
        }
        if (liveOver.size() > 0) {
            zhiboList.addAll(liveOver);
        }
    }

    /**
     * Each branch handles one response type. A type with no matching branch is ignored.
     */
    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLTodayLiveBean) {
            BLTodayLiveBean.DataBean dataBean = ((BLTodayLiveBean) bean).getData();
            if (dataBean != null) {
                // Both lists are cleared before they are rebuilt, so a refresh does not add the
                // same lives twice.
                todayLiveList.clear();
                zhiboList.clear();
                List<BLTodayLiveBean.DataBean.ListBean> listBeanList2 = dataBean.getList_two();
                List<BLTodayLiveBean.DataBean.ListBean> listBeanList1 = dataBean.getList();
                if (listBeanList2.size() > 0) {
                    todayLiveList.addAll(listBeanList2);
                }
                if (listBeanList1.size() > 0) {
                    todayLiveList.addAll(listBeanList1);
                }
                // Fills zhiboList from todayLiveList, so both must be up to date before the
                // adapter is notified.
                sortLiveList(todayLiveList);
                zhiboAdapter.notifyDataSetChanged();
                // The dots are rebuilt from scratch, one per sorted live, with dot 0 selected to
                // match the carousel's start position.
                dotImageViews.clear();
                studyZhiboRecycleriviewImage.removeAllViews();
                if (zhiboList.size() > 0) {
                    studyZhiboRecycleriviewImage.setVisibility(View.VISIBLE);
                    for (int i = 0; i < zhiboList.size(); i++) {
                        ImageView imageView = new ImageView(context);
                        dotImageViews.add(imageView);
                        if (i == 0) {
                            dotImageViews.get(0).setImageResource(R.mipmap.study_yuan_sel);
                        } else {
                            dotImageViews.get(i).setImageResource(R.mipmap.study_yuan);
                        }
                        studyZhiboRecycleriviewImage.addView(imageView);
                        // Once addView has run, the view carries default LinearLayout.LayoutParams
                        // generated by the parent, which is why the cast holds; before addView
                        // they would be null.
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params1.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.padding_3), 0);
                        imageView.setLayoutParams(params1);
                    }
                } else {
                    studyZhiboRecycleriviewImage.setVisibility(View.GONE);
                    studyZhiboLinearlayout.setVisibility(View.GONE);
                }
                if (zhiboList.size() > 0) {
                    studyZhiboLinearlayout.setVisibility(View.VISIBLE);
                    studyZhiboRecycleriviewImage.setVisibility(View.VISIBLE);
                } else {
                    studyZhiboLinearlayout.setVisibility(View.GONE);
                    studyZhiboRecycleriviewImage.setVisibility(View.GONE);
                }
                // Copies the stored download states onto the freshly built items, which would
                // otherwise show no download state.
                refreshLiveStatus();
            } else {
                studyZhiboLinearlayout.setVisibility(View.GONE);
                studyZhiboRecycleriviewImage.setVisibility(View.GONE);
            }
        } else if (bean instanceof BLIsSignBean) {
            BLIsSignBean.DataBean dataBean = ((BLIsSignBean) bean).getData();
            if (dataBean != null) {
                // Nothing happens unless is_eqb is 1. Then is_info 1 opens the web view with the
                // given url, and any other value opens the contract screen.
                int issign = dataBean.getIs_eqb();
                if (issign == 1) {
                    int isinfo = dataBean.getIs_info();
                    if (isinfo == 1) {
                        Intent intent = new Intent(context, BLTsignWebView.class);
                        intent.putExtra("url", dataBean.getUrl());
                        intent.putExtra("sign", 1);
                        intent.putExtra("isTesting", true);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, BLContractActivity.class));
                    }
                }
            }
        } else if (bean instanceof BLKeChengBean) {
            BLKeChengBean.DataBean dataBean = ((BLKeChengBean) bean).getData();
            if (dataBean != null) {
                List<BLKeChengBean.DataBean.ListBean> listBeanList = dataBean.getList();
                // A null or empty list hides the section and leaves the previous recommendList as
                // it was.
                if (listBeanList != null && listBeanList.size() > 0) {
                    studyRecommendLinearLayout.setVisibility(View.VISIBLE);
                    recommendList.clear();
                    recommendList.addAll(listBeanList);
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    studyRecommendLinearLayout.setVisibility(View.GONE);
                }
            } else {
                studyRecommendLinearLayout.setVisibility(View.GONE);
            }
        } else if (bean instanceof BLClassificationBean) {
            // Looks at every child of every parent for the column_id stored in UserSession. For
            // parent "A" with child "B" the title becomes "A(B)". If nothing matches, the title is
            // set to an empty string and currentColumnId keeps its previous value.
            BLClassificationBean.DataBean dataBean = ((BLClassificationBean) bean).getData();
            if (dataBean != null) {
                List<BLClassificationBean.DataBean.ListBeanX> keCheng = dataBean.getList();
                StringBuffer stringBuffer = new StringBuffer();
                for (int k = 0; k < keCheng.size(); k++) {
                    BLClassificationBean.DataBean.ListBeanX listBean = keCheng.get(k);
                    List<BLClassificationBean.DataBean.ListBeanX.ListBean> listChildBeans = listBean.getList();
                    if (listChildBeans != null) {
                        for (int l = 0; l < listChildBeans.size(); l++) {
                            BLClassificationBean.DataBean.ListBeanX.ListBean listChildBean = listChildBeans.get(l);
                            String s = UserSession.getColumnSonId();
                            if (listChildBean.getColumn_id().equals(s)) {
                                parentColumnId = listBean.getColumn_id();
                                stringBuffer.append(listBean.getTitle());
                                String title = listChildBean.getTitle();
                                currentColumnId = listChildBean.getColumn_id();
                                UserSession.setCurrentColumnId(!TextUtils.isEmpty(currentColumnId) ? currentColumnId : "");
                                stringBuffer.append("(" + title + ")");
                            }
                        }
                    }
                }
                tileText.setText(stringBuffer.toString());
                // Push tags are synced only once a column id is known.
                if (currentColumnId != null) {
                    fetchPushTags();
                }
                // The classification response starts the next round: buy-class data, lives,
                // courses, handouts, the contract and event banners. The counts and flags are
                // passed as they stand.
                loadClassifyData();
                if (classifyPresenter == null) {
                    classifyPresenter = new LivePresenter(this);
                }
                classifyPresenter.loadLives(0, 1, 10);
                if (signPresenter == null) {
                    signPresenter = new ChapterPresenter(this);
                }
                signPresenter.requestCourses("0", "", "1");
                if (liveListPresenter == null) {
                    liveListPresenter = new HandoutRequest(this);
                }
                liveListPresenter.requestHandouts(1, 10, 2);
                if (homeDataPresenter == null) {
                    homeDataPresenter = new ContractPresenter(this);
                }
                homeDataPresenter.loadContract();
                homeDataPresenter.loadEventBanners();
            }
        } else if (bean instanceof BLBannerBean) {
            BLBannerBean.DataBean dataBean = ((BLBannerBean) bean).getData();
            // A null data object leaves listBeans null, so the banner keeps its current images.
            List<BLBannerBean.DataBean.ListBean> listBeans = dataBean == null ? null : dataBean.getList();
            List<String> urls = new ArrayList<>();
            if (listBeans != null) {
                bannerList.clear();
                bannerList.addAll(listBeans);
                for (int j = 0; j < bannerList.size(); j++) {
                    BLBannerBean.DataBean.ListBean listBean = bannerList.get(j);
                    boolean isNetWorkImg = listBean.getCover_url().startsWith("https");
                    // A cover path that does not start with "http" is relative and gets the site
                    // base prepended.
                    if (isNetWorkImg || listBean.getCover_url().startsWith("http")) {
                        bannerUrls.add(listBean.getCover_url());
                        urls.add(listBean.getCover_url());
                    } else {
                        bannerUrls.add("http://www.study.example" + listBean.getCover_url());
                        urls.add("http://www.study.example" + listBean.getCover_url());
                    }
                }
                // Replaces the banner's images with urls, which follows the order of bannerList.
                studyBanner.update(urls);
            }
        } else if (bean instanceof BLHandoutBean) {
            BLHandoutBean.DataBean dataBean = ((BLHandoutBean) bean).getData();
            if (dataBean != null) {
                List<BLHandoutBean.DataBean.ListBean> listBeanList = dataBean.getList();
                // The list is cleared even when the response has no entries, so an empty response
                // empties the list on screen.
                handoutList.clear();
                if (listBeanList.size() > 0) {
                    handoutList.addAll(listBeanList);
                }
                handoutAdapter.notifyDataSetChanged();
            }
        } else if (bean instanceof BLBuyClassBean) {
            BLBuyClassBean.DataBean dataBean = ((BLBuyClassBean) bean).getData();
            if (dataBean != null) {
                String curClassId = dataBean.getCur_class_id();
                String planCode = dataBean.getPlanclassesCode();
                // Stores curClassId as it is unless it is empty, in which case "0" is stored; "0"
                // itself is also stored as "0". An empty plan code is stored as "".
                if (!TextUtils.isEmpty(curClassId)) {
                    if (!"0".equals(curClassId)) {
                        UserSession.setCurClassId(curClassId);
                    } else {
                        UserSession.setCurClassId("0");
                    }
                } else {
                    UserSession.setCurClassId("0");
                }
                if (!TextUtils.isEmpty(planCode)) {
                    UserSession.setPlanClassesCode(planCode);
                } else {
                    UserSession.setPlanClassesCode("");
                }
            }
        } else if (bean instanceof BLEventBannerBean) {
            BLEventBannerBean.DataBean dataBean = ((BLEventBannerBean) bean).getData();
            if (dataBean != null) {
                List<BLEventBannerBean.DataBean.ListBean> listBeans = dataBean.getList();
                // Only the first event is used, and only when it has both an image and a go_url
                // and the image is a full http(s) address.
                if (listBeans.size() > 0) {
                    BLEventBannerBean.DataBean.ListBean listBean = listBeans.get(0);
                    String image = listBean.getCover_url();
                    String goUrl = listBean.getGo_url();
                    if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(goUrl)) {
                        if (listBean.getCover_url().startsWith("https") || listBean.getCover_url().startsWith("http")) {
                            showEventBanner(image, goUrl);
                        }
                    }
                }
            }
        }
    }

    private void showEventBanner(String image, String goUrl) {
        // A new dialog is made for each call; nothing here keeps it from showing more than once.
        final EventBannerDialog dialog = new EventBannerDialog(context);
        dialog.setGoUrl(goUrl);
        dialog.setImageUrl(image);
        dialog.show();
    }

    /**
     * Splits the device's tags into plain tags and "parent-child" tags. For each plain tag it
     * deletes the child tags under it whose child part differs from currentSubColumnId, and
     * deletes the plain tag itself when no child tag contains it. Then it adds the current tags.
     * With tags ["5","5-9","8"], column "5" and sub "9": "5-9" is kept, "8" is deleted, and "5"
     * and "5-9" are added.
     */
    private void syncPushTags() {
        String parentTag;
        List<String> tags = new ArrayList<>();
        List<String> childTags = new ArrayList<>();  //子标签
        if (tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                parentTag = tagList.get(i);
                if (parentTag.contains("-")) {
                    childTags.add(parentTag);
                } else {
                    tags.add(parentTag);
                }
            }
        }
        if (tags.size() > 0) {
            for (int j = 0; j < tags.size(); j++) {
                parentTag = tags.get(j);
                int m = 0;
                for (int k = 0; k < childTags.size(); k++) {
                    String childTag = childTags.get(k);
                    // contains is a substring test, so parent "1" is also counted for a child tag
                    // such as "15-3".
                    if (childTag.contains(parentTag)) {
                        m++;
                    }
                    // Only tags that contain "-" are in childTags, so indexOf never returns -1
                    // here.
                    String p = childTag.substring(0, childTag.indexOf("-"));
                    String c = childTag.substring(childTag.indexOf("-") + 1, childTag.length());
                    if (p.equals(parentTag)) {
                        if (!c.equals(currentSubColumnId)) {
                            deletePushTag(childTag);
                        }
                    }
                }
                if (m == 0) {
                    deletePushTag(parentTag);
                }
            }
        }
        // With no sub-column only the column tag is added; otherwise the column tag and
        // "column-sub" are added in one call.
        if (TextUtils.isEmpty(currentSubColumnId)) {
            addPushTag(currentColumnId);
        } else {
            addPushTagPair(currentColumnId, currentColumnId + "-" + currentSubColumnId);
        }
    }

    /**
     * Adds both tags in a single addTags call; the result is only logged.
     */
    private void addPushTagPair(final String tag1, final String tag2) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

//手动添加tag
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                if (isSuccess) {
                    Log.e("isSuccess", "true");
                } else {
                    Log.e("isSuccess", "false");
                }
            }
        }, tag1, tag2);
    }

    private void addPushTag(final String tag) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

//手动添加tag
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                if (isSuccess) {
                    Log.e("isSuccess", "true");
                } else {
                    Log.e("isSuccess", "false");
                }
            }
        }, tag);
    }

    /**
     * The result of the delete is ignored.
     */
    private void deletePushTag(final String tag) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

//手动删除tag
        mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
            }
        }, tag);
    }

    /**
     * getTags answers asynchronously, so the returned tagList is the list as it was at call time.
     * The callback then refills it and runs syncPushTags on the device's current tags.
     */
    private List<String> fetchPushTags() {
        PushAgent mPushAgent = PushAgent.getInstance(context);

//获取设备的tag
        mPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final List<String> result) {
                if (isSuccess) {
                    tagList.clear();
                    tagList.addAll(result);
                    syncPushTags();
                } else {
                    Log.e("getTags", "false");
                }
            }
        });
        return tagList;
    }

    @OnClick({R.id.study_gg, R.id.study_zl, R.id.study_zhenti, R.id.study_kaodian, R.id.study_kecheng,
            R.id.stydy_zhangjie, R.id.study_gonggu, R.id.study_qb, R.id.tile_iamge, R.id.tile_image, R.id.tile_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tile_iamge:  // 选择分类科目
            case R.id.tile_text:
                Intent intent = new Intent(context, BLClassificationActivity.class);
                // When no column has been picked yet, the fixed ids "43" and "32" are sent as they
                // stand. The picker is opened with request code 1005.
                String columnId = !TextUtils.isEmpty(currentColumnId) ? currentColumnId : "43";
                String parentId = !TextUtils.isEmpty(parentColumnId) ? parentColumnId : "32";
                intent.putExtra("id", columnId);
                intent.putExtra("groupId", parentId);
                startActivityForResult(intent, 1005);
                break;
            case R.id.tile_image:  // 联系客服
                // Calling from the choice dialog opens a second dialog with the number; choosing
                // the customer option opens the customer screen.
                new ServiceChoiceDialog(context).setCallListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showServiceDialog();
                    }
                }).setCustomerListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BLCustomerActivity.class);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.study_kecheng: // 课程
                Activity activity = getActivity();
                if (activity != null) {
                    // Assumes the host is a BLHomeActivity; any other host would throw
                    // ClassCastException here.
                    BLHomeActivity homeActivity = (BLHomeActivity) activity;
                    homeActivity.selectTab(1);
                }
                break;
            case R.id.study_qb: // 题库
                Intent in = new Intent(context, BLWholeActivity.class);
                startActivityForResult(in, 1007);
                break;
            case R.id.study_kaodian:  // 考点
                // Opens the practice screen with paper type 3 and mode 0, using the context rather
                // than the fragment to start it.
                Intent intent1 = new Intent(context, DatiActivity.class);
                intent1.putExtra("key_paper_type", 3);
                intent1.putExtra("key_mode", 0);
                intent1.putExtra("key_title", "考点练习");
                context.startActivity(intent1);
                break;
            case R.id.study_zhenti: // 真题
                IntentUtils.startActivity(context, BLZhenTiActivity.class, false);
                break;
            case R.id.stydy_zhangjie: // 章节
                IntentUtils.startActivity(context, BLZhangJieZNActivity.class, false);
                break;
            case R.id.study_gonggu:
                IntentUtils.startActivity(context, BLMoNiActivity.class, false);
                break;
            case R.id.study_gg:
                IntentUtils.startActivity(context, BLNoticeActivity.class, false);
                break;
            case R.id.study_zl:
                IntentUtils.startActivity(context, BLDataZLActivity.class, false);
                break;
        }
    }

    public void updateColumns(String name, String superId, String subId) {
        // All three sections are hidden until the reload returns new data. currentSubColumnId is
        // read from UserSession rather than passed in.
        // The title shown before this change tells whether the column changed.
        String currentTag = tileText.getText().toString();
        tileText.setText(name);
        currentColumnId = subId;
        parentColumnId = superId;
        currentSubColumnId = UserSession.getColumnSonId();
        // Downloads are paused only when the title changes. Picking the same name again leaves
        // them running, and a missing binder skips the pause.
        if (!currentTag.equals(name)) {
            if (downloadBinder != null) {
                downloadBinder.pauseAll();
            }
        }
        studyZhiboRecycleriviewImage.setVisibility(View.GONE);
        studyZhiboLinearlayout.setVisibility(View.GONE);
        studyRecommendLinearLayout.setVisibility(View.GONE);
        // Reloads using the new ids, and the hidden sections come back as the responses arrive.
        loadData();
    }

    /**
     * Registers this fragment for both the doc and the pdf callbacks again on each resume, once
     * the service is connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (downloadBinder != null) {
            downloadBinder.bindDocCallback(this);
            downloadBinder.bindPdfCallback(this);
        }
    }

    private boolean isLoadingLive = false;
    private boolean isLoadingHandout = false;

    private void showServiceDialog() {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("提示")
                .setMessageText("4001234567")
                .setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme))
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL); //跳转到拨号界面，同时传递电话号码
                        Uri data = Uri.parse("tel:4001234567");
                        dialIntent.setData(data);
                        startActivity(dialIntent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Reads each live's stored handout task by item id and account. The live gets the task's
     * state, or 0 when no task exists. The items are shared with zhiboList, so notifying the
     * adapter shows the change.
     */
    private void refreshLiveStatus() {
        if (todayLiveList != null) {
            if (todayLiveList.size() > 0) {
                for (int i = 0; i < todayLiveList.size(); i++) {
                    BLTodayLiveBean.DataBean.ListBean listBean = todayLiveList.get(i);
                    DocTask task = TaskDatabaseManager
                            .getInstance(context)
                            .getHandoutTask(listBean.getId(), UserSession.getAccount());
                    if (task != null) {
                        listBean.setStatus(task.getState());
                    } else {
                        listBean.setStatus(0);
                    }
                }
                zhiboAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTasksLoaded(List<DocTask> docTasks) {
        refreshLiveStatus();
    }

    @Override
    public void onStart(int position, String taskId) {
        // Sets status 1 on the first live whose "userId-id" key equals taskId; the position
        // argument is not used.
        for (int i = 0; i < todayLiveList.size(); i++) {
            BLTodayLiveBean.DataBean.ListBean listBean = todayLiveList.get(i);
            String id = listBean.getId();
            String userId = UserSession.getUserId();
            String removeId = userId + "-" + id;
            if (taskId.equals(removeId)) {
                listBean.setStatus(1);
                // the adapter shows zhiboList, the same items in another order
                zhiboAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onFinish(int position, String taskId) {
        // Reads every stored handout task for the user and account and copies each state onto its
        // matching live. The adapter is notified only when that list has entries.
        List<DocTask> duringList = getDownloadingTasks();
        if (duringList != null) {
            if (duringList.size() > 0) {
                for (int i = 0; i < duringList.size(); i++) {
                    DocTask task = duringList.get(i);
                    updateLiveItem(task);
                }
                zhiboAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A pause or queue of all tasks changes many states at once, so every live is read again from
     * the database.
     */
    @Override
    public void onAllPaused(List<DocTask> cancelledTasks) {
        refreshLiveStatus();
    }

    @Override
    public void onAllQueued(List<DocTask> resumedTasks) {
        refreshLiveStatus();
    }

    /**
     * Stops at the first live whose key matches the task; a task with no matching live changes
     * nothing.
     */
    private void updateLiveItem(DocTask task) {
        if (todayLiveList != null) {
            if (todayLiveList.size() > 0) {
                for (int i = 0; i < todayLiveList.size(); i++) {
                    BLTodayLiveBean.DataBean.ListBean listBean = todayLiveList.get(i);
                    String id = listBean.getId();
                    String userId = UserSession.getUserId();
                    String removeId = userId + "-" + id;
                    if (task.getTaskId().equals(removeId)) {
                        listBean.setStatus(task.getState());
                        break;
                    }
                }
            }
        }
    }

    /**
     * The same key match as updateLiveItem, applied to handoutList.
     */
    private void updateHandoutItem(DownloadTask task) {
        if (handoutList != null) {
            if (handoutList.size() > 0) {
                for (int i = 0; i < handoutList.size(); i++) {
                    BLHandoutBean.DataBean.ListBean listBean = handoutList.get(i);
                    String id = listBean.getId();
                    String userId = UserSession.getUserId();
                    String removeId = userId + "-" + id;
                    if (task.getTaskId().equals(removeId)) {
                        listBean.setStatus(task.getState());
                        break;
                    }
                }
            }
        }
    }


    /**
     * Both queries are keyed by the current user id and account, so another member's tasks do not
     * show up.
     */
    private List<DocTask> getDownloadingTasks() {
        return TaskDatabaseManager.getInstance(context).queryHandoutTaskList(UserSession.getUserId(), UserSession.getAccount());
    }

    private List<DownloadTask> getFinishedTasks() {
        return TaskDatabaseManager.getInstance(context).queryDataTaskList(UserSession.getUserId(), UserSession.getAccount());
    }

    /**
     * Like refreshHandoutStatus's live counterpart, but it reads data tasks into handoutList, with
     * 0 when no task exists.
     */
    private void refreshHandoutStatus() {
        if (handoutList != null) {
            if (handoutList.size() > 0) {
                for (int i = 0; i < handoutList.size(); i++) {
                    BLHandoutBean.DataBean.ListBean listBean = handoutList.get(i);
                    DownloadTask task = TaskDatabaseManager
                            .getInstance(context)
                            .getDataTask(listBean.getId(), UserSession.getAccount());
                    if (task != null) {
                        listBean.setStatus(task.getState());
                    } else {
                        listBean.setStatus(0);
                    }
                }
                handoutAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDownloadListUpdated(List<DownloadTask> docTasks) {
        refreshHandoutStatus();
    }

    @Override
    public void onItemUpdated(int position, String taskId) {
        // Here the index in handoutList is the adapter position, so only that row is redrawn.
        for (int i = 0; i < handoutList.size(); i++) {
            BLHandoutBean.DataBean.ListBean listBean = handoutList.get(i);
            String id = listBean.getId();
            String userId = UserSession.getUserId();
            String removeId = userId + "-" + id;
            if (taskId.equals(removeId)) {
                listBean.setStatus(1);
                handoutAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onItemRemoved(int position, String taskId) {
        // Reads every stored data task and copies its state onto the matching handout before
        // redrawing the whole list.
        List<DownloadTask> duringList = getFinishedTasks();
        if (duringList != null) {
            if (duringList.size() > 0) {
                for (int i = 0; i < duringList.size(); i++) {
                    DownloadTask task = duringList.get(i);
                    updateHandoutItem(task);
                }
                handoutAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both events reload every handout state from the database.
     */
    @Override
    public void onDownloadListRefreshed(List<DownloadTask> cancelledTasks) {
        refreshHandoutStatus();
    }

    @Override
    public void onDownloadListReset(List<DownloadTask> resumedTasks) {
        refreshHandoutStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound only for a member who was logged in; connected means bound.
        if (downloadBinder != null) {
            // Unbinds through the application context, the same context used for the bind.
            context.getApplicationContext().unbindService(downloadConnection);
        }
    }
}
