/*
 * Shows first-level categories as a single-select list in which each row's highlight comes from
 * the isopen flag on its bean. Tapping a row moves that flag to the tapped bean, redraws every row
 * and reports the row's column id through OnLevelSelectListener. The selection state is kept in
 * the beans of the list given to the constructor, not in the adapter, so the holder of that list
 * sees the change too.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLClassificationBean;

import java.util.List;

/**
 * 一级分类的adapter
 */

public class ClassOneLevelAdapter extends RecyclerView.Adapter<ClassOneLevelAdapter.LevelOneViewHolder>{
    /**
     * Used for inflating rows and resolving colors; the list is kept by reference, so later
     * changes to it show on the next refresh.
     */
    private Context context;
    private List<BLClassificationBean.DataBean.ListBeanX> levels;
    public ClassOneLevelAdapter(Context context, List<BLClassificationBean.DataBean.ListBeanX> levels){
        this.context=context;
        this.levels=levels;
    }

    @Override
    public LevelOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_classonelevel, parent, false);
        return new LevelOneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelOneViewHolder holder, final int position) {
        final BLClassificationBean.DataBean.ListBeanX item = levels.get(position);
        final String title=item.getTitle();
        final boolean isopen=item.isIsopen();
        final String columnId=item.getColumn_id();
        holder.title.setText(title);

        // The selected row gets a white background, the highlight title color and a visible
        // indicator line. Other rows use INVISIBLE rather than GONE, so the line keeps its space
        // and rows do not shift when the selection moves.
        if (isopen){
            holder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            holder.title.setTextColor(ContextCompat.getColor(this.context,R.color.color_datt_tj));
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_classone_bg));
            holder.title.setTextColor(ContextCompat.getColor(this.context,R.color.color_classone_title));
            holder.line.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first so exactly one row stays open, then
                // notifyDataSetChanged rebinds all rows because the previous selection's position
                // is not tracked. The listener runs after the redraw is requested and gets the
                // column id captured when this row was bound.
                for (int i=0;i<levels.size();i++){
                    levels.get(i).setIsopen(false);
                }
                item.setIsopen(true);
                notifyDataSetChanged();
                if (listener != null){
                    listener.onLevelSelected(columnId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of failing.
        return levels != null ? levels.size(): 0;
    }

    class LevelOneViewHolder extends RecyclerView.ViewHolder{
        TextView line;
        TextView title;
        LinearLayout container;
        public LevelOneViewHolder(View itemView) {
            super(itemView);
            line=(TextView)itemView.findViewById(R.id.item_classone_level_line);
            title=(TextView)itemView.findViewById(R.id.item_classone_level);
            container=(LinearLayout)itemView.findViewById(R.id.item_classone_level_linearlayout);
        }
    }

    public void setOnLevelSelectListener(OnLevelSelectListener listener){
        this.listener=listener;
    }
    /**
     * Public, so it can be set directly as well as through the setter; while null, a tap only
     * moves the highlight.
     */
    public OnLevelSelectListener listener;
    public interface OnLevelSelectListener{
        void onLevelSelected(String columnId);
    }
}
