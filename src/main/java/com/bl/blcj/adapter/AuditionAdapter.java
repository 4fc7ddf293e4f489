/*
 * Shows a list of audition lessons by title and opens BLAuditionPlayActivity when one is tapped.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to createHolder and
 * bindHolder. Each row inflates item_audittion and shows the title of the list entry at the same
 * index. Only that index goes to the player, as the int extra "position", so it is read against
 * the same list order.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLAuditionPlayActivity;
import com.bl.blcj.httpbean.BLDetailsClassBean;

import java.util.List;

public class AuditionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BLDetailsClassBean.DataBean.VideoAuditionBean.ListBeanX> items;

    public AuditionAdapter(List<BLDetailsClassBean.DataBean.VideoAuditionBean.ListBeanX> items,Context context) {
        this.items=items;
        this.context=context;
    }
    public TitleHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_audittion,parent,false);
        return new TitleHolder(view);
    }
    /**
     * position is final because the click listener captures it, so a tap sends the index the row
     * was last bound with.
     */
    public void bindHolder(TitleHolder holder,  final int position) {
        final BLDetailsClassBean.DataBean.VideoAuditionBean.ListBeanX bean=items.get(position);
        String title=bean.getTitle();
        holder.titleText.setText(title);
        bean.getVideo_url_free();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started from the adapter's own context, so that context must be
                // able to start activities.
                Intent intent=new Intent(context, BLAuditionPlayActivity.class);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return items!=null?items.size():0;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        public TitleHolder(View view) {
            super(view);
            titleText=view.findViewById(R.id.item_audition_title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TitleHolder) holder,position);
    }
}
