package com.bl.blcj.download;

import com.bl.blcj.listener.download.DownloadListener;

/** 视频缓存队列: the lesson videos still queued or downloading. */
public class BLDownloadActivity extends TaskQueueActivity<DownloadTask3> {

    private final DownloadListener listener = new Listener();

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
    protected String url(DownloadTask3 task) {
        return task.getDownloadUrl();
    }

    @Override
    protected String taskId(DownloadTask3 task) {
        return task.getTaskId();
    }

    @Override
    protected String name(DownloadTask3 task) {
        return task.getLessonName();
    }

    @Override
    protected int state(DownloadTask3 task) {
        return task.getState();
    }

    @Override
    protected int progress(DownloadTask3 task) {
        return task.getProgress();
    }

    @Override
    protected void deleteRecord(String taskId) {
        TaskDatabaseManager.getInstance(this).deleteTask(taskId);
    }
}
