/*
 * Lists finished live-replay downloads by name and length. A tap starts the replay player with the
 * item's service type, ids, nickname, join password and domain. In edit mode the item's URL is the
 * selection key. The listener hears about each opened item and each selection change, and it must
 * be set first because it is called without a null check.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;

import com.bl.blcj.activity.BLVodSeedingActivity;
import com.bl.blcj.download.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/** Finished live replay downloads; an item's key is its URL. A tap plays the replay. */
public class DownloadedLiveBackAdapter extends DownloadRowAdapter<DownloadItem> {
    private SelectionListener listener;

    public interface SelectionListener {
        void onItemClick(int position);

        void onSelectionChanged(List<String> selectedTaskIds);
    }

    public DownloadedLiveBackAdapter(Context context, List<DownloadItem> items) {
        super(context, items);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Expects item URLs, matching key(). Task ids would select nothing.
     */
    public void selectAll(ArrayList<String> ids, boolean select) {
        setAllSelected(ids, select);
    }

    public void setData(List<DownloadItem> data) {
        setItems(data);
    }

    @Override
    protected String key(DownloadItem item) {
        // The selection is keyed by URL, unlike the replay queue adapter, which uses the task id.
        return item.getUrl();
    }

    @Override
    protected void bind(Holder holder, DownloadItem item, int position) {
        holder.name.setText(item.getName());
        holder.state.setText(item.getLength());
    }

    @Override
    protected void onItemClick(int position) {
        DownloadItem item = items.get(position);
        Intent intent = new Intent(context, BLVodSeedingActivity.class);
        intent.putExtra("ServiceType", item.getServiceType());
        intent.putExtra("id", item.getTaskId());
        intent.putExtra("NickName", item.getNickName());
        // The replay's live id goes into the "Num" extra.
        intent.putExtra("Num", item.getLiveId());
        intent.putExtra("JoinPwd", item.getJoinPwd());
        intent.putExtra("Domain", item.getDomain());
        intent.putExtra("LiveClassName", item.getName());
        context.startActivity(intent);
        // Called after the player starts, without a null check.
        listener.onItemClick(position);
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectionChanged(keys);
    }
}
