/*
 * Adapts TaskQueueActivity to handout downloads. Each hook reads one DocTask field, binds the
 * service's doc callback, or deletes the handout row from TaskDatabaseManager. The single Listener
 * inherits from Refresher and also refreshes the queue when a task fails.
 */
package com.bl.blcj.activity;

import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.download.TaskQueueActivity;
import com.bl.blcj.listener.download.DocTaskListener;

/** 讲义缓存队列: the handouts still queued or downloading. */
public class BLDownHandoutTaskActivity extends TaskQueueActivity<DocTask> {

    /**
     * Created once per activity and handed to the service in bindCallback, so this one instance
     * receives every doc task event.
     */
    private final DocTaskListener listener = new Listener();

    private class Listener extends Refresher implements DocTaskListener {
        @Override
        public void onTaskError(int position, String taskId) {
            refresh();
        }
    }

    @Override
    protected int type() {
        // Tells the base class which DownloadService task type this queue shows and binds to.
        return DownloadService.TYPE_DOC;
    }

    @Override
    protected void bindCallback(DownloadService.DownloadBinder binder) {
        binder.bindDocCallback(listener);
    }

    @Override
    protected String url(DocTask task) {
        return task.getDownloadUrl();
    }

    @Override
    protected String taskId(DocTask task) {
        return task.getTaskId();
    }

    @Override
    protected String name(DocTask task) {
        return task.getName();
    }

    @Override
    protected int state(DocTask task) {
        return task.getState();
    }

    @Override
    protected int progress(DocTask task) {
        return task.getProgress();
    }

    @Override
    protected void deleteRecord(String taskId) {
        // Removes only the stored record for this task id, through the handout table of
        // TaskDatabaseManager.
        TaskDatabaseManager.getInstance(this).deleteHandoutTask(taskId);
    }
}
