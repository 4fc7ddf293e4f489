package com.bl.blcj.listener.download;

import com.bl.blcj.download.DownloadTask3;

/** Lesson video queue events from DownloadService; position indexes the service's video list. */
public interface DownloadListener extends QueueListener<DownloadTask3> {
    void onStop(int position, String taskId);
}
