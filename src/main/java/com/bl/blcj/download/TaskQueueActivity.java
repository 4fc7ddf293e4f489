/*
 * Serves as the base of the per-kind download queue screens. Subclasses supply the service kind,
 * the callback registration and field accessors. This class binds DownloadService, shows its queue
 * in a RecyclerView and turns row and bar clicks into binder calls. Until the connection arrives,
 * binder is null and every action returns early or shows a toast. The service answers the
 * registered callback with onTasksLoaded; show then adopts its list, and later events only redraw
 * it.
 */
package com.bl.blcj.download;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLNetWorkActivity;
import com.bl.blcj.activity.BaseActivity;
import com.bl.blcj.adapter.DownloadRowAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.listener.download.QueueListener;
import com.bl.blcj.utils.NetworkUtils;
import com.bl.blcj.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A download queue screen for one kind of DownloadService task: each row starts, pauses or
 * cancels its task; the bar pauses or starts them all. The list shown is the service's own queue.
 */
public abstract class TaskQueueActivity<T> extends BaseActivity implements View.OnClickListener {
    /**
     * Null before connection and after disconnection; checked before every binder call.
     */
    protected DownloadService.DownloadBinder binder;
    /**
     * Starts empty and is replaced by the service's list in show; the adapter and the title read
     * this same object.
     */
    private List<T> tasks = new ArrayList<>();
    private DownloadRowAdapter<T> adapter;
    private TextView titleText;

    /** The DownloadService kind code (TYPE_VIDEO, TYPE_DOC). */
    protected abstract int type();

    /** Registers this screen's listener; the service answers with the queue. */
    protected abstract void bindCallback(DownloadService.DownloadBinder binder);

    protected abstract String url(T task);

    protected abstract String taskId(T task);

    protected abstract String name(T task);

    protected abstract int state(T task);

    protected abstract int progress(T task);

    /** Deletes the task's database row. */
    protected abstract void deleteRecord(String taskId);

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadService.DownloadBinder) service;
            // bindCallback runs only here, so the queue can arrive only once the connection
            // exists.
            bindCallback(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tile_text);
        findViewById(R.id.title_backImage).setOnClickListener(this);
        findViewById(R.id.my_download_pause).setOnClickListener(this);
        findViewById(R.id.my_download_star).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.down_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadRowAdapter<T>(this, tasks) {
            @Override
            protected String key(T task) {
                // Rows are keyed by task id.
                return taskId(task);
            }

            @Override
            protected void bind(Holder holder, final T task, int position) {
                bindQueueRow(holder, name(task), state(task), progress(task));
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the state at click time, so the row acts on the current state, not
                        // the one it had when bound.
                        toggle(task);
                    }
                });
                holder.cancel.setVisibility(View.VISIBLE);
                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(task);
                    }
                });
            }
        };
        list.setAdapter(adapter);
        long total = StorageUtils.getTotalSize();
        long free = StorageUtils.getAvailableSize();
        ProgressBar bar = findViewById(R.id.down_progressBar);
        // Max and progress both go through convertSize so they share one unit; progress is used
        // space, total minus free.
        bar.setMax((int) StorageUtils.convertSize(total));
        bar.setProgress((int) (StorageUtils.convertSize(total) - StorageUtils.convertSize(free)));
        ((TextView) findViewById(R.id.cache_size_text)).setText("已使用" + StorageUtils.formatSize(total - free, false) + "，剩余" + StorageUtils.formatSize(free, false) + "可用");
        // Draws the empty list and title before the service connects.
        show(tasks);
        // Bound through the application context; BIND_AUTO_CREATE creates the service if it is not
        // running.
        getApplicationContext().bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);
    }

    /** Shows the queue that the service hands over and refreshes the list on each of its events. */
    protected abstract class Refresher implements QueueListener<T> {
        @Override
        public void onTasksLoaded(List<T> tasks) {
            // Only the initial load replaces the list; every other event just redraws.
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
        public void onEmpty() {
            refresh();
        }

        @Override
        public void onAllPaused(List<T> tasks) {
            refresh();
        }

        @Override
        public void onAllQueued(List<T> tasks) {
            refresh();
        }
    }

    /** Shows the service's queue list; later events change that same list. */
    protected void show(List<T> queue) {
        // Adopts the list object itself, so the service's later changes appear on refresh without
        // copying.
        tasks = queue;
        adapter.setItems(queue);
        refresh();
    }

    protected void refresh() {
        // Service events can arrive after the screen is destroyed; this skips touching its views
        // then.
        if (isDestroyed()) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The count is the queue size, so three queued tasks show (3).
        titleText.setText("正在缓存(" + tasks.size() + ")");
    }

    private void toggle(T task) {
        if (binder == null) {
            return;
        }
        // A running task is paused; any other state starts it.
        if (DownloadRowAdapter.isRunning(state(task))) {
            binder.pauseTask(url(task), taskId(task), type());
        } else {
            binder.startTask(url(task), taskId(task), type());
        }
    }

    /** Leaves the queue; the service deletes the file (a running task after it stops). */
    private void cancel(T task) {
        if (binder == null) {
            return;
        }
        // Order: leave the service queue, have the service delete the file, then drop the database
        // row and redraw.
        binder.removeTask(taskId(task), type());
        binder.deleteTask(url(task), taskId(task), "", type());
        deleteRecord(taskId(task));
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Back works without the service; both bar buttons need a connected binder and a non-empty
        // queue.
        if (v.getId() == R.id.title_backImage) {
            finish();
        } else if (binder == null || tasks.isEmpty()) {
            ToastUtils.show("您目前没有缓存的任务");
        } else if (v.getId() == R.id.my_download_pause) {
            // Pausing all needs no network check.
            binder.pauseByType(type());
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show("请检查网络");
        } else if (NetworkUtils.isWifiConnected(this) || UserSession.isMobileDownloadAllowed()) {
            binder.queueByType(type());
        } else {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setMessageText("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启")
                    .setNegativeButton("只在wifi缓存", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Choosing Wi-Fi only just closes the dialog; nothing is started.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButtonColor(ContextCompat.getColor(this, R.color.color_forget_title))
                    .setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(TaskQueueActivity.this, BLNetWorkActivity.class));
                        }
                    })
                    .setPositiveButtonColor(ContextCompat.getColor(this, R.color.address_button_red))
                    .show();
        }
    }
}
