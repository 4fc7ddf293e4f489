/*
 * Fills the right-hand list of the direction picker with one row per group. Each row holds its own
 * three-column grid adapter for that group's items. The three-level click listener is stored here
 * and handed to each nested adapter when its row is bound. A row therefore uses whatever listener
 * was set at the time it was bound. Set the listener before the list is attached, or rows bound
 * earlier keep the old one.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLClassificationBean;

import java.util.List;

/** Right list of the direction picker: one row per group, its title over a grid of its items. */
public class ClassTwoLevelAdapter extends RecyclerView.Adapter<ClassTwoLevelAdapter.LevelTwoViewHolder> {
    private Context context;
    private List<BLClassificationBean.DataBean.ListBeanX> groups;
    /**
     * Not used by this adapter directly; only passed on to each row's grid adapter.
     */
    private ClassThreeLevelAdapter.OnThreeLevelClickListener listener;

    public ClassTwoLevelAdapter(Context context, List<BLClassificationBean.DataBean.ListBeanX> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Does not rebind anything, so rows already on screen keep the listener they were bound with.
     */
    public void setOnThreeLevelClickListener(ClassThreeLevelAdapter.OnThreeLevelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LevelTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classtwolevel, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelTwoViewHolder holder, int position) {
        BLClassificationBean.DataBean.ListBeanX group = groups.get(position);
        holder.title.setText(group.getTitle());
        // The group's column id travels as the item's group, the group title as its parent title.
        ClassThreeLevelAdapter adapter = new ClassThreeLevelAdapter(context, group.getList(), group.getColumn_id(), group.getTitle());
        adapter.setOnItemClickListener(listener);
        holder.items.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    class LevelTwoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView items;

        LevelTwoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_classtwo_level_title);
            items = itemView.findViewById(R.id.item_classtwo_level_recyclerview);
            // The grid layout is set once per holder. Rebinding only swaps the adapter, so every
            // group shows three items per row.
            items.setLayoutManager(new GridLayoutManager(context, 3));
            // Stops the inner grid from taking scroll gestures, so the outer list scrolls as one
            // surface.
            items.setNestedScrollingEnabled(false);
        }
    }
}
