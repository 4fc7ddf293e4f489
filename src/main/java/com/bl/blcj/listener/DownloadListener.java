/*
 * Unlike the listener.download interfaces it does not extend QueueListener: it has onPrepare where
 * they have onStart, onTaskFailed for errors and an onStop that also passes the items.
 */
package com.bl.blcj.listener;

import com.bl.blcj.download.DownloadItem;

import java.util.List;

/** Live replay queue events from DownloadService; position indexes the service's replay list. */
public interface DownloadListener {
    void onTasksLoaded(List<DownloadItem> items);

    void onTaskAdded(int position);

    void onPrepare(int position, String taskId);

    void onUpdate(int position, String taskId);

    void onFinish(int position, String taskId);

    void onTaskFailed(int position, String taskId);

    void onStop(int position, String taskId, List<DownloadItem> items);

    void onEmpty();

    void onAllPaused(List<DownloadItem> items);

    void onAllQueued(List<DownloadItem> items);
}
