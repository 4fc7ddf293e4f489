/*
 * Adds an error event to the shared QueueListener events for DocTask items.
 */
package com.bl.blcj.listener.download;

import com.bl.blcj.download.DocTask;

/** Handout queue events from DownloadService; position indexes the service's handout list. */
public interface DocTaskListener extends QueueListener<DocTask> {
    void onTaskError(int position, String taskId);
}
