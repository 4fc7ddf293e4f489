/*
 * Builds the user page: profile header, exam countdown, count of unfinished downloads, the latest
 * two watch records and the unread notification badge. initView fills the countdown from the saved
 * value or a computed day count, then registers a receiver whose broadcasts call loadData.
 * loadData runs refreshPage, which resets the record views and starts the LateLessonRequest, then
 * asks MessagePresenter for notifications; onDataLoaded tells the two replies apart by type and
 * fills the matching views. The record beans stored there are what the record clicks use to open a
 * player. Clicks that open certain screens set needRefresh, so the next onResume reloads
 * everything.
 */
package com.bl.blcj.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLAgreementActivity;
import com.bl.blcj.activity.BLCouponActivity;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.activity.BLLookPlayerActivity;
import com.bl.blcj.activity.BLMyBuyClassActivity;
import com.bl.blcj.activity.BLMyOrderActivity;
import com.bl.blcj.activity.BLNotificationActivity;
import com.bl.blcj.activity.BLPersonalActivity;
import com.bl.blcj.activity.BLSettingActivity;
import com.bl.blcj.activity.BLVodSeedingActivity;
import com.bl.blcj.activity.BLZLDownActivity;
import com.bl.blcj.image.ImageUrlBuilder;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ExamCountdownDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.DownloadItem;
import com.bl.blcj.download.VideoTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLLateBean;
import com.bl.blcj.httpbean.BLNotificationBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.LateLessonRequest;
import com.bl.blcj.request.MessagePresenter;
import com.bl.blcj.utils.IntentUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BLMyFragment extends BaseFragment implements ExamCountdownDialog.OnDaysChangedListener {

    /**
     * Days-left string shown in the countdown and handed to the countdown dialog; it can hold a
     * negative count when the computed exam day has passed, though the label then shows 0.
     */
    private String examDaysLeft = "0";
    @BindView(R.id.my_head_image)
    ImageView myHeadImage;
    @BindView(R.id.my_qiandao_btn)
    ImageView myQiandaoBtn;
    @BindView(R.id.my_name_text)
    TextView myNameText;
    @BindView(R.id.my_sex)
    ImageView mySex;
    @BindView(R.id.my_head_linearlayout)
    LinearLayout myHeadLinearlayout;
    @BindView(R.id.find_djs_text)
    TextView findDjsText;
    @BindView(R.id.my_ksdjs_line)
    TextView myKsdjsLine;
    @BindView(R.id.my_ksdjs_RelativeLayout)
    RelativeLayout myKsdjsRelativeLayout;
    @BindView(R.id.my_lubo_title)
    TextView myLuboTitle;
    @BindView(R.id.my_lubo_time)
    TextView myLuboTime;
    @BindView(R.id.my_lubo_image)
    ImageView myLuboImage;
    @BindView(R.id.my_zhibo_title)
    TextView myZhiboTitle;
    @BindView(R.id.my_zhibo_time)
    TextView myZhiboTime;
    @BindView(R.id.my_huifang_image)
    ImageView myHuifangImage;
    @BindView(R.id.my_zhibo_text)
    TextView myZhiboText;
    @BindView(R.id.my_lubo_text)
    TextView myLuboText;
    @BindView(R.id.my_no_lubo_image)
    ImageView myNoLuboImage;
    @BindView(R.id.my_lubo_layout)
    RelativeLayout myLuboLayout;
    @BindView(R.id.my_zhibo_layout)
    RelativeLayout myZhiboLayout;
    @BindView(R.id.my_down_number_text)
    TextView myDownNumberText;
    @BindView(R.id.my_notification_text)
    TextView myNotificationText;
    @BindView(R.id.my_no_huifang_image)
    ImageView myNoHuifangImage;

    private BLLateBean.DataBean.ClassInfoBean currentLubo;
    private BLLateBean.DataBean.LiveInfoBean currentZhibo;
    private boolean needRefresh = false;
    private LateLessonRequest lateRequest;
    private MessagePresenter notificationRequest;
    private int downloadCount = 0;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int before being widened to long.
     */
    private final long oneDayMillis = 1000 * 60 * 60 * 24;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        String savedDaysLeft = UserSession.getExamDays();
        // A saved "0" counts as no saved value, so choosing 0 in the dialog makes the next
        // initView compute the count again.
        if (!TextUtils.isEmpty(savedDaysLeft) && !savedDaysLeft.equals("0")) {
            String str = "距考试倒计时" + savedDaysLeft + "天";
            findDjsText.setText(str);
            examDaysLeft = savedDaysLeft;
        } else {
            // No saved value: count the days until the default exam date
            Date today = new Date(System.currentTimeMillis());
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTime(today);

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so 11 - 1 selects the eleventh month; only year,
            // month and day are set, so the time of day stays the current one and the difference
            // comes out close to whole days.
            calendar.set(2020, 11 - 1, 14);
            Date date = new Date(calendar.getTimeInMillis());
            Calendar examCalendar = Calendar.getInstance();
            examCalendar.setTime(date);

            long nowTime = todayCalendar.getTimeInMillis();
            long examTime = examCalendar.getTimeInMillis();

            // Integer division truncates toward zero: an exam day three days ahead gives
            // 259,200,000 ms plus a few ms, divided by 86,400,000 = 3.
            int count = (int) ((examTime - nowTime) / (oneDayMillis));

            if (count >= 0) {
                String str = "距考试倒计时" + count + "天";
                findDjsText.setText(str);
                examDaysLeft = Integer.toString(count);
            } else {
                findDjsText.setText("距考试倒计时" + "0天");
                // The label is clamped to 0, but the negative count is still stored, so the dialog
                // receives it.
                examDaysLeft = Integer.toString(count);
            }
        }
        // Registered while the view exists (see onDestroyView). Any broadcast with this action
        // triggers loadData.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.myfragment");
        // Uses the fragment's context; onDestroyView unregisters the same receiver, so each
        // created view holds one registration.
        context.registerReceiver(refreshReceiver, intentFilter);
    }

    public void refreshPage() {
        // Only a column id of "21" shows the countdown row and its divider line; any other id
        // hides both.
        if (UserSession.getColumnSonId().equals("21")) {
            myKsdjsLine.setVisibility(View.VISIBLE);
            myKsdjsRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            myKsdjsLine.setVisibility(View.GONE);
            myKsdjsRelativeLayout.setVisibility(View.GONE);
        }

        // Reset first so repeated calls recount instead of adding to the last total.
        downloadCount = 0;
        // Counts tasks across the video, document and live-back lists whose state is not 4; a null
        // or empty list adds nothing. Example: two video tasks, one in state 4, plus one document
        // task in state 4 gives 1.
        List<VideoTask> courseLists = TaskDatabaseManager.getInstance(context).queryTaskList(UserSession.getUserId(),
                UserSession.getAccount());
        if (courseLists != null && courseLists.size() > 0) {
            for (int i = 0; i < courseLists.size(); i++) {
                if (courseLists.get(i).getState() != 4) {
                    downloadCount++;
                }
            }
        }
        List<DocTask> docLists = TaskDatabaseManager.getInstance(context).queryHandoutTaskList(UserSession.getUserId(),
                UserSession.getAccount());
        if (docLists != null && docLists.size() > 0) {
            for (int i = 0; i < docLists.size(); i++) {
                if (docLists.get(i).getState() != 4) {
                    downloadCount++;
                }
            }
        }
        List<DownloadItem> liveBackLists = TaskDatabaseManager.getInstance(context).queryLiveBackTaskList(UserSession.getUserId(),
                UserSession.getAccount());
        if (liveBackLists != null && liveBackLists.size() > 0) {
            for (int i = 0; i < liveBackLists.size(); i++) {
                if (liveBackLists.get(i).getState() != 4) {
                    downloadCount++;
                }
            }
        }

        if (downloadCount != 0) {
            myDownNumberText.setVisibility(View.VISIBLE);
            // Appending "" passes a String; setText(int) would treat the number as a resource id.
            myDownNumberText.setText(downloadCount + "");
        } else {
            myDownNumberText.setVisibility(View.GONE);
        }

        // Both records are cleared and the empty-state views shown before any request, so a
        // logged-out user or a failed request leaves the empty state and the record clicks only
        // show a toast.
        currentLubo = null;
        currentZhibo = null;

        myLuboTitle.setText("");
        myLuboTime.setText("");
        myZhiboTitle.setText("");
        myZhiboTime.setText("");
        myZhiboText.setText("您还没有观看记录");
        myLuboText.setText("您还没有观看记录");
        myNoLuboImage.setVisibility(View.VISIBLE);
        myNoHuifangImage.setVisibility(View.VISIBLE);

        if (UserSession.isLoggedIn()) {
            // The request object is created once and reused; its BLLateBean reply is handled in
            // onDataLoaded.
            if (lateRequest == null) {
                lateRequest = new LateLessonRequest(this);
            }
            lateRequest.load();
        }
    }

    @OnClick({R.id.my_ziliao_RelativeLayout, R.id.my_about_RelativeLayout, R.id.my_buyclass_RelativeLayout,
            R.id.my_notification_RelativeLayout, R.id.my_sz_RelativeLayout, R.id.my_coupon_RelativeLayout,
            R.id.my_ksdjs_RelativeLayout, R.id.my_order_RelativeLayout, R.id.my_head_linearlayout, R.id.my_huancun_RelativeLayout, R.id.my_lubo_layout, R.id.my_zhibo_layout,
            R.id.my_qiandao_btn})
    public void onViewClicked(View view) {
        // Most entries open their screen only when logged in and open the login screen otherwise;
        // the about entry and the countdown work without login.
        switch (view.getId()) {
            case R.id.my_head_linearlayout:
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLPersonalActivity.class));
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_ksdjs_RelativeLayout:
                ExamCountdownDialog countDownView = new ExamCountdownDialog(context);
                // The dialog starts from the current days-left value and reports the user's choice
                // back through onDaysChanged.
                countDownView.setDaysLeft(examDaysLeft);
                countDownView.setOnDaysChangedListener(this);
                countDownView.show();
                break;
            case R.id.my_huancun_RelativeLayout: //下载缓存
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLDownManageActivity.class));
                    // Marks the page for reload on the next onResume, so changes made on the
                    // opened screen show up on return.
                    needRefresh = true;
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_buyclass_RelativeLayout:  //已购课程
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLMyBuyClassActivity.class));
                    needRefresh = true;
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_ziliao_RelativeLayout:  //资料下载
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLZLDownActivity.class));
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_about_RelativeLayout:  //关于我们
                Intent intent2 = new Intent(context, BLAgreementActivity.class);
                // The agreement screen gets a type extra of 2.
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.my_notification_RelativeLayout:   //消息中心
                if (UserSession.isLoggedIn()) {
                    IntentUtils.startActivity(context, BLNotificationActivity.class, false);
                    needRefresh = true;
                } else {
                    IntentUtils.startActivity(context, BLLoginActivity.class, false);
                }
                break;
            case R.id.my_sz_RelativeLayout:  //设置
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLSettingActivity.class));
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_coupon_RelativeLayout:  //我的优惠券
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLCouponActivity.class));
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_order_RelativeLayout:  //我的订单
                if (UserSession.isLoggedIn()) {
                    startActivity(new Intent(context, BLMyOrderActivity.class));
                } else {
                    startActivity(new Intent(context, BLLoginActivity.class));
                }
                break;
            case R.id.my_lubo_layout: //最近录播
                // currentLubo is set only by onDataLoaded when a record with a title arrives;
                // otherwise the click shows a toast.
                if (currentLubo != null) {
                    Intent intent = new Intent(context, BLLookPlayerActivity.class);
                    // The section id is sent under both "id" and "section_id".
                    intent.putExtra("id", currentLubo.getSection_id());
                    intent.putExtra("section_id", currentLubo.getSection_id());
                    intent.putExtra("title", currentLubo.getSection_title());
                    intent.putExtra("log_id", currentLubo.getLog_id());
                    intent.putExtra("course_id", currentLubo.getCourse_id());
                    intent.putExtra("class_id", UserSession.getColumnSonId());
                    startActivity(intent);
                    needRefresh = true;
                } else {
                    ToastUtils.show("您还没有观看记录");
                }
                break;
            case R.id.my_zhibo_layout: //最近直播
                if (currentZhibo != null) {
                    Intent intent = new Intent(context, BLVodSeedingActivity.class);
                    // A service type of "0" maps to "webcast"; any other value maps to "training".
                    if (currentZhibo.getService_type().equals("0")) {
                        intent.putExtra("ServiceType", "webcast");
                    } else {
                        intent.putExtra("ServiceType", "training");
                    }
                    String replay_time = currentZhibo.getLast_time();
                    String userTitle = UserSession.getAccount();
                    // The nickname is the account with its first seven characters dropped, e.g. a
                    // ten-character account "abcdefghij" gives "hij"; an account shorter than
                    // seven characters makes substring throw.
                    String substring = userTitle.substring(7, userTitle.length());
                    intent.putExtra("id", currentZhibo.getCourse_id());
                    intent.putExtra("last_time",
                            TextUtils.isEmpty(replay_time) ? 0 : Integer.parseInt(replay_time) * 1000);
                    intent.putExtra("imageUrl",
                            TextUtils.isEmpty(currentZhibo.getCover_url()) ? "" : currentZhibo.getCover_url());
                    intent.putExtra("NickName", substring);
                    intent.putExtra("Num",
                            TextUtils.isEmpty(currentZhibo.getWebcast_id()) ? "" : currentZhibo.getWebcast_id());
                    intent.putExtra("JoinPwd",
                            TextUtils.isEmpty(currentZhibo.getWatch_password()) ? "" : currentZhibo.getWatch_password());
                    intent.putExtra("Domain",
                            TextUtils.isEmpty(currentZhibo.getDomain()) ? "" : currentZhibo.getDomain());
                    intent.putExtra("LiveClassName", TextUtils.isEmpty(currentZhibo.getTitle()) ?
                            "直播课堂" : currentZhibo.getTitle());
                    startActivity(intent);
                    needRefresh = true;
                } else {
                    ToastUtils.show("您还没有观看记录");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDaysChanged(String daysLeft) {
        // The choice is saved before the label changes, so initView shows it the next time the
        // view is built.
        UserSession.setExamDays(daysLeft);
        // "0" shows the label with no number. The value is also saved, so initView falls
        // back to the computed count next time.
        if (!daysLeft.equals("0")) {
            findDjsText.setText("距考试倒计时" + daysLeft + "天");
        } else {
            findDjsText.setText("距考试倒计时");
        }
    }

    @Override
    public void loadData() {
        // refreshPage runs first so the record views are reset before new data arrives; the
        // notification request runs only when logged in.
        refreshPage();
        if (UserSession.isLoggedIn()) {
            if (notificationRequest == null) {
                notificationRequest = new MessagePresenter(this);
            }
            // Only the items in this one reply are counted for the badge in onDataLoaded.
            notificationRequest.loadNotifications(1, 10, 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String userTitle = UserSession.getUserName();
        String userPic = UserSession.getHeadImage();
        String sex = UserSession.getSex();
        if (!TextUtils.isEmpty(userPic)) {
            // Casting context to Activity requires the fragment to be attached to an Activity; the
            // stored path goes through ImageUrlBuilder and is drawn cropped to a circle.
            Glide.with((Activity) context)
                    .load(ImageUrlBuilder.toImageUrl(userPic))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(myHeadImage);
        } else {
            myHeadImage.setImageResource(R.mipmap.my_head);
        }
        // A missing user name shows a fixed placeholder name.
        myNameText.setText(TextUtils.isEmpty(userTitle) ? "示例学员" : userTitle);
        if (!TextUtils.isEmpty(sex)) {
            // The male label selects the m icon; any other non-empty value selects the w icon; an
            // empty value leaves the icon as it was.
            if (sex.equals("男"))
                mySex.setImageResource(R.mipmap.mine_img_sex_m);
            else
                mySex.setImageResource(R.mipmap.mine_img_sex_w);
        }

        // The reload runs only after one of the flagged clicks, and the flag is cleared so later
        // resumes skip it until another such click.
        if (needRefresh) {
            loadData();
        }
        needRefresh = false;
    }

    @Override
    public void onDataLoaded(BaseHttpBean result) {
        // Both requests report here, so the runtime type of the reply decides which views are
        // updated.
        if (result instanceof BLLateBean) {
            BLLateBean mLuUpData = (BLLateBean) result;
            BLLateBean.DataBean dataBean = mLuUpData.getData();
            if (dataBean != null) {
                BLLateBean.DataBean.ClassInfoBean classInfoBean = dataBean.getClass_info();
                // A record counts only if it has a title; otherwise the record is cleared and the
                // empty state shown.
                if (classInfoBean != null && !TextUtils.isEmpty(classInfoBean.getTitle())) {
                    currentLubo = null;
                    currentLubo = classInfoBean;
                    myLuboText.setText("");
                    myLuboTitle.setText(TextUtils.isEmpty(currentLubo.getTitle()) ?
                            "" : currentLubo.getTitle());
                    String replay_time = currentLubo.getLast_time();
                    myLuboTime.setText(TextUtils.isEmpty(replay_time) ?
                            formatWatchedTime(0) : formatWatchedTime(Long.parseLong(replay_time)));
                    String imagePath = currentLubo.getCover_url();
                    myNoLuboImage.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imagePath)) {
                        // Any non-empty recorded cover path is loaded as given, unlike the live
                        // record below, which loads only paths starting with "http".
                        Glide.with((Activity) context).load(imagePath).into(myLuboImage);
                    } else {
                        myLuboImage.setBackgroundResource(R.mipmap.my_lubo_bg);
                    }
                } else {
                    currentLubo = null;
                    myLuboTitle.setText("");
                    myLuboTime.setText("");
                    myLuboText.setText("您还没有观看记录");
                    myNoLuboImage.setVisibility(View.VISIBLE);
                }
                BLLateBean.DataBean.LiveInfoBean zhibo = dataBean.getLive_info();
                if (zhibo != null && !TextUtils.isEmpty(zhibo.getTitle())) {
                    currentZhibo = null;
                    currentZhibo = zhibo;
                    myZhiboText.setText("");
                    myZhiboTitle.setText(TextUtils.isEmpty(currentZhibo.getTitle()) ?
                            "" :  currentZhibo.getTitle());
                    String replay_time = currentZhibo.getLast_time();
                    myZhiboTime.setText(TextUtils.isEmpty(replay_time) ?
                            formatWatchedTime(0)
                            : formatWatchedTime(Long.parseLong(replay_time)));
                    String imagePath = currentZhibo.getCover_url();
                    myNoHuifangImage.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imagePath)) {
                        // A cover path not starting with "http" falls back to the default
                        // background, just like an empty one.
                        if (imagePath.startsWith("http")) {
                            Glide.with((Activity) context).load(imagePath).into(myHuifangImage);
                        } else {
                            myHuifangImage.setBackgroundResource(R.mipmap.my_zhibo_bg);
                        }
                    } else {
                        myHuifangImage.setBackgroundResource(R.mipmap.my_zhibo_bg);
                    }
                } else {
                    currentZhibo = null;
                    myZhiboTitle.setText("");
                    myZhiboTime.setText("");
                    myZhiboText.setText("您还没有观看记录");
                    myNoHuifangImage.setVisibility(View.VISIBLE);
                }
            } else {
                // A reply with no data resets both records, matching the state refreshPage sets
                // before the request.
                currentLubo = null;
                currentZhibo = null;
                myLuboTitle.setText("");
                myLuboTime.setText("");
                myZhiboTitle.setText("");
                myZhiboTime.setText("");
                myZhiboText.setText("您还没有观看记录");
                myLuboText.setText("您还没有观看记录");
                myNoLuboImage.setVisibility(View.VISIBLE);
                myNoHuifangImage.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof BLNotificationBean) {
            BLNotificationBean notificationBean = (BLNotificationBean) result;
            BLNotificationBean.DataBean dataBean = notificationBean.getData();
            if (dataBean != null) {
                List<BLNotificationBean.DataBean.ListBean> listBeans = dataBean.getList();
                int unReadCount = 0;
                // Counts items whose read state is 0; the badge shows that count and hides at
                // zero.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getRead_state() == 0) {
                        unReadCount++;
                    }
                }
                if (unReadCount > 0) {
                    myNotificationText.setVisibility(View.VISIBLE);
                    myNotificationText.setText(unReadCount + "");
                } else {
                    myNotificationText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView; leaving it out would keep the receiver registered
        // after the view is gone.
        context.unregisterReceiver(refreshReceiver);
    }

    /**
     * Calls loadData on every broadcast with the action registered in initView, refreshing the
     * downloads, records and badge.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.myfragment")) {
                loadData();
            }
        }
    };

    // Formats a position in seconds as minutes and seconds within the hour
    private String formatWatchedTime(long time) {
        // Hours are dropped by the modulo: 3725 seconds gives 3725 % 3600 = 125, 125 / 60 = 2 and
        // 3725 % 60 = 5, so "02分05秒".
        return "上次观看到：" + String.format("%02d", (time % 3600) / 60) + "分" +
                String.format("%02d", (time % 60)) + "秒";
    }
}
