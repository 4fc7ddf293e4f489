/*
 * Has the same kinds of event as QueueListener under other method names, for DownloadTask items.
 * The list events hand over the whole task list so a view can redraw at once, while the others
 * name one row by position and taskId.
 */
package com.bl.blcj.listener.download;

import com.bl.blcj.download.DownloadTask;

import java.util.List;

/** Study material (PDF) queue events from DownloadService; position indexes the service's PDF list. */
public interface DownloadCallback {
    /** The queue as loaded when the callback is bound. */
    void onDownloadListUpdated(List<DownloadTask> tasks);

    /** A task was added at position. */
    void onItemInserted(int position);

    /** The task started. */
    void onItemUpdated(int position, String taskId);

    /** Progress, pause or error of the task. */
    void onItemRangeChanged(int position, String taskId);

    /** The task finished and left the queue. */
    void onItemRemoved(int position, String taskId);

    /** The task was stopped for another one. */
    void onItemChanged(int position, String taskId);

    /**
     * A single-row event keyed by position and taskId like the others.
     */
    void onItemStateUpdated(int position, String taskId);

    /** The queue is empty. */
    void onCountChanged();

    /** All tasks paused. */
    void onDownloadListRefreshed(List<DownloadTask> tasks);

    /** All tasks queued again. */
    void onDownloadListReset(List<DownloadTask> tasks);
}
