/*
 * Shows the third-level categories of one parent as tappable labels, highlighted from each bean's
 * isopen flag as supplied. A tap does not change any flag; it only reports a combined display
 * title, the adapter-wide group id and the row's column id to OnThreeLevelClickListener.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLClassificationBean;

import java.util.List;

/**三级类别的adapter
 *
 */

public class ClassThreeLevelAdapter extends RecyclerView.Adapter<ClassThreeLevelAdapter.LevelThreeViewHolder>{
    private Context context;
    private List<BLClassificationBean.DataBean.ListBeanX.ListBean> items;
    /**
     * Fixed for the adapter's lifetime and shared by every row's click report.
     */
    private String groupId;
    private String parentTitle;
    public ClassThreeLevelAdapter(Context context, List<BLClassificationBean.DataBean.ListBeanX.ListBean> items, String groupId, String parentTitle){
        this.context=context;
        this.items=items;
        this.groupId=groupId;
        this.parentTitle=parentTitle;
    }

    @Override
    public LevelThreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_classthreelevel, parent, false);
        return new LevelThreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelThreeViewHolder holder, final int position) {
        final boolean isopen=items.get(position).isIsopen();
        final String title=items.get(position).getTitle();
        final String columnId=items.get(position).getColumn_id();
        holder.title.setText(title);
        // Selected labels use the filled drawable with white text, and the others use the outline
        // drawable with the category text color.
        if (isopen){
            holder.title.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_item_lishino_text));
            holder.title.setTextColor(ContextCompat.getColor(this.context,R.color.white));
        }else {
            holder.title.setBackground(ContextCompat.getDrawable(this.context, R.drawable.item_classthree));
            holder.title.setTextColor(ContextCompat.getColor(this.context,R.color.color_classthree) );
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported title joins the parent and row titles; for example parentTitle "A"
                // and title "B" give "A(B)". The highlight is not moved here, so the flags must be
                // changed by whoever owns the list, followed by a refresh.
                if (listener != null){
                    listener.onItemClick(parentTitle+"("+title+")",groupId,columnId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0: items.size();
    }

    class LevelThreeViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        public LevelThreeViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.item_class_three_level_title);
        }
    }

    public void setOnItemClickListener(OnThreeLevelClickListener listener){
        this.listener=listener;
    }
    /**
     * Public field; null means taps do nothing.
     */
    public OnThreeLevelClickListener listener;
    public interface OnThreeLevelClickListener{
        void onItemClick(String title,String groupId,String columnId);
    }
}
