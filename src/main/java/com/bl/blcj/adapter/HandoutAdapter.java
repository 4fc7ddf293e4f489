/*
 * Shows study-material rows, each with a title, an add time and a download button whose label
 * comes from the status. Download work is left to the screen: a button tap sends a Handler
 * message, except when the status is 4. The status and position are captured when the row is
 * bound. A status change shows, and changes what a tap does, only after the adapter is notified
 * and the row rebinds.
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
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLHandoutBean;

import java.util.List;

/**
 * Material (PDF) rows: title, time and a download button. The button sends the handler what=2 with
 * "index", "id", "url", "title" and "time"; status 4 means already downloaded.
 */
public class HandoutAdapter extends RecyclerView.Adapter<HandoutAdapter.HandoutHolder> {
    private Context context;
    private List<BLHandoutBean.DataBean.ListBean> items;
    private Handler handler;

    public HandoutAdapter(Context context, List<BLHandoutBean.DataBean.ListBean> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public HandoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HandoutHolder(LayoutInflater.from(context).inflate(R.layout.item_handout, parent, false));
    }

    @Override
    public void onBindViewHolder(HandoutHolder holder, final int position) {
        final BLHandoutBean.DataBean.ListBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getAdd_time());
        // Final so the click handler uses the status seen at bind time, not one read when the
        // button is tapped.
        final int status = bean.getStatus();
        // The mapping matches the lesson list. 4 is done, 3 waits, 2 is paused, and 1 or 5 is
        // running. Any other value shows the download prompt.
        if (status == 4) {
            holder.button.setText("已下载");
        } else if (status == 3) {
            holder.button.setText("等待下载");
        } else if (status == 2) {
            holder.button.setText("已暂停");
        } else if (status == 1 || status == 5) {
            holder.button.setText("正在下载");
        } else {
            holder.button.setText("下载讲义");
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished handout only shows a toast, so no message is sent for it.
                if (status == 4) {
                    ToastUtils.show("讲义已下载");
                    return;
                }
                // Sent for every other status, including running and paused, so the screen must
                // handle those as taps too.
                Message message = handler.obtainMessage(2);
                Bundle bundle = new Bundle();
                // The index is the position this row was bound with.
                bundle.putInt("index", position);
                bundle.putString("id", bean.getId());
                bundle.putString("url", bean.getUrl());
                bundle.putString("title", bean.getTitle());
                bundle.putString("time", bean.getAdd_time());
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class HandoutHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView button;

        HandoutHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_handout_title);
            time = view.findViewById(R.id.item_handout_time);
            button = view.findViewById(R.id.item_handout_btn);
        }
    }
}
