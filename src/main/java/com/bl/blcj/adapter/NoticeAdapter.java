/*
 * Shows a list of notices, each with an optional cover image, title, brief text, add time and view
 * count. Tapping a row opens BLNoticeDetailsActivity with that notice's news id under the extra
 * "id". Rows are built by createHolder and filled by bindHolder, which RecyclerView reaches
 * through onCreateViewHolder and onBindViewHolder.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLNoticeDetailsActivity;
import com.bl.blcj.httpbean.BLNoticeListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BLNoticeListBean.DataBean.ListBean> notices;

    public NoticeAdapter(Context context, List<BLNoticeListBean.DataBean.ListBean> notices) {
        this.context=context;
        this.notices=notices;
    }
    public NoticeHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_notice,parent,false);
        return new NoticeHolder(view);
    }
    public void bindHolder(NoticeHolder holder, final int position) {
        BLNoticeListBean.DataBean.ListBean bean=notices.get(position);
        String times=bean.getLooked();
        String url=bean.getCover_url();
        // Final so the click listener can capture it; the detail screen gets the id, not the row
        // index.
        final String newsId=bean.getNews_id();
        String time=bean.getAdd_time();
        // Only URLs starting with "http" are loaded. Any other value, or an empty one, hides the
        // cover so a reused row shows no old image.
        if (!TextUtils.isEmpty(url)){
            if (url.startsWith("http")){
                holder.background.setVisibility(View.VISIBLE);
                Glide.with(context).load(url).into(holder.background);
            }else {
                holder.background.setVisibility(View.GONE);
            }
        }else {
            holder.background.setVisibility(View.GONE);
        }
        String message=bean.getBrief();
        String title=bean.getTitle();
        holder.titleText.setText(title);
        holder.messageText.setText(message);
        holder.zxText.setText(time);
        // The count is shown with "浏览" added, so "12" becomes "12浏览".
        holder.llText.setText(times+"浏览");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, BLNoticeDetailsActivity.class);
                // The id is sent as a String extra, so the receiving screen must read it as a
                // String.
                intent.putExtra("id",newsId);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return notices!=null?notices.size():0;
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView titleText;
        TextView messageText;
        TextView zxText;
        TextView llText;
        public NoticeHolder(View view) {
            super(view);
            background=view.findViewById(R.id.item_notice_bg);
            titleText=view.findViewById(R.id.item_notice_title);
            messageText=view.findViewById(R.id.item_notice_message);
            zxText=view.findViewById(R.id.item_notice_zx);
            llText=view.findViewById(R.id.item_notice_ll);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeHolder) holder,position);
    }

}
