/*
 * Shows the study-material download queue. Each row shows the name, progress, state and a
 * start/pause button built by the shared queue-row code. The adapter's own parts are the URL used
 * as the selection key and the button's callback. The button asks the listener to do the opposite
 * of the task's current state. The listener must be set at construction, because every callback
 * here uses it without a null check.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.View;

import com.bl.blcj.download.DownloadTask;

import java.util.List;

/** Study material (PDF) download queue rows; an item's key is its download URL. */
public class DownloadAdapter extends DownloadRowAdapter<DownloadTask> {
    /**
     * Final and required: button taps and selection changes both call it directly.
     */
    private final DownloadAdapterListener listener;

    public interface DownloadAdapterListener {
        /** (download URL, task id, true to start / false to pause) */
        void onDownloadToggled(String url, String taskId, boolean isChecked);

        void onDownloadCancelled(String url, String taskId);

        void onSelectionChanged(List<String> selectedIds);

        void onDataEmpty();
    }

    public DownloadAdapter(List<DownloadTask> items, DownloadAdapterListener listener, Context context) {
        super(context, items);
        this.listener = listener;
    }

    /** The screen calls this with true for the normal list and false for the check boxes. */
    @Override
    public void setEditMode(boolean normalMode) {
        // Inverts the flag, so setEditMode(false) turns on the check boxes and setEditMode(true)
        // hides them. Both clear the selection.
        super.setEditMode(!normalMode);
    }

    @Override
    protected String key(DownloadTask item) {
        return item.getDownloadUrl();
    }

    @Override
    protected void bind(Holder holder, final DownloadTask item, int position) {
        bindQueueRow(holder, item.getName(), item.getState(), item.getProgress());
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state at tap time. A task in state 1 or 5 passes false (pause), and
                // any other state passes true (start).
                listener.onDownloadToggled(item.getDownloadUrl(), item.getTaskId(), !isRunning(item.getState()));
            }
        });
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectionChanged(keys);
    }
}
