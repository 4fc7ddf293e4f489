/*
 * Shows the user's finished video downloads grouped by course, plus a status strip for whatever
 * the download service is still working on. loadData reads groups from TaskDatabaseManager, counts
 * and sizes each group's videos, drops groups with no child tasks, fills the adapter, draws device
 * storage usage and then binds DownloadService. From then on the service drives the status strip
 * through the DownloadListener callbacks. refreshList repeats the same database scan when onResume
 * finds needRefresh set, after a deletion, and after queue events. Selection mode, switched from
 * the hosting activity through setSelectionMode, lets the user select every group or delete the
 * selected groups together with their files and records.
 */
package com.bl.blcj.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.adapter.DownloadedGroupAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.BLDownloadActivity;
import com.bl.blcj.download.ChildTask;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.GroupTask;
import com.bl.blcj.download.VideoTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.listener.download.DownloadListener;
import com.bl.blcj.utils.FileSizeUtils;
import com.bl.blcj.utils.StorageUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BLLuBoDownFragment extends BaseFragment implements DownloadListener {

    @BindView(R.id.down_manage_relativelayou)
    RelativeLayout downManageRelativelayou;
    private DownloadedGroupAdapter adapter;
    @BindView(R.id.down_manage_recyclerview)
    RecyclerView downManageRecyclerview;
    @BindView(R.id.my_download_all_election)
    TextView myDownloadAllElection;
    @BindView(R.id.my_download_cancel_selection)
    TextView myDownloadCancelSelection;
    @BindView(R.id.my_download_selector)
    LinearLayout myDownloadSelector;
    @BindView(R.id.dowm_success_number)
    TextView dowmSuccessNumber;
    @BindView(R.id.down_state)
    TextView downState;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.down_name)
    TextView downName;
    @BindView(R.id.down_manage_line)
    TextView downManageLine;
    @BindView(R.id.down_lubocache_progressBar)
    ProgressBar downLubocacheProgressBar;
    @BindView(R.id.lubocache_size_text)
    TextView cacheSizeText;
    @BindView(R.id.down_lubocache_relativelayout)
    RelativeLayout downLubocacheRelativelayout;
    @BindView(R.id.lubodown_linearlayout)
    LinearLayout lubodownLinearlayout;
    /**
     * Per-group scratch counter of videos; it is zeroed after every group so each group's item
     * count covers only its own children.
     */
    private int itemCount;
    /**
     * Running count of finished videos across all kept groups, shown in the "已缓存(n)" header;
     * refreshList zeroes it before rescanning.
     */
    private int successCount;
    /**
     * Per-group size in GB, summed as a float and zeroed after every group.
     */
    private float totalSizeGb;
    /**
     * The same list instance is passed to the adapter in loadData; refreshList clears and refills
     * it in place before handing it back through setItems.
     */
    private List<GroupTask> downloadList;
    /**
     * Null until the service connects and again after it disconnects, so onResume checks it before
     * re-registering the callback.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Set when the adapter reports a selection reset or when the user opens the download screen;
     * onResume consumes it and clears it.
     */
    private boolean needRefresh = false;
    /**
     * Group ids in list order, passed to adapter.selectAll; refreshList clears it before
     * refilling, while loadData only appends.
     */
    private ArrayList<String> videoKeys = new ArrayList<>();

    private EmptyView emptyView;
    /**
     * Number of queued tasks shown in the status text: set from onTasksLoaded, decremented on each
     * finish, zeroed on onEmpty.
     */
    private int pendingCount = 0;
    /**
     * Mirrors the service queue; the position in listener callbacks is used as an index into this
     * list.
     */
    private List<VideoTask> downloadItems = new ArrayList<>();


    @Override
    public void loadData() {
        // The empty view is shown up front and is hidden only once at least one group survives the
        // scan below.
        emptyView = new EmptyView(lubodownLinearlayout);
        emptyView.showEmpty("暂无视频");
        downloadList = TaskDatabaseManager.getInstance(context).queryGroupTaskList(UserSession.getUserId(), UserSession.getColumnSonId(), UserSession.getAccount());
        if (downloadList != null && downloadList.size() > 0) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            for (int i = 0; i < downloadList.size(); i++) {
                GroupTask task = downloadList.get(i);
                // Clears any selection flag carried by the stored group so the list opens with
                // nothing selected.
                task.setSelected(false);
                videoKeys.add(task.getGroupId());
                List<ChildTask> childTaskList = TaskDatabaseManager.getInstance(context).queryChildTaskList(task.getGroupId(), UserSession.getAccount());
                if (childTaskList != null && childTaskList.size() > 0) {
                    for (int j = 0; j < childTaskList.size(); j++) {
                        ChildTask childTaskBean = childTaskList.get(j);
                        // Only the tasks returned for the "4" state argument are counted; their
                        // number feeds both this group's item count and the overall header count.
                        List<VideoTask> taskList = TaskDatabaseManager.getInstance(context).queryTasksByChild(childTaskBean.getChildId(), "4", UserSession.getAccount());
                        itemCount += taskList.size();
                        successCount += taskList.size();
                        for (int k = 0; k < taskList.size(); k++) {
                            VideoTask videoTask = taskList.get(k);
                            // Adds each video file's size, in GB, to the group's running total.
                            double gbValue = FileSizeUtils.getGbValue(videoTask.getFilePath(), 4);
                            totalSizeGb = (float) (totalSizeGb + gbValue);
                        }
                    }
                    // With at most two fraction digits a total of 1.23456 GB formats as "1.23" and
                    // is stored as "1.23G"; NumberFormat.getInstance follows the default locale,
                    // so the decimal separator can differ.
                    String totalSizeStr = nf.format(totalSizeGb);
                    task.setItemCount(itemCount + "");
                    task.setTotalSize(totalSizeStr + "G");
                } else {
                    // A group with no child tasks is deleted from the database and from the list,
                    // so it never reaches the adapter.
                    TaskDatabaseManager.getInstance(context).deleteGroupTask(task.getGroupId());
                    downloadList.remove(i);
                    // the next group moved into this index
                    i--;
                }
                // Reset before the next group; without this, sizes and counts would carry over
                // from group to group.
                itemCount = 0;
                totalSizeGb = 0;
            }
            itemCount = 0;
            totalSizeGb = 0;
            // If every group was removed as childless, the empty view stays visible from the call
            // above.
            if (!downloadList.isEmpty()) {
                emptyView.hideEmpty();
            }
        }
        dowmSuccessNumber.setText("已缓存(" + successCount + ")");
        adapter = new DownloadedGroupAdapter(context, downloadList);
        // The adapter reports selection changes here: a reset marks the list for rescanning on the
        // next resume, and each count change relabels the delete button as "删除(n)".
        adapter.setSelectionListener(new DownloadedGroupAdapter.SelectionListener() {
            @Override
            public void onSelectionReset() {
                needRefresh = true;

            }

            @Override
            public void onSelectionCountChanged(List<String> selectedKeys) {
                myDownloadCancelSelection.setText("删除(" + selectedKeys.size() + ")");
            }
        });
        downManageRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        downManageRecyclerview.setAdapter(adapter);
        // 获取全部存储空间
        long totalSpace = StorageUtils.getTotalSize();
        // 获取可用存储空间
        long availableSpace = StorageUtils.getAvailableSize();
        // Used space is the converted total minus the converted available size, cast to int for
        // the progress bar; for example, converted values of 128 total and 40 available give a max
        // of 128 and a progress of 88.
        int allSize = (int) (StorageUtils.convertSize(StorageUtils.getTotalSize()) - StorageUtils.convertSize(StorageUtils.getAvailableSize()));
        downLubocacheProgressBar.setMax((int) StorageUtils.convertSize(StorageUtils.getTotalSize()));
        downLubocacheProgressBar.setProgress(allSize);
        // 输出信息
        cacheSizeText.setText("已使用" + StorageUtils.formatSize(totalSpace - availableSpace, false) + "，剩余" + StorageUtils.formatSize(StorageUtils.getAvailableSize(), false) + "可用");
        // Binding comes last so that listener callbacks, which can call refreshList, find the
        // adapter and empty view already created.
        bindDownloadService();
    }

    private void bindDownloadService() {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        // Binds through the application context; onDestroy must unbind through that same context.
        context.getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Once connected, registers this fragment as the service's video listener so queue events
     * arrive in the callbacks below.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.bindVideoCallback(BLLuBoDownFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // After returning from another screen the list is rescanned and the listener is registered
        // again, provided the service is still connected.
        if (needRefresh) {
            refreshList();
            needRefresh = false; // 重置标记
            // 重新绑定下载监听
            if (downloadBinder != null) {
                downloadBinder.bindVideoCallback(BLLuBoDownFragment.this);
            }

        }
    }

    /**
     * Repeats the loadData scan over the current database contents and refreshes the header, the
     * adapter, the empty view and the storage bar.
     */
    private void refreshList() {
        successCount = 0;
        totalSizeGb = 0;
        videoKeys.clear();
        // Clearing the list before the query empties the adapter's backing list, because it is the
        // same instance.
        downloadList.clear();

        List<GroupTask> list = TaskDatabaseManager.getInstance(context).queryGroupTaskList(UserSession.getUserId(), UserSession.getColumnSonId(), UserSession.getAccount());
        downloadList.addAll(list);
        if (downloadList != null && downloadList.size() > 0) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            for (int i = 0; i < downloadList.size(); i++) {
                GroupTask task = downloadList.get(i);
                task.setSelected(false);
                videoKeys.add(task.getGroupId());
                List<ChildTask> childTaskList = TaskDatabaseManager.getInstance(context).queryChildTaskList(task.getGroupId(), UserSession.getAccount());
                if (childTaskList != null && childTaskList.size() > 0) {
                    for (int j = 0; j < childTaskList.size(); j++) {
                        ChildTask childTaskBean = childTaskList.get(j);
                        List<VideoTask> taskList = TaskDatabaseManager.getInstance(context).queryTasksByChild(childTaskBean.getChildId(), "4", UserSession.getAccount());
                        itemCount += taskList.size();
                        successCount += taskList.size();
                        for (int k = 0; k < taskList.size(); k++) {
                            VideoTask videoTask = taskList.get(k);
                            double gbValue = FileSizeUtils.getGbValue(videoTask.getFilePath(), 4);
                            totalSizeGb = (float) (totalSizeGb + gbValue);
                        }
                    }
                    String totalSizeStr = nf.format(totalSizeGb);
                    task.setItemCount(itemCount + "");
                    task.setTotalSize(totalSizeStr + "G");
                } else {
                    TaskDatabaseManager.getInstance(context).deleteGroupTask(task.getGroupId());
                    downloadList.remove(i);
                    // the next group moved into this index
                    i--;
                }
                itemCount = 0;
                totalSizeGb = 0;
            }
            // Unlike loadData, this path can also show the empty view again, because groups may
            // have disappeared since the last scan.
            if (downloadList.isEmpty()) {
                emptyView.showEmpty("暂无视频");
            } else {
                emptyView.hideEmpty();
            }
        } else {
            emptyView.showEmpty("暂无视频");
        }
        // 重新设置列表数据
        adapter.setItems(downloadList);
        // Keeps the scratch fields at zero for the next scan.
        itemCount = 0;
        totalSizeGb = 0;
        //设置已缓存视频数量
        dowmSuccessNumber.setText("已缓存(" + successCount + ")");
        // 获取全部存储空间
        long totalSpace = StorageUtils.getTotalSize();
        // 获取可用存储空间
        long availableSpace = StorageUtils.getAvailableSize();
        int allSize = (int) (StorageUtils.convertSize(StorageUtils.getTotalSize()) - StorageUtils.convertSize(StorageUtils.getAvailableSize()));
        downLubocacheProgressBar.setMax((int) StorageUtils.convertSize(StorageUtils.getTotalSize()));
        downLubocacheProgressBar.setProgress(allSize);
        // 输出信息
        cacheSizeText.setText("已使用" + StorageUtils.formatSize(totalSpace - availableSpace, false) + "，剩余" + StorageUtils.formatSize(StorageUtils.getAvailableSize(), false) + "可用");
    }

    /**
     * Mirrors the adapter's selection mode; while true, tapping the status strip does not open the
     * download screen.
     */
    private boolean selectionMode = false;


    @OnClick({R.id.down_manage_relativelayou, R.id.my_download_all_election, R.id.my_download_cancel_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.down_manage_relativelayou:
                // needRefresh is set before the selection-mode check, so even a blocked tap
                // triggers a rescan on the next resume.
                needRefresh = true;
                if (selectionMode)
                    return;
                startActivity(new Intent(context, BLDownloadActivity.class));
                break;
            case R.id.my_download_all_election:
                if (adapter.getItemCount() != 0) {
                    // The button's own label records whether the next tap selects or deselects
                    // every group key.
                    if (myDownloadAllElection.getText().equals("全选")) {
                        myDownloadAllElection.setText("取消全选");
                        adapter.selectAll(videoKeys, true);
                    } else {
                        myDownloadAllElection.setText("全选");
                        adapter.selectAll(videoKeys, false);
                    }
                } else {
                    ToastUtils.show("您还没有缓存视频");
                }
                break;
            case R.id.my_download_cancel_selection:
                // Leaving selection mode: deleteSelected runs first, which also rescans the list,
                // and only afterwards are the hosting activity and the adapter switched out of
                // edit mode.
                myDownloadSelector.setVisibility(View.GONE);
                downLubocacheRelativelayout.setVisibility(View.VISIBLE);
                // 执行删除操作
                deleteSelected();
                ((BLDownManageActivity) getActivity()).toggleEditMode();
                adapter.setSelectionMode(false);
                if (adapter.getItemCount() == 0) {
                    emptyView.showEmpty("暂无视频");
                } else {
                    emptyView.hideEmpty();
                }
                break;
        }
    }

    /**
     * Each selected key is resolved to its group among the adapter's items, its files and rows are
     * removed, and then the group row is deleted; the list is rescanned once after all deletions.
     */
    private void deleteSelected() {
        List<String> selectedKeys = adapter.getSelectedKeys();
        if (selectedKeys != null && selectedKeys.size() > 0) {
            for (int i = 0; i < selectedKeys.size(); i++) {
                GroupTask selectedItem = findTask(selectedKeys.get(i));
                deleteTaskFiles(selectedItem);
                TaskDatabaseManager.getInstance(context).deleteGroupTask(selectedItem.getGroupId());
            }
            refreshList();
        } else {
            ToastUtils.show("请选择要删除的视频文件");
        }
    }

    /**
     * For each child task of the group, the child row is deleted, then that child's "4"-state
     * tasks are queried; each task whose file exists on disk has the file removed, and each task's
     * row is deleted.
     */
    private void deleteTaskFiles(GroupTask selectedItem) {
        // 删除文件逻辑
        List<ChildTask> childTaskList = TaskDatabaseManager.getInstance(context).queryChildTaskList(selectedItem.getGroupId(), UserSession.getAccount());
        if (childTaskList != null && childTaskList.size() > 0) {
            for (int j = 0; j < childTaskList.size(); j++) {
                ChildTask childTaskBean = childTaskList.get(j);
                TaskDatabaseManager.getInstance(context).deleteChildTask(childTaskBean.getChildId());
                List<VideoTask> taskList = TaskDatabaseManager.getInstance(context).queryTasksByChild(childTaskBean.getChildId(), "4", UserSession.getAccount());
                for (int k = 0; k < taskList.size(); k++) {
                    VideoTask videoTask = taskList.get(k);
                    File file = new File(videoTask.getFilePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    TaskDatabaseManager.getInstance(context).deleteTask(videoTask.getTaskId());
                }
            }
        }
    }

    /**
     * Linear search over the adapter's current items by group id; returns null when no group
     * matches.
     */
    private GroupTask findTask(String key) {
        List<GroupTask> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            GroupTask task = items.get(i);
            if (task.getGroupId().equals(key)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Ignored until loadData has created the adapter; entering the mode resets the select-all
     * label to "全选", so the first tap selects everything.
     */
    public void setSelectionMode(boolean inSelectionMode) {
        if (adapter == null)
            return;
        adapter.setSelectionMode(inSelectionMode);
        selectionMode = inSelectionMode;
        if (inSelectionMode) {
            myDownloadSelector.setVisibility(View.VISIBLE);
            downLubocacheRelativelayout.setVisibility(View.GONE);
            myDownloadAllElection.setText("全选");
        } else {
            myDownloadSelector.setVisibility(View.GONE);
            downLubocacheRelativelayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lubodown;
    }


    // ==================== DownloadListener接口实现 ====================

    @Override
    public void onAllQueued(List<VideoTask> items) {

    }

    @Override
    public void onUpdate(int position, String taskId) {
        updateDownloadState(downloadItems.get(position));
    }

    /**
     * Updates the strip only while the fragment is resumed. State 1, STATE_WAITING and
     * STATE_PAUSED each set their own label and colour; any other state leaves the previous text
     * but still updates the progress and the lesson name.
     */
    public void updateDownloadState(VideoTask videoTask) {
        // 处理各种状态
        if (this.isResumed()) {
            downManageRelativelayou.setVisibility(View.VISIBLE);
            downManageLine.setVisibility(View.VISIBLE);
            if (videoTask.getState() == 1) {
                downState.setText("正在下载(" + pendingCount + ")");
                downState.setTextColor(context.getResources().getColor(R.color.black_bg));
            } else if (videoTask.getState() == DownloadService.STATE_WAITING) {
                downState.setText("等待中(" + pendingCount + ")");
                downState.setTextColor(context.getResources().getColor(R.color.colorTheme));
            } else if (videoTask.getState() == DownloadService.STATE_PAUSED) {
                downState.setText("下载暂停(" + pendingCount + ")");
                downState.setTextColor(context.getResources().getColor(R.color.address_button_red));
            }
            progressBar.setProgress(videoTask.getProgress());
            downName.setText(videoTask.getLessonName());
        }
    }

    @Override
    public void onFinish(int position, String taskId) {
        // Removing the finished task keeps later positions aligned with the service queue.
        // onDownloadListEmpty runs after every finish, so while resumed the strip is hidden and
        // the list is rescanned to show the new video.
        pendingCount--;
        downloadItems.remove(position);
        onDownloadListEmpty();
    }

    @Override
    public void onAllPaused(List<VideoTask> items) {

    }

    @Override
    public void onEmpty() {
        // The queue has no tasks left, so the pending count is zeroed before the strip is hidden.
        pendingCount = 0;
        onDownloadListEmpty();
    }

    /**
     * Replaces the mirrored queue with the service's list, counts it as pending and shows its
     * first task in the strip.
     */
    @Override
    public void onTasksLoaded(List<VideoTask> list) {
        if (list != null && list.size() > 0) {
            downloadItems.clear();
            downloadItems.addAll(list);
            VideoTask videoTask = downloadItems.get(0);
            pendingCount = list.size();
            updateDownloadState(videoTask);
        } else {
            // 下载队列为空
            onDownloadListEmpty();
        }
    }

    /**
     * Does nothing unless the fragment is resumed, so events that arrive in the background leave
     * the strip and the list unchanged.
     */
    public void onDownloadListEmpty() {
        if (this.isResumed()) {
            // 下载队列为空
            downManageRelativelayou.setVisibility(View.GONE);
            downManageLine.setVisibility(View.GONE);
            // 刷新数据
            refreshList();
        }
    }

    @Override
    public void onTaskAdded(int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds through the application context, matching how bindDownloadService bound.
        context.getApplicationContext().unbindService(serviceConnection);
    }

    @Override
    public void onStart(int position, String taskId) {

    }

    @Override
    public void onSwitch(int position, String taskId) {

    }

    @Override
    public void onStop(int position, String taskId) {

    }

}
