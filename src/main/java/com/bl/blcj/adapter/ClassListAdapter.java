/*
 * Shows the lessons of a purchased course, one row per lesson, with the title and a cache-status
 * label. The lesson that is playing is tinted red. The owner marks it with setSelectPosition, and
 * that call redraws every row. A row tap and a tap on the status label go out through two separate
 * paths: the listener interface and the Handler the screen passes in. The adapter reads each
 * bean's status only when the row is bound. A change in status therefore shows only after the
 * screen notifies the adapter.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLBuyClassZJListBean;

import java.util.List;

/**
 * Lessons of the player screen. A row tap plays the lesson (OnItemClickListener); the cache
 * button sends what=4 to the handler with the lesson "id" and its "itempostion".
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<BLBuyClassZJListBean.DataBean.ListBean> items;
    private Handler handler;
    private Context context;
    private OnItemClickListener listener;
    /**
     * -1 matches no row, so until setSelectPosition is called every title stays grey.
     */
    private int selectPosition = -1;

    public ClassListAdapter(List<BLBuyClassZJListBean.DataBean.ListBean> items, Handler handler, Context context) {
        this.items = items;
        this.handler = handler;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row because the old highlighted row has to turn grey as well.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassHolder(LayoutInflater.from(context).inflate(R.layout.item_classlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassHolder holder, final int position) {
        final BLBuyClassZJListBean.DataBean.ListBean bean = items.get(position);
        holder.titleText.setText(bean.getTitle());
        // The row at selectPosition gets red (0xffe83a3a) and every other row gets dark grey. Both
        // are opaque ARGB ints.
        holder.titleText.setTextColor(position == selectPosition ? 0xffe83a3a : 0xff333333);
        int status = bean.getStatus();
        // Maps status to a label. 4 is cached, 3 waits, 2 is paused, and 1 or 5 is downloading.
        // Any other value, such as 0, shows the plain cache prompt.
        holder.downText.setText(status == 4 ? "已缓存" : status == 3 ? "等待下载" : status == 2 ? "已暂停"
                : status == 1 || status == 5 ? "正在下载" : "缓存");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index this row was bound with. With no listener set, a tap does
                // nothing.
                if (listener != null) listener.onItemClick(position);
            }
        });
        holder.downText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent on every tap, whatever the status, so the screen decides what a tap on a
                // cached or running lesson means.
                Message msg = handler.obtainMessage(4);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putInt("itempostion", position);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    class ClassHolder extends RecyclerView.ViewHolder {
        TextView titleText, downText;

        ClassHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_class_title);
            downText = view.findViewById(R.id.item_class_down);
        }
    }
}
