/*
 * Shows a paged list of study handouts and marks each one with its download state. Pull-down and
 * pull-up gestures change the page number and the append flag, then call loadHandouts; results
 * come back through onDataLoaded or onDataError. A bound download service queues PDF tasks when
 * the list's adapter posts a message to the handler. Its callbacks then rewrite item statuses,
 * either from the task database or from the task list itself. The service is bound in initView and
 * unbound in onDestroy, both through the application context.
 */
package com.bl.blcj.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.HandoutAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.PtrClassicListFooter;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.DownloadTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLHandoutBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.listener.download.DownloadCallback;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.request.HandoutRequest;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.bl.blcj.utils.PtrClassicRefreshLayout.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that is both the handout list and the download service's callback; several callback
 * methods are left empty, so only list-level changes and completed items touch the rows.
 */
public class BLDataZLActivity extends BaseActivity implements DownloadCallback {

    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.data_loadview_linearlayout)
    LinearLayout dataLoadviewLinearlayout;
    @BindView(R.id.data_scrollview)
    NestedScrollView dataScrollview;
    @BindView(R.id.data_refreshlayout)
    PtrClassicRefreshLayout dataRefreshlayout;
    @BindView(R.id.data_listView)
    RecyclerView dataListView;
    /**
     * Receives the same items list and the handler below, so item changes here followed by a
     * notify call are what the rows show.
     */
    private HandoutAdapter adapter;

    /**
     * Each item's status field is rewritten from download data; refreshItemStatuses writes 0 when
     * no task is found.
     */
    private List<BLHandoutBean.DataBean.ListBean> items = new ArrayList<>();
    private HandoutRequest handoutRequest;
    private EmptyView emptyView;
    /**
     * Requested page, starting at 1; reset to 1 on pull-down and incremented on pull-up.
     */
    private int page = 1;
    /**
     * Null until the service connects and again after it disconnects; checkDownloadUrl drops any
     * request made while it is null.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * When true, the next successful load appends to items instead of replacing them.
     */
    private boolean loadingMore = false;

    /**
     * Order matters: views and adapter are set up first, then the service bind starts, then the
     * first page is requested with page = 1 and loadingMore = false.
     */
    @Override
    public void initView() {

        tileText.setText(R.string.study_zl);
        emptyView = new EmptyView(dataLoadviewLinearlayout);

        adapter = new HandoutAdapter(context, items, handler);
        dataListView.setLayoutManager(new LinearLayoutManager(context));
        dataListView.setAdapter(adapter);

        PtrClassicListHeader listHeader = new PtrClassicListHeader(context);
        listHeader.setLastUpdateTimeRelateObject(this);
        dataRefreshlayout.setHeaderView(listHeader);
        dataRefreshlayout.addPtrUIHandler(listHeader);

        PtrClassicListFooter listFooter = new PtrClassicListFooter(context);
        listFooter.setLastUpdateTimeRelateObject(this);
        dataRefreshlayout.setFooterView(listFooter);
        dataRefreshlayout.addPtrUIHandler(listFooter);

        dataRefreshlayout.setPtrHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The pull indicator is closed at once rather than when the response arrives.
                dataRefreshlayout.refreshComplete(); // 上拉加载
                // Example: with page 2 already shown, a pull-up requests page 3 with 10 rows and
                // appends them; if it fails, onDataError sets page back to 2.
                page++;
                loadingMore = true;
                loadHandouts();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataRefreshlayout.refreshComplete(); // 下拉刷新
                page = 1;
                loadingMore = false;
                loadHandouts();
            }

        });
        // Bind download service
        bindDownloadService();
        loadHandouts();
    }

    // Download
    private void bindDownloadService() {
        Intent startIntent = new Intent(context, DownloadService.class);
        // Bound on the application context, so onDestroy must unbind on that same context or
        // Android rejects the call.
        context.getApplicationContext().bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * One HandoutRequest is created lazily and reused; each call asks for the current page with a
     * page size of 10.
     */
    private void loadHandouts() {
        if (handoutRequest == null) {
            handoutRequest = new HandoutRequest(this);
        }
        handoutRequest.requestHandouts(page, 10, 1);
    }

    @OnClick({R.id.title_backImage})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_zl;
    }

    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        if (baseHttpBean instanceof BLHandoutBean) {
            BLHandoutBean.DataBean entity = ((BLHandoutBean) baseHttpBean).getData();
            if (entity != null) {
                List<BLHandoutBean.DataBean.ListBean> itemList = entity.getList();
                if (itemList.size() > 0) {
                    if (itemList.size() > 0) {
                        if (!loadingMore) {
                            items.clear();
                        }
                        items.addAll(itemList);
                        refreshItemStatuses();
                    } else {
                        if (items.size() <= 0) {
                            emptyView.showEmpty(getString(R.string.strNoData));
                        }
                    }
                } else {
                    if (items.size() <= 0) {
                        emptyView.showEmpty(getString(R.string.strNoData));
                    }
                }
            }
        }
    }

    @Override
    public void onDataError(String msg) {
        // A failed page is asked for again on the next pull.
        if (loadingMore) {
            page--;
        }
        emptyView.showEmpty(getString(R.string.strNoData));
    }

    @Override
    public void onCountChanged() {

    }

    // Download
    @Override
    public void onDownloadListUpdated(List<DownloadTask> downloads) {
        // Re-reads every visible item's status from the task database and redraws the whole list.
        refreshItemStatuses();
    }

    /**
     * Marks the single row whose task id matches with status 1. The id is built as user id, a
     * hyphen, then item id; for example user 7 and item 15 give "7-15". The loop stops at the
     * first match, and the position argument is not used.
     */
    @Override
    public void onItemUpdated(int position, String taskId) {
        for (int i = 0; i < items.size(); i++) {
            BLHandoutBean.DataBean.ListBean item = items.get(i);
            String id = item.getId();
            if (taskId.equals(UserSession.getUserId() + "-" + id)) {
                item.setStatus(1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onItemRemoved(int position, String taskId) {
        List<DownloadTask> downloads = queryDownloads();
        if (downloads != null && downloads.size() > 0) {
            for (int j = 0; j < downloads.size(); j++) {
                DownloadTask download = downloads.get(j);
                updateItemStatus(download);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadListRefreshed(List<DownloadTask> downloads) {
        refreshItemStatuses();
    }

    @Override
    public void onDownloadListReset(List<DownloadTask> downloads) {
        refreshItemStatuses();
    }

    @Override
    public void onItemRangeChanged(int position, String taskId) {

    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemChanged(int position, String taskId) {

    }

    @Override
    public void onItemStateUpdated(int position, String taskId) {

    }

    /**
     * Tasks are looked up by both user id and account.
     */
    private List<DownloadTask> queryDownloads() {
        TaskDatabaseManager databaseManager = TaskDatabaseManager.getInstance(context);
        return databaseManager.queryDataTaskList(UserSession.getUserId(), UserSession.getAccount());
    }

    /**
     * Gets messages from the adapter; only what == 2 is acted on. It reads id, index, url, time
     * and title from the bundle and turns the id into a "userId-id" task id before queueing.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 2) {
                Bundle b = msg.getData();
                checkDownloadUrl(UserSession.getUserId() + "-" + b.getString("id"), b.getInt("index"), b.getString("url"), b.getString("time"), b.getString("title"));
            }
        }

    };

    /**
     * Applies one task's state to the first item whose "userId-id" matches; the caller is
     * responsible for notifying the adapter.
     */
    private void updateItemStatus(DownloadTask download) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                BLHandoutBean.DataBean.ListBean item = items.get(i);
                String id = item.getId();
                if (download.getTaskId().equals(UserSession.getUserId() + "-" + id)) {
                    item.setStatus(download.getState());
                    break;
                }
            }
        }
    }

    /**
     * Looks each item up by its bare item id and the account, not by the "userId-id" form used
     * elsewhere; an item with no task gets status 0. One full notify follows, and only when the
     * list is non-empty.
     */
    private void refreshItemStatuses() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                BLHandoutBean.DataBean.ListBean item = items.get(i);
                String id = item.getId();
                TaskDatabaseManager databaseManager = TaskDatabaseManager.getInstance(context);
                DownloadTask task = databaseManager.getDataTask(id, UserSession.getAccount());
                if (task != null) {
                    item.setStatus(task.getState());
                } else {
                    item.setStatus(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void checkDownloadUrl(String taskId, int index, String url, String time, String title) {
        // Only an http(s) address is queued, as a PDF task
        if (downloadBinder != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) downloadBinder.addPdfTask(url, taskId, title, time, index);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Keeping the binder enables queueing, and registering this activity routes the PDF
            // download callbacks back to the methods above.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
            downloadBinder.bindPdfCallback(BLDataZLActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadBinder = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context.getApplicationContext().unbindService(serviceConnection);
    }
}
