/*
 * Lists the recommended chapters shown under the course status page, each row with a rounded cover
 * and a title. Tapping a row opens BLPlayListActivity for that chapter and then notifies the
 * change listener. Group index, title and id are plain fields set by the host and read at tap
 * time, so they must be set before rows are tapped.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLPlayListActivity;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLBuyClassZJBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 课程状态下面的推荐适配器
 */

public class RecommendClassAdapter extends RecyclerView.Adapter<RecommendClassAdapter.RecommendClassViewHolder>{
    private Context context;
    private List<BLBuyClassZJBean.DataBean.ListBean> items;
    private int groupIndex;//我购买的课程展开的是哪一个  groupIndex
    private String groupTitle;//分组标题
    /**
     * Sent as the "groupId" extra when a row is opened.
     */
    private String groupId;
    /**
     * Called after the play list screen is started; may stay null.
     */
    private ChangeAdapter.OnChangeListener changeListener;
    public RecommendClassAdapter(Context context, List<BLBuyClassZJBean.DataBean.ListBean> items){
        this.context=context;
        this.items=items;
    }

    public int getGroupIndex() {
        return groupIndex;
    }
    public void setGroupIndex(int groupIndex){
        this.groupIndex=groupIndex;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** Told when a chapter is opened (its lessons' progress may change there). */
    public void setOnChangeListener(ChangeAdapter.OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public RecommendClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_recommendclass, parent, false);
        return new RecommendClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendClassViewHolder holder, final int position) {
        String photoUrl = items.get(position).getCover_url();
        final String title = items.get(position).getTitle();
        final String id=items.get(position).getId();
        // An empty cover shows the local placeholder. A URL not starting with "http", which also
        // covers https, is treated as a path relative to ApiConfig.baseUrl.
        if (!TextUtils.isEmpty(photoUrl)){
            if (photoUrl.startsWith("http")){
                // RoundedCorners takes a radius in pixels, so covers get 20 px corners. For
                // example, the cover "/img/a.png" loads from ApiConfig.baseUrl + "/img/a.png".
                Glide.with(this.context).load(photoUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.image);
            }else {
                Glide.with(this.context).load(ApiConfig.baseUrl+photoUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.image);
            }
        }else {
            holder.image.setImageResource(R.mipmap.my_lubo_bg);
        }
        holder.title.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chapter id fills both "id" and "section_id", "position" is always 0, and
                // "childpostion" is this row's adapter position at bind time. The group fields and
                // the column id from UserSession are read at the moment of the tap.
                Intent intent = new Intent(context, BLPlayListActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("section_id",id);
                intent.putExtra("title",title);
                intent.putExtra("position",0);
                intent.putExtra("groupId",groupId);
                intent.putExtra("mGroupTitle", groupTitle);
                intent.putExtra("class_id", UserSession.getColumnSonId());
                intent.putExtra("groupindex",groupIndex);
                intent.putExtra("childpostion",position);
                context.startActivity(intent);
                // Runs after startActivity has been called; with no listener the tap only opens
                // the screen.
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size(): 0;
    }

    class RecommendClassViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView title;
        TextView text;
        TextView price;
        RelativeLayout layout;
        public RecommendClassViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.item_recommentclass_bg);
            title=(TextView)itemView.findViewById(R.id.item_recommentclass_title);
            text=(TextView)itemView.findViewById(R.id.item_recommendclass_text);
            price=(TextView)itemView.findViewById(R.id.item_recommendclass_price);
            layout=(RelativeLayout)itemView.findViewById(R.id.item_recommendclass_relativeLayout);
            // The price and description block is hidden in every row when the holder is created,
            // and nothing in this adapter shows it again.
            layout.setVisibility(View.GONE);
        }
    }
}
