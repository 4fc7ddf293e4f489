package com.bl.blcj.listener.download;

import com.bl.blcj.download.DownloadTask3;

import java.util.List;

/** Lesson video queue events from DownloadService; position indexes the service's video list. */
public interface DownloadListener {
    void onTasksLoaded(List<DownloadTask3> tasks);

    void onTaskAdded(int position);

    void onStart(int position, String taskId);

    void onUpdate(int position, String taskId);

    void onFinish(int position, String taskId);

    void onSwitch(int position, String taskId);

    void onStop(int position, String taskId);

    void onEmpty();

    void onAllPaused(List<DownloadTask3> tasks);

    void onAllQueued(List<DownloadTask3> tasks);
}
