/*
 * Renders each live-session row from BLTodayLiveBean list entries: cover, title, date and time
 * range, a live/replay/not-started status from the clock, and handout and video download labels
 * from numeric status codes. Download taps check the network and either show a cellular-warning
 * dialog or post a Bundle to the supplied Handler (what 10 for video, 1 for handout). Row taps
 * need a logged-in session and open the live screen or the replay screen, depending on where the
 * tap time falls between the start and end times. Binding needs start_time and end_time in
 * "yyyy-MM-dd HH:mm:ss" form.
 */
package com.bl.blcj.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLLookhandoutActivity;
import com.bl.blcj.activity.BLNetWorkActivity;
import com.bl.blcj.activity.BLSeedingActivity;
import com.bl.blcj.activity.BLVodSeedingActivity;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLTodayLiveBean;
import com.bl.blcj.utils.NetworkUtils;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {

    /**
     * Caches the row's text, image and layout views once per inflated row, so rebinding only
     * updates them.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        TextView dataText, statusText, titleText, timeText, teacherText, noteButton, videoButton;
        ImageView coverImage, noteImage, videoImage;
        LinearLayout downloadLayout, noteLayout, videoLayout;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            dataText = itemView.findViewById(R.id.item_jinqi_data);
            statusText = itemView.findViewById(R.id.item_jinqi_type);
            coverImage = itemView.findViewById(R.id.item_jinqi_imager);
            videoImage = itemView.findViewById(R.id.kecheng_shipin_image);
            noteImage = itemView.findViewById(R.id.kecheng_jiangyi_image);
            timeText = itemView.findViewById(R.id.item_jinqi_time_text);
            teacherText = itemView.findViewById(R.id.item_jinqi_teacher_text);
            titleText = itemView.findViewById(R.id.item_jinqi_title_text);
            videoButton = itemView.findViewById(R.id.kecheng_shipin_btn);
            noteButton = itemView.findViewById(R.id.kecheng_jiangyi_btn);
            downloadLayout = itemView.findViewById(R.id.kecheng_down_linearlayou);
            videoLayout = itemView.findViewById(R.id.kecheng_shipin_relativelayout);
            noteLayout = itemView.findViewById(R.id.kecheng_jiangyi_relativelayout);
        }
    }

    private Context context;
    private List<BLTodayLiveBean.DataBean.ListBean> items;
    private int mode;
    /**
     * Receives the download messages built in the click handlers. The constructor assigns it only
     * for a non-null argument, so otherwise it stays null.
     */
    private Handler handler;

    public LiveListAdapter(Context ctx, List<BLTodayLiveBean.DataBean.ListBean> list,
                           int m, Handler h) {
        context = ctx;
        items = list;
        mode = m;
        if (h != null) {
            handler = h;
        }
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jinqilive, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        // Both branches set visibility because recycled holders keep whatever state the previous
        // row left.
        if (UserSession.isLoggedIn()) {
            holder.downloadLayout.setVisibility(View.VISIBLE);
        } else {
            holder.downloadLayout.setVisibility(View.GONE);
        }

        // The same url is reused later as the "imageurl" entry of the video message.
        String url = items.get(position).getCover_url();
        // Only URLs beginning with "http" are loaded, which also covers "https". Otherwise
        // coverImage is cleared on this bind.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Clearing on the else branch stops a recycled holder from showing the previous row's
            // cover.
            Glide.with(context).load(url).into(holder.coverImage);
        } else {
            Glide.with(context).clear(holder.coverImage);
        }
        String title = !TextUtils.isEmpty(items.get(position).getTitle())
                ? items.get(position).getTitle() : "";
        holder.titleText.setText(title);

        // The click listeners below capture this item, so they act on the entry bound here.
        BLTodayLiveBean.DataBean.ListBean item = items.get(position);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Date start = null, end = null;
        try {
            // If parsing throws ParseException, the stack trace is printed and the value stays
            // null.
            start = df.parse(item.getStart_time().trim());
            end = df.parse(item.getEnd_time().trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The slices count from the end of the string, so the full seconds field must be present.
        // For the 19-char pattern, time1 is the last 14 chars "MM-dd HH:mm:ss". data is its first
        // 5, "MM-dd", and starttime is its chars 6 to 10, "HH:mm". Strings shorter than 14 chars throw.
        String t1 = item.getStart_time().trim();
        String time1 = t1.substring(t1.length() - 14);
        String data = time1.substring(0, 5);
        String starttime = time1.substring(time1.length() - 8, time1.length() - 3);

        // The last 8 chars give "HH:mm:ss" and the first 5 of those give "HH:mm". For example, an
        // end ending "11:00:00" gives "11:00".
        String t2 = item.getEnd_time().trim();
        String endtime = t2.substring(t2.length() - 8);
        endtime = endtime.substring(0, 5);

        // With a start ending "09:30:00" and an end ending "11:00:00", timeText reads
        // "09:30-11:00".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(starttime).append("-").append(endtime);

        holder.timeText.setText(stringBuffer.toString());
        holder.dataText.setText(data);
        // The row click listener compares these against the clock at the tap.
        Date finalStart = start;
        Date finalEnd = end;
        // Both comparisons are strict. With start 10:00 and end 11:00, now 10:30 is live and
        // 11:00:01 is replay. Exactly 11:00:00 satisfies neither test and falls to the not-started
        // branch.
        if (now.getTime() - start.getTime() > 0 && end.getTime() - now.getTime() > 0) {
            holder.statusText.setText("直播中");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red));
            // The video download row is visible only in the replay branch.
            holder.videoLayout.setVisibility(View.GONE);
        } else if (now.getTime() - end.getTime() > 0) {
            holder.statusText.setText("回放");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_livelist_type));
            holder.videoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setText("未直播");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_livelist_type));
            holder.videoLayout.setVisibility(View.GONE);
        }

        // The status codes are 3 waiting, 2 paused, 4 downloaded (open handout), and 1 or 5
        // downloading; any other value offers a download. The icon is the download one except for 4.
        int status = item.getStatus();
        // The icon is reset to download first, so a recycled row that last showed status 4 does
        // not keep the look icon.
        holder.noteImage.setImageResource(R.mipmap.course_btn_download);
        if (status == 3) {
            holder.noteButton.setText("等待下载");
        } else if (status == 2) {
            holder.noteButton.setText("已暂停");
        } else if (status == 4) {
            holder.noteButton.setText("查看讲义");
            holder.noteImage.setImageResource(R.mipmap.course_btn_look);
        } else if (status == 1 || status == 5) {
            holder.noteButton.setText("正在下载");
        } else {
            holder.noteButton.setText("下载讲义");
            holder.noteImage.setImageResource(R.mipmap.course_btn_download);
        }
        // The video codes mirror the handout codes, except that 4 shows the cached label. Values 1
        // and 5 reach the final branch, which shows the downloading label.
        int vstatus = item.getVideostatus();
        holder.videoImage.setImageResource(R.mipmap.course_btn_download);
        if (vstatus == 3) {
            holder.videoButton.setText("等待下载");
        } else if (vstatus == 2) {
            holder.videoButton.setText("已暂停");
        } else if (vstatus == 4) {
            holder.videoButton.setText("已缓存");
            holder.videoImage.setImageResource(R.mipmap.course_btn_look);
        } else if (vstatus != 1 && vstatus != 5) {
            holder.videoButton.setText("视频下载");
            holder.videoImage.setImageResource(R.mipmap.course_btn_download);
        } else {
            holder.videoButton.setText("正在下载");
        }

        // The checks run in order. With no network a toast is shown. On a connection other than
        // WiFi with mobile downloads disallowed, a dialog is shown. Otherwise a what-10 message is
        // posted.
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // 网络连接校验：运营商+WIFI  ==>  弹框提示
                    // 4G情况下
                    if (!NetworkUtils.isWifiConnected(context) && !UserSession.isMobileDownloadAllowed()) {
                        // The negative button dismisses the dialog. The positive button starts
                        // BLNetWorkActivity, where the mobile-download setting can be changed.
                        CommonDialog commonDialog = new CommonDialog(context);
                        commonDialog.setMessageText("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启").
                                setNegativeButton("只在wifi缓存", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        commonDialog.dismiss();
                                    }
                                }).
                                setPositiveButtonColor(ContextCompat.getColor(context, R.color.color_forget_title)).
                                setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, BLNetWorkActivity.class);
                                        context.startActivity(intent);
                                    }
                                }).
                                setNegativeButtonColor(ContextCompat.getColor(context, R.color.address_button_red)).show();
                    } else {
                        // Characters at indices 3 to 6 are replaced with four asterisks, so an
                        // account "abcdefghijk" becomes "abc****hijk". This needs at least 7
                        // characters.
                        StringBuffer phoneAccount = new StringBuffer(UserSession.getAccount());
                        phoneAccount.replace(3, 7, "****");
                        // obtainMessage takes a pooled Message already targeted at this handler.
                        Message msg = handler.obtainMessage();
                        msg.what = 10;
                        Bundle bundle = new Bundle();
                        bundle.putString("Domain", TextUtils.isEmpty(item.getDomain()) ? "" : item.getDomain());
                        bundle.putString("NickName", phoneAccount.toString());
                        bundle.putString("Num", TextUtils.isEmpty(item.getWebcast_id()) ? "" : item.getWebcast_id());
                        bundle.putString("JoinPwd", !TextUtils.isEmpty(item.getWatch_password()) ? item.getWatch_password() : "");
                        bundle.putString("id", item.getId());
                        bundle.putString("name", item.getTitle());
                        bundle.putString("url", item.getWeb_live_url());
                        // "imageurl" is put only for a non-empty url, so the receiver must handle
                        // the key being absent.
                        if (!TextUtils.isEmpty(url)) {
                            bundle.putString("imageurl", url);
                        }
                        // This index is the adapter position captured at bind, unlike the handout
                        // message, which sends the item's own getIndext value.
                        bundle.putInt("index", position);

                        // Service type "0" maps to "webcast" and any other value maps to
                        // "training". The same mapping is repeated in the row click.
                        if (item.getService_type().equals("0")) {
                            bundle.putString("ServiceType", "webcast");
                        } else {
                            bundle.putString("ServiceType", "training");
                        }
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.show("请检查网络");
                }
            }
        });


        // status is the value captured at bind. Status 4 opens the handout viewer with the
        // courseware path, even when there is no network.
        holder.noteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 4) {
                    Intent intent = new Intent(context, BLLookhandoutActivity.class);
                    intent.putExtra("path", items.get(position).getCourseware());
                    context.startActivity(intent);
                } else if (NetworkUtils.isNetworkAvailable(context)) {
                    // 4G情况下
                    if (!NetworkUtils.isWifiConnected(context) && !UserSession.isMobileDownloadAllowed()) {
                        CommonDialog commonDialog = new CommonDialog(context);
                        commonDialog.setMessageText("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启").
                                setNegativeButton("只在wifi缓存", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        commonDialog.dismiss();
                                    }
                                }).
                                setPositiveButtonColor(ContextCompat.getColor(context, R.color.color_forget_title)).
                                setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, BLNetWorkActivity.class);
                                        context.startActivity(intent);
                                    }
                                }).
                                setNegativeButtonColor(ContextCompat.getColor(context, R.color.address_button_red)).show();
                    } else {
                        // This message uses what 1. The "time" entry is the raw start_time string,
                        // not trimmed.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", item.getIndext());
                        bundle.putString("id", item.getId());
                        bundle.putString("url", item.getCourseware());
                        bundle.putString("title", item.getTitle());
                        bundle.putString("time", item.getStart_time());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.show("请检查网络");
                }
            }
        });

        // The live window is checked again with the clock at the tap. A row bound as not started
        // therefore opens the live screen if it is tapped after the start time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    Date now = new Date();
                    long before = now.getTime() - finalStart.getTime();
                    long after = finalEnd.getTime() - now.getTime();
                    if (before > 0 && after > 0) {
                        Intent intent = new Intent(context, BLSeedingActivity.class);
                        if (item.getService_type().equals("0")) {
                            intent.putExtra("ServiceType", "webcast");
                        } else {
                            intent.putExtra("ServiceType", "training");
                        }

                        // The nickname is masked in the same way as for the video message.
                        StringBuffer phoneAccount = new StringBuffer(UserSession.getAccount());
                        phoneAccount.replace(3, 7, "****");
                        intent.putExtra("imageUrl", TextUtils.isEmpty(item.getCover_url()) ? "" : item.getCover_url());
                        intent.putExtra("id", item.getId());
                        intent.putExtra("NickName", phoneAccount.toString());
                        intent.putExtra("Num", TextUtils.isEmpty(item.getWebcast_id()) ? "" : item.getWebcast_id());
                        intent.putExtra("JoinPwd", TextUtils.isEmpty(item.getWatch_password()) ? "" : item.getWatch_password());
                        intent.putExtra("Domain", !TextUtils.isEmpty(item.getDomain()) ? item.getDomain() : "");
                        intent.putExtra("LiveClassName", !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "直播课堂");
                        context.startActivity(intent);
                    } else if (now.getTime() - finalEnd.getTime() > 0) {
                        Intent intent = new Intent(context, BLVodSeedingActivity.class);
                        if (item.getService_type().equals("0")) {
                            intent.putExtra("ServiceType", "webcast");
                        } else {
                            intent.putExtra("ServiceType", "training");
                        }
                        String last_time = item.getLast_time();
                        String nickname = UserSession.getAccount();
                        // Keeps the characters from index 7 onward, so an 11-character account
                        // leaves its last 4.
                        nickname = nickname.substring(7, nickname.length());
                        intent.putExtra("id", item.getId());
                        // An empty last_time gives 0. Otherwise the parsed value is multiplied by
                        // 1000, so "12" becomes 12000. A non-numeric string makes Integer.parseInt
                        // throw.
                        intent.putExtra("last_time", TextUtils.isEmpty(last_time) ? 0 : Integer.parseInt(last_time) * 1000);
                        intent.putExtra("imageUrl", TextUtils.isEmpty(item.getCover_url()) ? "" : item.getCover_url());
                        intent.putExtra("NickName", nickname);
                        intent.putExtra("Num", TextUtils.isEmpty(item.getWebcast_id()) ? "" : item.getWebcast_id());
                        intent.putExtra("JoinPwd", TextUtils.isEmpty(item.getWatch_password()) ? "" : item.getWatch_password());
                        intent.putExtra("Domain", !TextUtils.isEmpty(item.getDomain()) ? item.getDomain() : "");
                        intent.putExtra("LiveClassName", !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "直播课堂");
                        // The key is spelled "postion", and the receiving activity must read that
                        // same key.
                        intent.putExtra("postion", position);
                        context.startActivity(intent);
                    } else {
                        // Reached before the start time, and also at the exact start or end
                        // instant, where neither strict test holds.
                        ToastUtils.show("直播尚未开始");
                    }

                } else {
                    ToastUtils.show("您还没有登录");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    public interface LiveActionListener {
        void onAction();
    }

    public LiveActionListener listener;

    public void setListener(LiveActionListener l) {
        listener = l;
    }
}
