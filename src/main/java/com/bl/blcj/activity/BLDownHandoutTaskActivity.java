package com.bl.blcj.activity;

import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.download.TaskQueueActivity;
import com.bl.blcj.listener.download.DocTaskListener;

import java.util.List;

/** 讲义缓存队列: the handouts still queued or downloading. */
public class BLDownHandoutTaskActivity extends TaskQueueActivity<DocTask> {

    private final DocTaskListener listener = new DocTaskListener() {
        @Override
        public void onTasksLoaded(List<DocTask> tasks) {
            show(tasks);
        }

        @Override
        public void onTaskAdded(int position) {
            refresh();
        }

        @Override
        public void onStart(int position, String taskId) {
            refresh();
        }

        @Override
        public void onUpdate(int position, String taskId) {
            refresh();
        }

        @Override
        public void onFinish(int position, String taskId) {
            refresh();
        }

        @Override
        public void onSwitch(int position, String taskId) {
            refresh();
        }

        @Override
        public void onTaskError(int position, String taskId) {
            refresh();
        }

        @Override
        public void onEmpty() {
            refresh();
        }

        @Override
        public void onAllPaused(List<DocTask> tasks) {
            refresh();
        }

        @Override
        public void onAllQueued(List<DocTask> tasks) {
            refresh();
        }
    };

    @Override
    protected int type() {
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
        TaskDatabaseManager.getInstance(this).deleteHandoutTask(taskId);
    }
}
