/*
 * Shows a course category picker with a banner carousel above it. The left list holds top-level
 * groups, and the right list shows each group with its sub-items. initView wires both
 * RecyclerViews to the one shared classGroups list and starts the banner and category requests;
 * their replies arrive in onDataLoaded and are split by bean type. Tapping a left entry scrolls
 * the right list to that group, and when the user's own scroll of the right list settles, its
 * first visible group is marked open on the left. Tapping a sub-item records it, makes it the
 * current column in UserSession and requests purchase info, whose reply stores class codes,
 * returns the choice with result code 1006 and closes the screen.
 */
package com.bl.blcj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.ClassOneLevelAdapter;
import com.bl.blcj.adapter.ClassSelectionState;
import com.bl.blcj.adapter.ClassThreeLevelAdapter;
import com.bl.blcj.adapter.ClassTwoLevelAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.request.BannerPresenter;
import com.bl.blcj.request.ContractPresenter;
import com.bl.blcj.request.ExamInfoPresenter;
import com.bl.blcj.request.BuyClassPresenter;
import com.bl.blcj.httpbean.BLBannerBean;
import com.bl.blcj.httpbean.BLBuyClassBean;
import com.bl.blcj.httpbean.BLClassificationBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BLClassificationActivity extends BaseActivity implements OnBannerListener {
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.activity_class_banner)
    Banner activityClassBanner;
    @BindView(R.id.activity_class_onelevel)
    RecyclerView activityClassOnelevel; //一级分类
    @BindView(R.id.activity_class_twolevel)
    RecyclerView activityClassTwolevel; //二级分类
    @BindView(R.id.activity_phone_btn)
    TextView activityPhoneBtn;
    private ClassSelectionState classSelectionState;
    private ExamInfoPresenter classInfoHelper;
    private ClassOneLevelAdapter classOneAdapter;
    private ClassTwoLevelAdapter classTwoAdapter;
    /**
     * Both adapters are given this same list, so a left index and a right index name the same
     * group; any change to it must be followed by notifyDataSetChanged on the adapter that shows
     * it.
     */
    private List<BLClassificationBean.DataBean.ListBeanX> classGroups = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * Set before each scroll started by a left tap, and cleared only when the user starts
     * dragging, so idle events in between never re-pick a group.
     */
    private boolean isProgrammaticScroll = false;  //点击一级分类引起的滚动
    private List<BLBannerBean.DataBean.ListBean> banners = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Column id from the caller's intent; when categories arrive, the sub-item with this id and
     * its group are marked open and both lists jump to that group.
     */
    private String classId;
    private String groupId;  //groupID
    /**
     * These three are written on a sub-item tap and read only when the purchase reply arrives, so
     * the result describes the tap that sent the last request.
     */
    private String selectedGroup;  //当前选中的groupID
    private String selectedClassId; //当前选中的classid
    private String selectedTitle; //当前选中的标题
    private BuyClassPresenter buyClassRequest;
    /**
     * Scans the groups for the tapped column id and smoothly scrolls the right list to that index,
     * which matches the left index because both adapters share classGroups; for example the third
     * group's id scrolls to position 2.
     */
    private ClassOneLevelAdapter.OnLevelSelectListener oneLevelSelectListener = new ClassOneLevelAdapter.OnLevelSelectListener() {
        @Override
        public void onLevelSelected(String id) {
            for (int i = 0; i < classGroups.size(); i++) {
                if (classGroups.get(i).getColumn_id().equals(id)) {
                    // The flag must be set before the scroll starts, or the idle event that ends
                    // it would re-select a group from the first visible row.
                    isProgrammaticScroll = true;
                    activityClassTwolevel.smoothScrollToPosition(i);
                }
            }
        }
    };
    /**
     * Receives sub-item taps from the right-hand adapter; the reply to the request it sends is
     * handled in the BLBuyClassBean branch of onDataLoaded.
     */
    private ClassThreeLevelAdapter.OnThreeLevelClickListener twoLevelSelectListener = new ClassThreeLevelAdapter.OnThreeLevelClickListener() {
        @Override
        public void onItemClick(String title, String groupId, String classId) {
            selectedClassId = classId;
            selectedGroup = groupId;
            selectedTitle = title;
            UserSession.setCurrentColumnId(selectedClassId);
            requestBuyClass();
        }
    };
    private RecyclerView.OnScrollListener twoLevelScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("newState", newState + "");
            // Only a scroll the user drove is synced back: once it settles, the first visible row
            // of the right list becomes the single open group, and the left list scrolls to it and
            // redraws.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isProgrammaticScroll) {  //当停止滑动的时候
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Clearing every flag first leaves exactly one group open on the left.
                for (int i = 0; i < classGroups.size(); i++) {
                    classGroups.get(i).setIsopen(false);
                }
                classGroups.get(currentPosition).setIsopen(true);
                activityClassOnelevel.smoothScrollToPosition(currentPosition);
                classOneAdapter.notifyDataSetChanged();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {  //手指拖动状态
                isProgrammaticScroll = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_classification;
    }

    @Override
    public void initView() {
        tileText.setText("选择方向");
        classId = getIntent().getStringExtra("id");
        groupId = getIntent().getStringExtra("groupId");
        activityClassBanner.setBannerStyle(1);   //设置banner样式
        // Slide images are drawn by BannerImageLoader, and taps on slides go to OnBannerClick.
        activityClassBanner.setImageLoader(new BannerImageLoader())     //设置图片加载器
                .setBannerAnimation(Transformer.Default)    //设置banner动画效果
                .setDelayTime(3000)                                   //设置轮播时间
                .isAutoPlay(true)                                         //设置是否自动轮播（不自动轮播则手动滑动）
                .setOnBannerListener(this)
                .setIndicatorGravity(6)//设置指示器位置（当banner模式中有指示器时）
                .start();         //banner设置方法全部调用完毕时最后调用
        // Sharing classGroups between the two adapters is what keeps their positions aligned.
        classOneAdapter = new ClassOneLevelAdapter(context, classGroups);
        activityClassOnelevel.setLayoutManager(new LinearLayoutManager(context));
        activityClassOnelevel.setAdapter(classOneAdapter);
        classOneAdapter.setOnLevelSelectListener(oneLevelSelectListener);
        classTwoAdapter = new ClassTwoLevelAdapter(context, classGroups);
        classTwoAdapter.setOnThreeLevelClickListener(twoLevelSelectListener);
        activityClassTwolevel.setLayoutManager(new LinearLayoutManager(context));
        activityClassTwolevel.setAdapter(classTwoAdapter);
        activityClassTwolevel.addOnScrollListener(twoLevelScrollListener);
        // Both responses come back through onDataLoaded and are told apart by bean type.
        new BannerPresenter(this).loadBanner();
        new ContractPresenter(this).loadData();
    }

    /**
     * The presenter is created on the first sub-item tap and reused afterwards.
     */
    private void requestBuyClass() {
        if (buyClassRequest == null) {
            buyClassRequest = new BuyClassPresenter(this);
        }
        buyClassRequest.loadBuyClass();
    }

    /**
     * Bridges the banner library's image loader to Glide; path is each URL handed to update().
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            // Loads are tied to the activity's own context, not the context passed in. A failed
            // load shows the lightgray colour.
            Glide.with((Activity) BLClassificationActivity.this.context)
                    .load(path)
                    .error(R.color.lightgray)
                    .into(imageView);
        }
    }

    /**
     * One callback serves the three requests started here, and the branch is picked by the bean's
     * runtime type.
     */
    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        if (baseHttpBean instanceof BLClassificationBean) {
            BLClassificationBean bLClassificationBean = (BLClassificationBean) baseHttpBean;
            BLClassificationBean.DataBean data = bLClassificationBean.getData();
            if (data != null) {
                // The new groups are appended to the shared list, so a second reply would add them
                // again after the first.
                List<BLClassificationBean.DataBean.ListBeanX> classGroups = data.getList();
                this.classGroups.addAll(classGroups);
                // If no sub-item matches classId, position stays 0 and both lists show the top.
                int position = 0;
                for (int i = 0; i < this.classGroups.size(); i++) {
                    BLClassificationBean.DataBean.ListBeanX bean = this.classGroups.get(i);
                    List<BLClassificationBean.DataBean.ListBeanX.ListBean> list = bean.getList();
                    if (list != null) {
                        // break ends only this inner loop, so if several groups hold a match, each
                        // is marked open and position ends at the last one; with matches in groups
                        // 1 and 4, both lists scroll to 4.
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getColumn_id().equals(classId)) {
                                list.get(j).setIsopen(true);
                                bean.setIsopen(true);
                                position = i;
                                break;
                            }
                        }
                    }
                }
                // Both adapters read classGroups, so both are refreshed before the jump.
                classOneAdapter.notifyDataSetChanged();
                classTwoAdapter.notifyDataSetChanged();
                activityClassOnelevel.scrollToPosition(position);
                activityClassTwolevel.scrollToPosition(position);
            }
        } else if (baseHttpBean instanceof BLBannerBean) {
            BLBannerBean bLBannerBean = (BLBannerBean) baseHttpBean;
            List<BLBannerBean.DataBean.ListBean> list = bLBannerBean.getData().getList();
            // tempList holds only this reply's URLs and is what the banner is given.
            List<String> tempList = new ArrayList<>();
            if (list != null) {
                // banners is replaced rather than appended, so a slide position in OnBannerClick
                // indexes the same order as tempList.
                banners.clear();
                banners.addAll(list);
                for (int i = 0; i < banners.size(); i++) {
                    BLBannerBean.DataBean.ListBean bean = banners.get(i);
                    // A cover URL beginning with http, which also covers https, is used as it is;
                    // any other value is treated as a path and prefixed with the fixed site host.
                    if (bean.getCover_url().startsWith("https") || bean.getCover_url().startsWith("http")) {
                        bannerUrls.add(bean.getCover_url());
                        tempList.add(bean.getCover_url());
                    } else {
                        bannerUrls.add("http://www.courses.example" + bean.getCover_url());
                        tempList.add("http://www.courses.example" + bean.getCover_url());
                    }
                }
                activityClassBanner.update(tempList);
            }
        } else if (baseHttpBean instanceof BLBuyClassBean) {
            BLBuyClassBean bLBuyClassBean = (BLBuyClassBean) baseHttpBean;
            BLBuyClassBean.DataBean data = bLBuyClassBean.getData();
            // A reply with null data leaves the screen open and stores nothing.
            if (data != null) {
                String cur_class_id = data.getCur_class_id(); //购买课程存储的班级id
                String planclassesCode = data.getPlanclassesCode(); //计划班级ID
                // Null, empty and "0" all store "0", so UserSession always holds a class id after
                // this reply; any other value is stored as given.
                if (!TextUtils.isEmpty(cur_class_id)) {
                    if (!"0".equals(cur_class_id)) {
                        UserSession.setCurClassId(cur_class_id);
                    } else {
                        UserSession.setCurClassId("0");
                    }
                } else {
                    UserSession.setCurClassId("0");
                }
                // A missing plan code is stored as an empty string, replacing any earlier value.
                if (!TextUtils.isEmpty(planclassesCode)) {
                    UserSession.setPlanClassesCode(planclassesCode);
                } else {
                    UserSession.setPlanClassesCode("");
                }
                // The result is built from the fields set by the last sub-item tap and returned
                // with code 1006 before the screen closes.
                Intent result = new Intent();
                result.putExtra("title", selectedTitle);
                result.putExtra("id", selectedClassId);
                result.putExtra("mGroup_id", selectedGroup);
                setResult(1006, result);
                finish();
            }
        }
    }


    /**
     * Back closes the screen without setting a result; the phone button opens the call dialog; the
     * chat button opens a chat link only when the client package is installed, and otherwise shows
     * a toast.
     */
    @OnClick({R.id.title_backImage, R.id.activity_phone_btn, R.id.activity_class_qq_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.activity_phone_btn:
                showCallDialog();
                break;
            case R.id.activity_class_qq_btn:
                if (isQQClientAvailable(context)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } else {
                    ToastUtils.show("请安装QQ客户端");
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes banners, which follows the slide order given to update(); a slide with
        // an empty go_url does nothing.
        String go_url = banners.get(position).getGo_url();
        if (!TextUtils.isEmpty(go_url)) {
            Intent intent = new Intent(context, BLEleventActivity.class);
            intent.putExtra("go_url", go_url);
            startActivity(intent);
        }
    }

    /**
     * Calling uses ACTION_DIAL, so the dialer opens with the number filled in and no call starts
     * without the user; either button dismisses the dialog.
     */
    private void showCallDialog() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText("提示")
                .setMessageText("4001234567")
                .setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme))
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "4001234567");
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        // Checks each installed package for an exact name match and returns on the first hit; a
        // null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
