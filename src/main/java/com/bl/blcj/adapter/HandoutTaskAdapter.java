/*
 * Lists finished handout downloads by name and length. A tap opens the local file in the handout
 * viewer and then tells the listener which position was opened. In edit mode, task ids form the
 * selection, and the listener receives a copy of them after each change. setData swaps the list
 * and clears the selection.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;

import com.bl.blcj.activity.BLLookhandoutActivity;
import com.bl.blcj.download.DocTask;

import java.util.List;

/** Finished handout downloads; an item's key is its task id. A tap opens the handout. */
public class HandoutTaskAdapter extends DownloadRowAdapter<DocTask> {
    /**
     * Called without a null check on taps and selection changes, so it must be set before the list
     * is used.
     */
    private OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<String> selectedIds);

        /** The handout at position was opened. */
        void onItemChecked(int position);
    }

    public HandoutTaskAdapter(Context context, List<DocTask> items) {
        super(context, items);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<DocTask> data) {
        setItems(data);
    }

    @Override
    protected String key(DocTask item) {
        return item.getTaskId();
    }

    @Override
    protected void bind(Holder holder, DocTask item, int position) {
        holder.name.setText(item.getName());
        // The state line is used to show the file length.
        holder.state.setText(item.getLength());
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(context, BLLookhandoutActivity.class);
        intent.putExtra("path", items.get(position).getFilePath());
        context.startActivity(intent);
        // The listener is told only after the viewer has been started.
        listener.onItemChecked(position);
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectionChanged(keys);
    }
}
