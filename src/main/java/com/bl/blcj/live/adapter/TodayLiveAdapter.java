/*
 * Binds each live session to a card showing its cover, teacher, an HH:mm time range, its title, a
 * handout button label chosen by status, and a live-state label and icon computed by comparing the
 * current time with the parsed start and end. For status 4 the button opens the handout viewer;
 * otherwise, after network and mobile-data checks, it posts a message carrying the item's download
 * fields to the supplied Handler. Tapping the card opens BLSeedingActivity only for a logged-in
 * user while the session is in progress; otherwise it shows a toast.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLLookhandoutActivity;
import com.bl.blcj.activity.BLNetWorkActivity;
import com.bl.blcj.activity.BLSeedingActivity;
import com.bl.blcj.config.ApiConfig;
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

public class TodayLiveAdapter extends RecyclerView.Adapter<TodayLiveAdapter.TodayLiveViewHolder>{
    private List<BLTodayLiveBean.DataBean.ListBean> dataList;
    private Context context;
    private Handler handler;

    public TodayLiveAdapter(Context context, List<BLTodayLiveBean.DataBean.ListBean> dataList,Handler handler){
        this.context=context;
        this.dataList=dataList;
        // When null is passed, the field stays null, yet the download path later calls
        // handler.obtainMessage, so callers whose rows can trigger a download must pass a Handler.
        if(handler!=null) this.handler=handler;
    }

    @Override
    public TodayLiveViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_newtodaylive,viewGroup,false);
        return new TodayLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TodayLiveViewHolder viewHolder, int i) {

        BLTodayLiveBean.DataBean.ListBean bean=dataList.get(i);
        String coverUrl=bean.getCover_url();
        if (!TextUtils.isEmpty(coverUrl)) {
            // A "http" prefix also matches "https". Anything else is treated as a path relative to
            // ApiConfig.baseUrl.
            if (coverUrl.startsWith("http")) {
                Glide.with(context).load(coverUrl).into(viewHolder.coverImage);
            } else {
                Glide.with(context).load(ApiConfig.baseUrl + coverUrl).into( viewHolder.coverImage);
            }
        }

        String name=bean.getTeacher_name();
        String teacherName="主讲教师："+(!TextUtils.isEmpty(name) ? name : "星禾名师");
        viewHolder.teacherText.setText(teacherName);

        // Both times are expected in the form yyyy-MM-dd HH:mm:ss and are read in the device's
        // default time zone. On a parse error the stack trace is printed and the matching Date
        // stays null.
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime=new Date();
        Date start_time = null;
        Date end_time = null;
        try {
            start_time = df.parse(bean.getStart_time().trim());
            end_time = df.parse(bean.getEnd_time().trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // final copies for use in the click listeners
        final Date startDate = start_time;
        final Date endDate = end_time;
        final String startText = bean.getStart_time().trim();
        String startDay = startText.substring(5, 10);
        // The last eight characters are the HH:mm:ss part, and the first five of those are HH:mm,
        // so a start ending in 14:30:00 and an end ending in 16:00:00 show as 14:30-16:00.
        String startClock = startText.substring(startText.length() - 8);
        String startTime = startClock.substring(0, 5);
        String endText = bean.getEnd_time().trim();
        String endClock = endText.substring(endText.length() - 8);
        String endTime = endClock.substring(0, 5);
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(startTime).append("-").append(endTime);
        viewHolder.timeText.setText(stringBuffer.toString());

        String title=!TextUtils.isEmpty(dataList.get(i).getTitle())?dataList.get(i).getTitle():"";
        viewHolder.titleText.setText(title);

        // Only status values 1 to 5 get their own labels, with 1 and 5 sharing one; any other
        // value, including 0, falls through to the default download label.
        final int status=bean.getStatus();
        if (status==3) {
            viewHolder.actionButton.setText("等待下载");
        } else if (status==2) {
            viewHolder.actionButton.setText("已暂停");
        } else if (status==4) {
            viewHolder.actionButton.setText("查看讲义");
        } else if (status==1 || status==5) {
            viewHolder.actionButton.setText("正在下载");
        } else {
            viewHolder.actionButton.setText("下载讲义");
        }

        // Both comparisons are strict. At exactly the start instant the session is not live, and
        // at exactly the end instant it is neither live nor ended, so it falls through to the
        // not-started label.
        if ((currentTime.getTime() - startDate.getTime() > 0) && (endDate.getTime() - currentTime.getTime() > 0)) {
            viewHolder.liveStatusText.setText("正在直播");
            viewHolder.statusImage.setImageResource(R.mipmap.live_zbz);
        } else {
            if (currentTime.getTime() - endDate.getTime() > 0) {
                viewHolder.liveStatusText.setText("直播已结束");
                viewHolder.statusImage.setImageResource(R.mipmap.live_js);
            } else {
                viewHolder.liveStatusText.setText("直播未开始");
                viewHolder.statusImage.setImageResource(R.mipmap.live_ks);
            }
        }
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 4 opens the handout viewer with the courseware path. Every other status,
                // including those labelled as downloading or paused, goes through the network
                // checks and may send another download request.
                if (status == 4) {
                    Intent intent = new Intent(context, BLLookhandoutActivity.class);
                    intent.putExtra("path", dataList.get(i).getCourseware());
                    context.startActivity(intent);
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // On mobile data with mobile downloads turned off, a dialog offers to stay
                        // Wi-Fi only, which just dismisses it, or to open BLNetWorkActivity;
                        // nothing is sent to the handler.
                        if (!NetworkUtils.isWifiConnected(context) && !UserSession.isMobileDownloadAllowed()) {
                            final CommonDialog dialog = new CommonDialog(context);
                            dialog.setMessageText("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启").
                                    setNegativeButton("只在wifi缓存", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButtonColor(ContextCompat.getColor(context,R.color.color_forget_title)).
                                    setPositiveButton("去设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context,BLNetWorkActivity.class);
                                            context.startActivity(intent);
                                        }
                                    }).setPositiveButtonColor(ContextCompat.getColor(context,R.color.address_button_red)).show();
                        } else {

                            // The what value 1 and the keys index, id, url, title and time are
                            // what the Handler's owner reads; time carries the untrimmed start
                            // string.
                            Message message=handler.obtainMessage();
                            message.what= 1;
                            Bundle bundle=new Bundle();
                            bundle.putInt("index",bean.getIndext());
                            bundle.putString("id",bean.getId());
                            bundle.putString("url",bean.getCourseware());
                            bundle.putString("title",bean.getTitle());
                            bundle.putString("time",bean.getStart_time());
                            message.setData(bundle);
                            handler.sendMessage(message);

                        }
                    } else {
                        ToastUtils.show("请检查网络");
                    }
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserSession.isLoggedIn()){
                    // Compares against currentTime, captured when the row was bound rather than at
                    // the click, so a card left on screen keeps the live state it had when it was
                    // bound.
                    if ((currentTime.getTime() - startDate.getTime() > 0) && (endDate.getTime() - currentTime.getTime() > 0)) {
                        Intent intent = new Intent(context, BLSeedingActivity.class);
                        final BLTodayLiveBean.DataBean.ListBean listBean=dataList.get(i);
                        // A service type of "0" selects webcast; any other value, including an
                        // empty string, selects training.
                        if(listBean.getService_type().equals("0")){
                            intent.putExtra("ServiceType","webcast");//互动直播标识
                        }else {
                            intent.putExtra("ServiceType","training");//培训直播标识
                        }
                        StringBuffer mobile=new StringBuffer(UserSession.getAccount());
                        // The characters at indices 3 to 6 become four asterisks, so an
                        // 11-character account keeps its first three and last four characters. An
                        // account shorter than three characters makes replace throw.
                        mobile.replace(3,7,"****");
                        String coverUrl=listBean.getCover_url();
                        // Null or empty optional fields are passed as empty strings, so each of
                        // these extras is a non-null String.
                        String imageUrl=TextUtils.isEmpty(coverUrl)?"":coverUrl;
                        intent.putExtra("imageUrl",imageUrl);
                        intent.putExtra("id",listBean.getId());//存储直播标识
                        intent.putExtra("NickName", mobile.toString());
                        String webCastId=listBean.getWebcast_id();
                        intent.putExtra("Num", TextUtils.isEmpty(webCastId)?"":webCastId);
                        intent.putExtra("JoinPwd", TextUtils.isEmpty(listBean.getWatch_password())?"":listBean.getWatch_password());
                        String da=listBean.getDomain();
                        intent.putExtra("Domain", !TextUtils.isEmpty(da)?da:"");
                        // An empty title falls back to a fixed class name instead of passing an
                        // empty string.
                        String title=TextUtils.isEmpty(listBean.getTitle())?"直播课堂":listBean.getTitle();
                        intent.putExtra("LiveClassName", title);
                        context.startActivity(intent);

                    } else {
                        if((currentTime.getTime() - endDate.getTime() > 0)){
                            ToastUtils.show("直播已结束");
                        }else {
                            ToastUtils.show("直播未开始");
                        }
                    }
                }else {
                    ToastUtils.show("您还没有登录");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return dataList!=null?dataList.size():0;
    }

    class TodayLiveViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView timeText;
        TextView actionButton;
        TextView teacherText;
        ImageView coverImage;
        ImageView  statusImage;
        TextView liveStatusText;

        public TodayLiveViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.item_todaylive_title_text);
            timeText=itemView.findViewById(R.id.item_todaylive_time_text);
            actionButton=itemView.findViewById(R.id.todaylive_jiangyi_btn);
            teacherText=itemView.findViewById(R.id.item_todaylive_teacher);
            liveStatusText=itemView.findViewById(R.id.todaylive_study_zhibozhong);
            coverImage=itemView.findViewById(R.id.todaylive_bg_image);
            statusImage=itemView.findViewById(R.id.todaylive_study_image);

        }
    }
}
