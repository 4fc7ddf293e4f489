/*
 * Shows a list of recommended courses as cards with a rounded cover, title, subtitle, price and a
 * recommend badge. bindHolder picks each card's image source from the cover URL, shows the badge
 * only when top is "1", and adds "元" to the price. Taps report the row index to the
 * ItemClickListener set by setListener, if any.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    private List<BLKeChengBean.DataBean.ListBean> courses;
    private Context context;

    public RecommendAdapter(Context context, List<BLKeChengBean.DataBean.ListBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    public RecommendHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommendclass, parent, false);
        return new RecommendHolder(view);
    }

    /**
     * Each field is read from courses.get(position) in turn, so the list must not change between
     * reads during one bind.
     */
    public void bindHolder(RecommendHolder holder, final int position) {
        String url = courses.get(position).getCover_url();
        String zs = courses.get(position).getColumn_son_name();
        String top = courses.get(position).getTop();
        // URLs starting with "http" load as they are. Any other URL is prefixed with
        // ApiConfig.baseUrl, so "img/a.jpg" loads baseUrl + "img/a.jpg". An empty URL clears the
        // image.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                // RoundedCorners(20) rounds the image's corners with a radius of 20 pixels.
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(holder.background);
            } else {
                Glide.with(context)
                        .load(ApiConfig.baseUrl + url)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(holder.background);
            }
        } else {
            // Clearing cancels any load still running and removes the image a reused row had from
            // its last course.
            Glide.with(context).clear(holder.background);
        }
        // Only the exact string "1" shows the badge; null, "0" or any other value hides it.
        if ("1".equals(top)) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recommendIcon.setVisibility(View.GONE);
        }
        holder.contentText.setText(zs);
        holder.titleText.setText(courses.get(position).getTitle());
        // getPrice() is joined with "元" as it comes, so a price of 99 shows "99元".
        holder.priceText.setText(courses.get(position).getPrice() + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses != null ? courses.size() : 0;
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView titleText;
        TextView contentText;
        TextView priceText;
        ImageView recommendIcon;

        public RecommendHolder(View view) {
            super(view);
            background = view.findViewById(R.id.item_recommentclass_bg);
            titleText = view.findViewById(R.id.item_recommentclass_title);
            contentText=view.findViewById(R.id.item_recommendclass_text);
            priceText=view.findViewById(R.id.item_recommendclass_price);
            recommendIcon=view.findViewById(R.id.item_recommend_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecommendHolder) holder, position);
    }

    /**
     * Public and settable through setListener; bindHolder checks it for null on each tap.
     */
    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
