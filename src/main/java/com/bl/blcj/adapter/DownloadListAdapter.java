/*
 * Lists finished study-material downloads by name and length. A tap opens the file's local path in
 * the handout viewer. Selection in edit mode is keyed by task id and passed on to the listener.
 * The public methods are thin wrappers over the base class, kept under the names the screens use.
 * setData and setEditable both clear the current selection.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;

import com.bl.blcj.activity.BLLookhandoutActivity;
import com.bl.blcj.download.DownloadTask;

import java.util.List;

/** Finished study material (PDF) downloads; an item's key is its task id. A tap opens the file. */
public class DownloadListAdapter extends DownloadRowAdapter<DownloadTask> {
    /**
     * Must be set before any tap or selection change, since both are passed to it without a null
     * check.
     */
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onItemClick(int position);

        void onSelectChanged(List<String> listItemKey);
    }

    public DownloadListAdapter(Context context, List<DownloadTask> items) {
        super(context, items);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        setEditMode(editable);
    }

    public void setData(List<DownloadTask> data) {
        setItems(data);
    }

    public List<String> getSelectedKeys() {
        return getSelectedIds();
    }

    @Override
    protected String key(DownloadTask item) {
        return item.getTaskId();
    }

    @Override
    protected void bind(Holder holder, DownloadTask item, int position) {
        holder.name.setText(item.getName());
        // The state line shows the file length instead of a download state.
        holder.state.setText(item.getLength());
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(context, BLLookhandoutActivity.class);
        intent.putExtra("path", items.get(position).getFilePath());
        // The viewer is started before the listener hears of the tap.
        context.startActivity(intent);
        listener.onItemClick(position);
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectChanged(keys);
    }
}
