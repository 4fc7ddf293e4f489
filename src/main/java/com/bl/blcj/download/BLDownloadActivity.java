/*
 * Fills in the video kind for the generic queue screen: each accessor reads a VideoTask field, and
 * the service's callbacks arrive through one listener. Cancelling a row deletes the task's
 * database row through TaskDatabaseManager.
 */
package com.bl.blcj.download;

import com.bl.blcj.listener.download.DownloadListener;

/** 视频缓存队列: the lesson videos still queued or downloading. */
public class BLDownloadActivity extends TaskQueueActivity<VideoTask> {

    /**
     * This single instance, created with the activity, is the one bindCallback registers with the
     * service.
     */
    private final DownloadListener listener = new Listener();

    /**
     * Reuses Refresher's handlers and adds onStop, which likewise just redraws the list.
     */
    private class Listener extends Refresher implements DownloadListener {
        @Override
        public void onStop(int position, String taskId) {
            refresh();
        }
    }

    @Override
    protected int type() {
        return DownloadService.TYPE_VIDEO;
    }

    @Override
    protected void bindCallback(DownloadService.DownloadBinder binder) {
        binder.bindVideoCallback(listener);
    }

    @Override
    protected String url(VideoTask task) {
        return task.getDownloadUrl();
    }

    @Override
    protected String taskId(VideoTask task) {
        return task.getTaskId();
    }

    @Override
    protected String name(VideoTask task) {
        return task.getLessonName();
    }

    @Override
    protected int state(VideoTask task) {
        return task.getState();
    }

    @Override
    protected int progress(VideoTask task) {
        return task.getProgress();
    }

    @Override
    protected void deleteRecord(String taskId) {
        TaskDatabaseManager.getInstance(this).deleteTask(taskId);
    }
}
