/*
 * Shows the live-replay download queue with the shared progress row. Percent is computed from the
 * item's progress and total length. The button asks the listener to start or pause the item by its
 * vod id, while selection in delete mode uses the task id. setNormalMode inverts its flag before
 * passing it to edit mode.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.View;

import com.bl.blcj.download.DownloadItem;

import java.util.List;

/** Live replay download queue rows; an item's key is its task id, the download key its vod id. */
public class LiveBackQueueAdapter extends DownloadRowAdapter<DownloadItem> {
    /**
     * Final and required, as button taps and selection changes call it with no null check.
     */
    private final DownloadAdapterListener listener;

    public interface DownloadAdapterListener {
        /** play true starts the item at position, false pauses it; downloadKey is the vod id. */
        void onToggleDownload(int position, String downloadKey, boolean play);

        void onItemDelete(String downloadUrl, String fileTitle, String downloadKey);

        void onSelectionChanged(List<String> selectedKeys);
    }

    public LiveBackQueueAdapter(List<DownloadItem> items, DownloadAdapterListener listener, Context context) {
        super(context, items);
        this.listener = listener;
    }

    /** true: the plain list; false: check boxes for deleting. */
    public void setNormalMode(boolean normalMode) {
        // For example, setNormalMode(false) shows the check boxes. Either call clears the
        // selection.
        setEditMode(!normalMode);
    }

    public List<String> getSelectedKeys() {
        return getSelectedIds();
    }

    public List<DownloadItem> getItems() {
        return items;
    }

    @Override
    protected String key(DownloadItem item) {
        return item.getTaskId();
    }

    @Override
    protected void bind(final Holder holder, final DownloadItem item, int position) {
        long total = item.getTotalLength();
        // 100L makes the multiply long before dividing, so large sizes can't overflow an int
        // first. For example, 512 of 2048 gives 51200 / 2048 = 25. A total of 0 or less shows 0
        // instead of dividing by zero.
        bindQueueRow(holder, item.getName(), item.getState(), total > 0 ? (int) (item.getProgress() * 100L / total) : 0);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the vod id, not the task id used for selection. The position is read when
                // the button is tapped.
                listener.onToggleDownload(holder.getAdapterPosition(), item.getVodId(), !isRunning(item.getState()));
            }
        });
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectionChanged(keys);
    }
}
