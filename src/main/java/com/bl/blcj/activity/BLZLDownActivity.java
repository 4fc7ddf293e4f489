/*
 * Shows the current user's finished material downloads in a list, lets the user select and delete
 * them along with their files, and mirrors the active download queue of DownloadService in a
 * header row. initData loads tasks from TaskDatabaseManager into downZLDowninList and itemKeys,
 * wires the adapter and binds the service. Once the service connects, the binder is given this
 * activity as its callback. Service callbacks update downloadTasks and taskCount and either show
 * the first task's state or hide the header, and hiding also reloads the finished list through
 * refreshList. Edit mode, toggled from the title button's text, swaps the storage bar for the
 * select and delete bar.
 */
package com.bl.blcj.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.adapter.DownloadListAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.DownloadTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.listener.download.DownloadCallback;
import com.bl.blcj.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BLZLDownActivity extends BaseActivity implements DownloadCallback {
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_iamge)
    ImageView tileIamge;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.tile_image)
    ImageView tileImage;
    @BindView(R.id.title_relativelayout)
    RelativeLayout titleRelativelayout;
    @BindView(R.id.mine_img_download_list)
    ImageView mineImgDownloadList;
    @BindView(R.id.mine_img_download_jr)
    ImageView mineImgDownloadJr;
    @BindView(R.id.down_state)
    TextView downState;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.down_name)
    TextView downName;
    @BindView(R.id.down_manage_relativelayou)
    RelativeLayout downManageRelativelayou;
    @BindView(R.id.down_manage_line)
    TextView downManageLine;
    @BindView(R.id.dowm_success_number)
    TextView dowmSuccessNumber;
    @BindView(R.id.down_manage_recyclerview)
    RecyclerView downManageRecyclerview;
    @BindView(R.id.lubodown_linearlayout)
    LinearLayout lubodownLinearlayout;
    @BindView(R.id.my_download_all_election)
    TextView myDownloadAllElection;
    @BindView(R.id.my_download_cancel_selection)
    TextView myDownloadCancelSelection;
    @BindView(R.id.my_download_selector)
    LinearLayout myDownloadSelector;
    @BindView(R.id.down_lubocache_progressBar)
    ProgressBar downLubocacheProgressBar;
    @BindView(R.id.lubocache_size_text)
    TextView lubocacheSizeText;
    @BindView(R.id.down_lubocache_relativelayout)
    RelativeLayout downLubocacheRelativelayout;
    @BindView(R.id.down_bottom_relativelayout)
    RelativeLayout downBottomRelativelayout;
    /**
     * Set when the service connects and cleared on disconnect, so it stays null until the binding
     * completes; onResume checks it before registering the callback again.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private EmptyView emptyView;
    /**
     * Tracks whether the adapter is in edit mode; onViewClicked flips it from the title button's
     * text, and setEditMode stores it again.
     */
    private boolean editWriteMode = false;
    /**
     * Set by an item click or a tap on the download header, and consumed in onResume to reload the
     * list and register the callback again.
     */
    private boolean needRefresh; // 是否需要刷新列表

    /**
     * Size of the active queue as last reported by the service; it appears in the header label,
     * drops by one per removed item and is zeroed by onCountChanged.
     */
    private int taskCount = 0;
    private DownloadListAdapter downloadAdapter;
    /**
     * Task ids of every row in downZLDowninList, in list order; passed to setAllSelected for
     * select all, and rebuilt whenever the list is reloaded.
     */
    private ArrayList<String> itemKeys = new ArrayList<>();
    /**
     * Local copy of the service's active queue; onItemRangeChanged and onItemRemoved index it by
     * the position the service reports.
     */
    private List<DownloadTask> downloadTasks = new ArrayList<>();
    /**
     * On connect, casts the binder to DownloadBinder and registers this activity through
     * bindPdfCallback, so the DownloadCallback methods below can be called.
     */
    private ServiceConnection serviceConnection =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.bindPdfCallback(BLZLDownActivity.this);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };
    /**
     * Finished tasks shown in the list; only this one instance is ever filled, and it is cleared
     * and refilled rather than replaced.
     */
    private List<DownloadTask> downZLDowninList = new ArrayList<>();
    @Override
    public void initData() {
        tileText.setText(R.string.study_data_download);
        emptyView = new EmptyView(lubodownLinearlayout);
        emptyView.showEmpty("暂无资料");
        tileBaocun.setText("编辑");
        // Used bytes are total minus available; the bar works in convertSize units cast to int, so
        // max and progress share one scale. For example, a total of 64 and 20 available in those
        // units gives max 64 and progress 44.
        long usedSize = StorageUtils.getTotalSize()-StorageUtils.getAvailableSize();
        int usedProgress=(int)(StorageUtils.convertSize(StorageUtils.getTotalSize())-StorageUtils.convertSize(StorageUtils.getAvailableSize()));
        downLubocacheProgressBar.setMax((int)(StorageUtils.convertSize(StorageUtils.getTotalSize())));
        downLubocacheProgressBar.setProgress(usedProgress);
        lubocacheSizeText.setText("已使用" +StorageUtils. formatSize(usedSize, false) + "，剩余" + StorageUtils.formatSize(StorageUtils.getAvailableSize(), false)
                + "可用");

       // Loads tasks with status "4" for the current user id and account; the size of this
       // returned list also feeds the cached count label below.
       List<DownloadTask> downSuccessList = TaskDatabaseManager.getInstance(context).queryDataTasksByUserStatus(UserSession.getUserId(), "4",UserSession.getAccount());
       downZLDowninList.addAll(downSuccessList);
        if (downZLDowninList != null && downZLDowninList.size() > 0) {
            // Every row starts unselected and its id goes into itemKeys, so select all covers the
            // whole list.
            for (int i = 0; i < downZLDowninList.size(); i++) {
                downZLDowninList.get(i).setSelected(false);
                itemKeys.add(downZLDowninList.get(i).getTaskId());
            }emptyView.hideEmpty();
        }

        // The adapter holds downZLDowninList, the list refreshList reloads in place.
        downloadAdapter = new DownloadListAdapter(context,downZLDowninList);
        // Item clicks mark the list for reload on the next onResume; selection changes keep the
        // delete label in step with the number of selected keys, e.g. three selected gives 删除(3).
        downloadAdapter.setOnSelectListener(new DownloadListAdapter.OnSelectListener() {
            @Override
            public void onItemClick(int position) {
                needRefresh = true;
            }
            @Override
            public void onSelectChanged(List<String> listItemKey) {
                myDownloadCancelSelection.setText("删除(" + listItemKey.size() + ")");
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        downManageRecyclerview.setLayoutManager(layoutManager);
        downManageRecyclerview.setAdapter(downloadAdapter);
        dowmSuccessNumber.setText("已缓存("+downSuccessList.size()+")");
        // The service is bound on the application context, so onDestroy releases the binding.
        bindDownloadService();
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; downloadBinder is filled later,
     * when onServiceConnected runs.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(context, DownloadService.class);
        context.getApplicationContext().bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_zldow;
    }
    @OnClick({R.id.title_backImage, R.id.tile_baocun, R.id.down_manage_relativelayou, R.id.my_download_all_election, R.id.my_download_cancel_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.tile_baocun:
                // The button's text holds the mode: 编辑 enters edit mode and shows 取消, and any
                // other text leaves it.
                if ("编辑".equals(tileBaocun.getText().toString())) {
                    tileBaocun.setText("取消");
                    editWriteMode = true;
                } else {
                    tileBaocun.setText("编辑");
                    editWriteMode = false;
                }
                setEditMode(editWriteMode);
                break;
            case R.id.down_manage_relativelayou:
                // needRefresh is set before the edit-mode check, so even a tap blocked in edit
                // mode reloads the list on the next onResume.
                needRefresh = true;
                if (editWriteMode) {
                    return;
                }
                startActivity(new Intent(context,BLDataDownLoadActivity.class));
                break;
            case R.id.my_download_all_election://全选 / 取消全选
                // With no rows there is nothing to select, so only a toast is shown and the label
                // stays unchanged.
                if (downloadAdapter.getItemCount() == 0) {
                    ToastUtils.show("您还没有缓存资料");
                    break;
                }
                // The label doubles as state: 全选 selects every key in itemKeys and switches to
                // 取消全选, while the other text clears the selection.
                if (myDownloadAllElection.getText().equals("全选")) {
                    myDownloadAllElection.setText("取消全选");
                    downloadAdapter.setAllSelected(itemKeys, true);
                } else {
                    myDownloadAllElection.setText("全选");
                    downloadAdapter.setAllSelected(itemKeys, false);
                }
                break;
            case R.id.my_download_cancel_selection://删除选中并退出编辑
                // Deleting also leaves edit mode: the selector bar hides, the storage bar returns,
                // and the adapter gets the reloaded list so the empty view matches its count.
                myDownloadSelector.setVisibility(View.GONE);
                downLubocacheRelativelayout.setVisibility(View.VISIBLE);
                deleteSelected();
                tileBaocun.setText("编辑");
                setEditMode(false);
                downloadAdapter.setData(downZLDowninList);
                if (downloadAdapter.getItemCount() == 0) {
                    emptyView.showEmpty("暂无资料");
                } else {
                    emptyView.hideEmpty();
                }
                break;
        }
    }

    //删除选中
    private void deleteSelected() {
        // Each selected key is looked up in the adapter's data and deleted from disk and database,
        // then the list is reloaded once after all deletions; with no selection only a toast is
        // shown.
        List<String> seletedItemKeys = downloadAdapter.getSelectedKeys();
        if (seletedItemKeys != null && seletedItemKeys.size() > 0) {
            for (int i = 0; i < seletedItemKeys.size(); i++) {
                deleteTask(findTask(seletedItemKeys.get(i)));
            }
            refreshList();
        } else {
            ToastUtils.show("请选择要删除的资料文件");
        }
    }
    @Override
    public void onDownloadListUpdated(List<DownloadTask> dList) {
        // Replaces the local queue copy with the service's list and shows the first task; a null
        // or empty list hides the header instead, which reloads the finished list.
        if (dList != null && dList.size() > 0) {
            downloadTasks.clear();
            downloadTasks.addAll(dList);
            taskCount = dList.size();
            showDownloadState(downloadTasks.get(0));
        } else {
            hideDownloadProgress();
        }
    }
    @Override
    public void onDownloadListRefreshed(List<DownloadTask> dList) {

    }
    @Override
    public void onDownloadListReset(List<DownloadTask> dList) {

    }
    @Override
    public void onItemInserted(int position) {

    }
    @Override
    public void onItemUpdated(int position, String taskKey) {

    }
    @Override
    public void onItemRangeChanged(int position, String taskKey) {
        // Shows the task at the reported position from the local copy; the taskKey argument is
        // ignored.
        showDownloadState(downloadTasks.get(position));
    }
    @Override
    public void onItemStateUpdated(int position, String taskKey) {

    }
    @Override
    public void onItemChanged(int position, String taskKey) {

    }
    @Override
    public void onItemRemoved(int position, String taskKey) {
        // Keeps the local copy and count aligned with the service's removal, then hides the
        // header, which also reloads the finished list.
        taskCount--;
        downloadTasks.remove(position);
        hideDownloadProgress();
    }
    @Override
    public void onCountChanged() {
        // Resets the count and hides the header, which also reloads the finished list.
        taskCount = 0;
        hideDownloadProgress();
    }

    //删除
    private void deleteTask(DownloadTask task) {
        // Scans all data tasks of the user and account; for each whose file path equals the given
        // task's, deletes the file if it exists and removes the database row by the given task's
        // id.
        TaskDatabaseManager dbm = TaskDatabaseManager.getInstance(context);
        List<DownloadTask> dList = dbm.queryDataTaskList(UserSession.getUserId(),UserSession.getAccount());
        if (dList != null && dList.size() > 0) {
            for (int i = 0; i < dList.size(); i++) {
                DownloadTask item = dList.get(i);
                if (item.getFilePath().equals(task.getFilePath())) {
                    File filepdf = new File(task.getFilePath());
                    if (filepdf.exists()) {
                        filepdf.delete();
                    }
                    dbm.deleteDataTask(task.getTaskId());
                }
            } }
    }
    private void refreshList() {
        // itemKeys is rebuilt in the same order and every row is reset to unselected; the count
        // label and storage bar are then recomputed the same way initData does.
        downZLDowninList.clear();
        itemKeys.clear();
        TaskDatabaseManager dbm = TaskDatabaseManager.getInstance(context);
        List<DownloadTask> dlSuccessList = dbm.queryDataTasksByUserStatus(UserSession.getUserId(), "4",UserSession.getAccount());
        downZLDowninList.addAll(dlSuccessList);
        if (downZLDowninList != null && downZLDowninList.size() > 0) {
            for (int i = 0; i < downZLDowninList.size(); i++) {
                downZLDowninList.get(i).setSelected(false);
                itemKeys.add(downZLDowninList.get(i).getTaskId());
            }
            emptyView.hideEmpty();
        } else {
            emptyView.showEmpty("暂无资料");
        }
        downloadAdapter.notifyDataSetChanged();
        dowmSuccessNumber.setText("已缓存(" + dlSuccessList.size() + ")");
        long usedSize = StorageUtils.getTotalSize() - StorageUtils.getAvailableSize();
        int usedProgress = (int) (StorageUtils.convertSize(StorageUtils.getTotalSize()) - StorageUtils.convertSize(StorageUtils.getAvailableSize()));
        downLubocacheProgressBar.setMax((int) (StorageUtils.convertSize(StorageUtils.getTotalSize())));
        downLubocacheProgressBar.setProgress(usedProgress);
        lubocacheSizeText.setText("已使用" + StorageUtils.formatSize(usedSize, false) + "，剩余" + StorageUtils.formatSize(StorageUtils.getAvailableSize(), false)
                + "可用");
    }
    private DownloadTask findTask(String itemKey) {
        // Linear search of the adapter's data by task id; returns the first match, or null when no
        // row has that id.
        DownloadTask task = null;
        List<DownloadTask> tasks = downloadAdapter.getData();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask temp = tasks.get(i);
            if (temp.getTaskId().equals(itemKey)) {
                task = temp;
                break;
            }
        }
        return task;
    }

    public void showDownloadState(DownloadTask task) {
        // Returns early once the activity is destroyed, so a late callback does not touch its
        // views.
        if (isDestroyed()) {
            return;
        }
        downManageRelativelayou.setVisibility(View.VISIBLE);
        downManageLine.setVisibility(View.VISIBLE);

        // 状态: 1 下载中, 3 等待中, 2 已暂停
        if (task.getState() == 1) {
            downState.setText("正在下载("+taskCount+")");
            downState.setTextColor(context.getResources().getColor(R.color.black_bg));
        } else if (task.getState() == DownloadService.STATE_WAITING) {
            downState.setText("等待中("+taskCount+")");
            downState.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else if (task.getState() == DownloadService.STATE_PAUSED) {
            downState.setText("下载暂停("+taskCount+")");
            downState.setTextColor(context.getResources().getColor(R.color.address_button_red));
        }
        // A state outside the three handled above keeps the previous label, but progress and name
        // still update.
        progressBar.setProgress(task.getProgress());
        downName.setText(task.getName());
    }
    public void hideDownloadProgress() {
        // Same destroyed guard as showDownloadState; the reload at the end also refreshes the
        // storage bar.
        if (isDestroyed()) {
            return;
        }
        downManageRelativelayou.setVisibility(View.GONE);
        downManageLine.setVisibility(View.GONE);
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after an item click or header tap has set needRefresh, and registers the
        // callback again only while the binder is connected.
        if (needRefresh) {
            refreshList();
            needRefresh = false;
            if (downloadBinder != null) {
                downloadBinder.bindPdfCallback(this);
            }
        }
    }
    public void setEditMode(boolean editWriteMode) {
        // Returns early until initData has created the adapter. Entering edit mode shows the
        // select and delete bar in place of the storage bar and resets the select-all label to 全选.
        if (downloadAdapter == null) {
            return;
        }
        downloadAdapter.setEditable(editWriteMode);
        this.editWriteMode = editWriteMode;
        if (editWriteMode) {
            myDownloadSelector.setVisibility(View.VISIBLE);
            downLubocacheRelativelayout.setVisibility(View.GONE);
            myDownloadAllElection.setText("全选");
        } else {
            myDownloadSelector.setVisibility(View.GONE);
            downLubocacheRelativelayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same connection object that bindDownloadService bound with.
        context.getApplicationContext().unbindService(serviceConnection);
    }
}
