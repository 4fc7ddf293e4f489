/*
 * QueueListener for VideoTask items, plus an onStop event for one row.
 */
package com.bl.blcj.listener.download;

import com.bl.blcj.download.VideoTask;

/** Lesson video queue events from DownloadService; position indexes the service's video list. */
public interface DownloadListener extends QueueListener<VideoTask> {
    void onStop(int position, String taskId);
}
