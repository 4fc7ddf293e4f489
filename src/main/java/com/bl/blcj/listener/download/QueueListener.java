/*
 * Positions refer to the service's list at the moment of each call, so an implementation must
 * apply the events in the order received to keep its rows aligned.
 */
package com.bl.blcj.listener.download;

import java.util.List;

/** The queue events that DownloadService sends for each kind of task T; position indexes the service's list. */
public interface QueueListener<T> {
    void onTasksLoaded(List<T> tasks);

    void onTaskAdded(int position);

    void onStart(int position, String taskId);

    void onUpdate(int position, String taskId);

    void onFinish(int position, String taskId);

    void onSwitch(int position, String taskId);

    void onEmpty();

    void onAllPaused(List<T> tasks);

    void onAllQueued(List<T> tasks);
}
