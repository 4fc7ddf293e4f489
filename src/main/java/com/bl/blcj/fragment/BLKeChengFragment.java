/*
 * Lists live courses and lets each row ask for its handout or replay download. Rows post messages
 * to the main-thread handler, which turns them into DownloadService tasks once the service binding
 * has delivered its binder. Every state-changing download event, and each new list, reruns
 * showStatus, which reads each row's states back from TaskDatabaseManager and redraws the list.
 * The service is bound on the application context in initView and unbound in onDestroy.
 */
package com.bl.blcj.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.DownloadItem;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLTodayLiveBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.listener.DownloadListener;
import com.bl.blcj.live.adapter.LiveListAdapter;
import com.bl.blcj.request.LivePresenter;

import java.util.List;

/**
 * Home page 2 (home_live): the live courses of the chosen direction. The rows' handout (what=1) and
 * replay video (what=10) download requests go to the DownloadService, whose replay events redraw the rows.
 */
public class BLKeChengFragment extends BLStudyListFragment<BLTodayLiveBean.DataBean.ListBean> implements DownloadListener {
    /**
     * Null until the service connects and again after it disconnects; while it is null the handler
     * drops download requests.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private LiveListAdapter adapter;

    /**
     * Registers this fragment as the download callback as soon as the binder arrives, so service
     * events reach the list.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.bindDownloadCallback(BLKeChengFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    /**
     * Runs on the main looper, so the binder calls and list redraws it triggers happen on the UI
     * thread whichever thread posts the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // A tap before the service connects is dropped, not queued for later.
            if (downloadBinder == null) {
                return;
            }
            // Task ids are "<userId>-<live id>", as the study tab's.
            String taskId = UserSession.getUserId() + "-" + b.getString("id");
            // what=1 adds the handout as a doc task from url, title, time and index; what=10 adds
            // the replay as a live task, passing Num twice and an empty string last.
            if (msg.what == 1) {
                downloadBinder.addDocTask(b.getString("url"), taskId, b.getString("title"), b.getString("time"), b.getInt("index"));
            } else if (msg.what == 10) {
                downloadBinder.addLiveTask(b.getString("name"), taskId, b.getString("Num"), b.getInt("index"), null, b.getString("Domain"),
                        b.getString("NickName"), b.getString("ServiceType"), b.getString("Num"), b.getString("JoinPwd"), "");
            }
            // Refreshes at once so a just-added task shows its state without waiting for a service
            // event.
            showStatus();
        }
    };

    @Override
    public void initView() {
        super.initView();
        getView().findViewById(R.id.title_relativelayout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.title_backImage).setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.tile_text)).setText("直播课程");
        // unbindService must be called on the same context, which onDestroy does.
        context.getApplicationContext().bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Kept in a field so showStatus can redraw it; the handler passed here is how rows request
        // downloads.
        adapter = new LiveListAdapter(context, items, 0, handler);
        return adapter;
    }

    @Override
    public void loadData() {
        // Always page 1 of up to 50 with first argument 1; reloadData ignores its group and class
        // ids and repeats this same request.
        new LivePresenter(this).loadLives(1, 1, 50);
    }

    /** The direction changed (BLHomeActivity): reload. */
    public void reloadData(String groupId, String classId) {
        loadData();
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLTodayLiveBean.DataBean data = ((BLTodayLiveBean) bean).getData();
        showItems(data != null ? data.getList() : null);
        showStatus();
    }

    /** Copies the handout and replay download states of the rows from the download tables. */
    private void showStatus() {
        // Rows are matched by live id and account, while the handler builds task ids from the user
        // id; a row with no stored task gets state 0.
        TaskDatabaseManager db = TaskDatabaseManager.getInstance(context);
        for (BLTodayLiveBean.DataBean.ListBean item : items) {
            DocTask doc = db.getHandoutTask(item.getId(), UserSession.getAccount());
            DownloadItem video = db.getLiveBackTask(item.getId(), UserSession.getAccount());
            item.setStatus(doc != null ? doc.getState() : 0);
            item.setVideostatus(video != null ? video.getState() : 0);
        }
        // One full redraw per call, whatever changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * onTasksLoaded, onTaskAdded, onUpdate and onEmpty do nothing, so progress ticks cause no
     * redraw; only prepare, finish, failure, stop, pause-all and queue-all refresh the rows.
     */
    @Override
    public void onTasksLoaded(List<DownloadItem> items) {
    }

    @Override
    public void onTaskAdded(int position) {
    }

    @Override
    public void onPrepare(int position, String taskId) {
        showStatus();
    }

    @Override
    public void onUpdate(int position, String taskId) {
    }

    @Override
    public void onFinish(int position, String taskId) {
        showStatus();
    }

    @Override
    public void onTaskFailed(int position, String taskId) {
        showStatus();
    }

    @Override
    public void onStop(int position, String taskId, List<DownloadItem> items) {
        showStatus();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onAllPaused(List<DownloadItem> items) {
        showStatus();
    }

    @Override
    public void onAllQueued(List<DownloadItem> items) {
        showStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in initView; unbinding a connection that was never bound throws
        // IllegalArgumentException.
        context.getApplicationContext().unbindService(connection);
    }
}
