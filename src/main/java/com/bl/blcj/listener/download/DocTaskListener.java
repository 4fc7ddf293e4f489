package com.bl.blcj.listener.download;

import com.bl.blcj.download.DocTask;

import java.util.List;

/** Handout queue events from DownloadService; position indexes the service's handout list. */
public interface DocTaskListener {
    void onTasksLoaded(List<DocTask> tasks);

    void onTaskAdded(int position);

    void onStart(int position, String taskId);

    void onUpdate(int position, String taskId);

    void onFinish(int position, String taskId);

    void onSwitch(int position, String taskId);

    void onTaskError(int position, String taskId);

    void onEmpty();

    void onAllPaused(List<DocTask> tasks);

    void onAllQueued(List<DocTask> tasks);
}
