package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;

import com.bl.blcj.activity.BLDownSuccessListActivity;
import com.bl.blcj.download.DownloadTask2;

import java.util.ArrayList;
import java.util.List;

/** Course groups of finished lesson downloads; an item's key is its group id. A tap opens the group. */
public class DownloadedGroupAdapter extends DownloadRowAdapter<DownloadTask2> {
    private SelectionListener listener;

    public interface SelectionListener {
        /** A group was opened; the list may change meanwhile. */
        void onSelectionReset();

        void onSelectionCountChanged(List<String> selectedKeys);
    }

    public DownloadedGroupAdapter(Context context, List<DownloadTask2> items) {
        super(context, items);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void selectAll(ArrayList<String> keys, boolean select) {
        setAllSelected(keys, select);
    }

    public void setSelectionMode(boolean selectionMode) {
        setEditMode(selectionMode);
    }

    public List<String> getSelectedKeys() {
        return getSelectedIds();
    }

    public List<DownloadTask2> getItems() {
        return items;
    }

    @Override
    protected String key(DownloadTask2 item) {
        return item.getGroupId();
    }

    @Override
    protected void bind(Holder holder, DownloadTask2 item, int position) {
        holder.name.setText(item.getTitle());
        holder.state.setText(item.getItemCount() + "个视频  " + item.getTotalSize());
    }

    @Override
    protected void onItemClick(int position) {
        DownloadTask2 item = items.get(position);
        Intent intent = new Intent(context, BLDownSuccessListActivity.class);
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
