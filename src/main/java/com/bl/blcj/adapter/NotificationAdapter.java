/*
 * Shows a list of notifications with title, content, send time and an icon for unread items.
 * bindHolder fills each reused holder from the bean at its index and sets the icon from
 * read_state. Taps go to the ItemClickListener set by setListener, as the row index; with no
 * listener set, taps do nothing.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLNotificationBean;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    private List<BLNotificationBean.DataBean.ListBean> notifications;
    private Context context;

    public NotificationAdapter(Context context, List<BLNotificationBean.DataBean.ListBean> notifications) {
        this.context=context;
        this.notifications=notifications;
    }
    public NotificationHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_notification,parent,false);
        return new NotificationHolder(view);
    }
    public void bindHolder(NotificationHolder holder, final int position) {
        BLNotificationBean.DataBean.ListBean bean=notifications.get(position);
        String title=bean.getTitle();
        holder.titleText.setText(title);
        String message=bean.getContent();
        holder.messageText.setText(message);
        String time=bean.getSend_time();
        holder.timeText.setText(time);
        // A read_state of 0 shows the icon; any other value, e.g. 1, hides it.
        int state=bean.getRead_state();
        if (state==0){
            holder.alreadyIcon.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, not GONE, keeps the icon's space, so the row layout stays the same for
            // read and unread items.
            holder.alreadyIcon.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return notifications!=null?notifications.size():0;
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView messageText;
        TextView timeText;
        ImageView alreadyIcon;
        public NotificationHolder(View view) {
            super(view);
            titleText=view.findViewById(R.id.item_notification_title);
            messageText=view.findViewById(R.id.item_notification_message);
            timeText=view.findViewById(R.id.item_notification_time);
            alreadyIcon=view.findViewById(R.id.item_notification_already);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NotificationHolder) holder,position);
    }

    /**
     * Set through setListener; it may stay null, and bindHolder checks it on every tap.
     */
    public ItemClickListener listener;
    public interface ItemClickListener{
        void onItemClick(int position);
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
