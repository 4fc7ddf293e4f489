/*
 * Lists the course groups that have finished lesson downloads. Each row shows the group title, its
 * video count and total size. A tap opens that group's lesson list, and in edit mode the group ids
 * are toggled as the selection. The listener is told after a group is opened and whenever the
 * selection changes.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;

import com.bl.blcj.activity.BLDownSuccessListActivity;
import com.bl.blcj.download.GroupTask;

import java.util.ArrayList;
import java.util.List;

/** Course groups of finished lesson downloads; an item's key is its group id. A tap opens the group. */
public class DownloadedGroupAdapter extends DownloadRowAdapter<GroupTask> {
    /**
     * Called without a null check on taps and selection changes, so it must be set first.
     */
    private SelectionListener listener;

    public interface SelectionListener {
        /** A group was opened; the list may change meanwhile. */
        void onSelectionReset();

        void onSelectionCountChanged(List<String> selectedKeys);
    }

    public DownloadedGroupAdapter(Context context, List<GroupTask> items) {
        super(context, items);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Expects group ids, the same keys key() returns. Other values would never match a row.
     */
    public void selectAll(ArrayList<String> keys, boolean select) {
        setAllSelected(keys, select);
    }

    public void setSelectionMode(boolean selectionMode) {
        setEditMode(selectionMode);
    }

    public List<String> getSelectedKeys() {
        return getSelectedIds();
    }

    public List<GroupTask> getItems() {
        return items;
    }

    @Override
    protected String key(GroupTask item) {
        return item.getGroupId();
    }

    @Override
    protected void bind(Holder holder, GroupTask item, int position) {
        holder.name.setText(item.getTitle());
        // For example, 3 items show "3个视频  " followed by the size string, with two spaces in
        // between.
        holder.state.setText(item.getItemCount() + "个视频  " + item.getTotalSize());
    }

    @Override
    protected void onItemClick(int position) {
        GroupTask item = items.get(position);
        Intent intent = new Intent(context, BLDownSuccessListActivity.class);
        // The group id is passed as "columnid", so the next screen loads that group's lessons.
        intent.putExtra("columnid", item.getGroupId());
        intent.putExtra("title", item.getTitle());
        context.startActivity(intent);
        listener.onSelectionReset();
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectionCountChanged(keys);
    }
}
