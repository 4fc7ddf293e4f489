/*
 * Feeds a RecyclerView with history records, one row per list entry, showing the title, time,
 * question count and a completion badge. Row clicks are forwarded as the bound position to a
 * single listener. That listener can be set at any time, since it is read only when a click
 * happens.
 */
package com.bl.blcj.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLLishiBean;

import java.util.List;

/**
 * 显示历史记录数据
 */
public class HistoryAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<BLLishiBean.DataBean.ListBean> items;
    public OnItemClickListener listener;

    public HistoryAdapter(Context context, List<BLLishiBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because there is only one view type and createItemViewHolder always
        // returns a HistoryViewHolder.
        bindItem((HistoryViewHolder) holder,position);
    }

    public HistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_lishi, parent, false);
        return new HistoryViewHolder(inflate);
    }

    public void bindItem(HistoryViewHolder holder, final int position) {
        BLLishiBean.DataBean.ListBean listBean = items.get(position);
        // Only the string "0" counts as unfinished and gets the theme-colored badge; any other
        // value shows as finished, and a null value throws here. Both branches set text, color and
        // background, so a recycled row never keeps the previous item's look.
        if (listBean.getOver().equals("0")){
            holder.statusView.setText("未完成");
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
            holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_item_lishiyes_text));
        }else{
            holder.statusView.setText("已完成");
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_item_lishino_text));
        }
        holder.titleView.setText(listBean.getTitle());
        holder.timeView.setText(listBean.getDo_time());
        // A number of 20 renders as 共20道, meaning 20 questions in total.
        holder.countView.setText("共"+listBean.getNumber()+"道");
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter work with no listener attached; clicks are then
                // ignored.
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of a crash.
        return items == null ? 0 : items.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,timeView,statusView,countView;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_lishi_title);
            timeView = itemView.findViewById(R.id.item_lishi_time);
            countView = itemView.findViewById(R.id.item_lishi_sum);
            statusView = itemView.findViewById(R.id.item_lishi_wancheng);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
