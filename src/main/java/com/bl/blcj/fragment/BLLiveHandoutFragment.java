/*
 * Shows the current user's finished handout downloads in a list that can be bulk-selected and
 * deleted. Alongside it are a storage usage bar and a strip that summarises the download in
 * progress. initData fills the list from the task database, builds the adapter and binds to
 * DownloadService; once connected, the service drives the progress strip through the
 * DocTaskListener callbacks. Deletions remove files and database rows, then refreshData reloads
 * the list, counts and storage figures into the shared adapterTasks list. Item checks and opening
 * the download manager set needsRefresh, and onResume then reloads and re-registers the callback.
 */
package com.bl.blcj.fragment;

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
import com.bl.blcj.activity.BLDownHandoutTaskActivity;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.adapter.HandoutTaskAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.listener.download.DocTaskListener;
import com.bl.blcj.utils.StorageUtils;
import com.bl.blcj.helper.EmptyView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档下载管理
 */
public class BLLiveHandoutFragment extends BaseFragment implements DocTaskListener {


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

    private HandoutTaskAdapter adapter;

    /**
     * True while the parent activity has put the list into edit mode through setSelectionMode;
     * while it is set, tapping the in-progress strip does not open the task page.
     */
    private boolean isSelecting = false;
    /**
     * Number of tasks the service reported, shown in brackets in the progress strip; onTasksLoaded
     * sets it, onFinish decrements it and onEmpty zeroes it.
     */
    private int taskCount = 0;
    /**
     * Rebuilt together with adapterTasks on each load and passed whole to setAllSelected, so
     * select-all covers exactly the rows last loaded.
     */
    private ArrayList<String> allTaskIds = new ArrayList<>();//记录列表中所有任务的 ID

    private DownloadService.DownloadBinder serviceBinder;//与下载服务通信的 Binder
    /**
     * Copy of the service's task list; onUpdate and onFinish index it by the position the service
     * reports, so it has to stay in step with the service's order.
     */
    private List<DocTask> callbackTasks=new ArrayList<>();

    private EmptyView emptyView;

    /**
     * When set, onResume reloads from the database and clears it again.
     */
    private boolean needsRefresh;

    @Override

    public void initData() {
        // The empty placeholder is shown first and is hidden below only when the query returns
        // rows.
        emptyView=new EmptyView(lubodownLinearlayout);
        emptyView.showEmpty("暂无讲义");
        //显示缓存空间
        long totalSpace = StorageUtils.getTotalSize();
        long freeSpace = StorageUtils.getAvailableSize();

        // Both sizes pass through convertSize before subtracting, so the bar's max and progress
        // share one unit; if convertSize gave 64 for total and 20 for free, the bar would read 44
        // of 64.
        int usedSpace = (int) (StorageUtils.convertSize(totalSpace)-StorageUtils.convertSize(freeSpace));

        downLubocacheProgressBar.setMax((int) StorageUtils.convertSize(totalSpace));
        downLubocacheProgressBar.setProgress(usedSpace);


        // Unlike the bar, the text formats the unconverted difference and free size.
        String sizeText = "已使用" +StorageUtils.formatSize(totalSpace - freeSpace, false)  + "，剩余" +StorageUtils.formatSize(freeSpace, false)+ "可用";
        lubocacheSizeText.setText(sizeText);


        // Only tasks with status "4" for the current user id and account are listed as cached.
        List<DocTask> docfinishDocTaskList = TaskDatabaseManager.getInstance(context).queryHandoutTasksByUserStatus(UserSession.getUserId(),"4", UserSession.getAccount());

        adapterTasks.addAll(docfinishDocTaskList);

        if (adapterTasks != null) {
            if (adapterTasks.size() > 0) {//有数据刷新
                // Every loaded task starts unselected, and its id is collected for select-all.
                for (int i = 0; i < adapterTasks.size(); i++) {
                    adapterTasks.get(i).setSelected(false);
                    allTaskIds.add(adapterTasks.get(i).getTaskId());
                }
                emptyView.hideEmpty();
            }

        }

        // The adapter receives adapterTasks; refreshData later refills that same list and then
        // calls notifyDataSetChanged.
        adapter = new HandoutTaskAdapter(context, adapterTasks);
        adapter.setOnSelectionChangeListener(new HandoutTaskAdapter.OnSelectionChangeListener() {


            @Override
            public void onSelectionChanged(List<String> selectedIds) {
                // The delete label tracks the selection count, so three checked rows give 删除(3).
                myDownloadCancelSelection.setText("删除(" + selectedIds.size() + ")");
            }

            @Override
            public void onItemChecked(int position) {

                needsRefresh = true;

            }


        });
        downManageRecyclerview.setLayoutManager(new LinearLayoutManager(context));

        downManageRecyclerview.setAdapter(adapter);

        // The cached count comes from the query result, not from the adapter.
        dowmSuccessNumber.setText("已缓存(" + docfinishDocTaskList.size() + ")");

        // Binding must come after the adapter exists, because service callbacks can reach
        // refreshData, which calls adapter.notifyDataSetChanged.
        bindDownloadService();

    }

    private void bindDownloadService() {
        Intent intent = new Intent(context, DownloadService.class);
        // Bind and the unbind in onDestroy both go through the application context with the same
        // connection object, and they must stay paired that way.
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lubodown;
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {//用于连接服务和活动
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The binder is cast to DownloadService.DownloadBinder, and this fragment is
            // registered to receive the DocTaskListener events.
            serviceBinder = (DownloadService.DownloadBinder) service;
            serviceBinder.bindDocCallback(BLLiveHandoutFragment.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onResume skips re-registering while the service is gone.
            serviceBinder = null;

        }
    };

    /**
     * Rows backing the list; refreshData refills this list in place rather than replacing it.
     */
    private List<DocTask> adapterTasks = new ArrayList<>();


    @OnClick({R.id.down_manage_relativelayou, R.id.my_download_all_election, R.id.my_download_cancel_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.down_manage_relativelayou://正在下载  去管理页面

                // The flag is set before the edit-mode check, so a reload on return still happens
                // even when the tap is otherwise ignored.
                needsRefresh = true;

                if (isSelecting) {
                    return;
                }
                startActivity(new Intent(context, BLDownHandoutTaskActivity.class));
                break;
            case R.id.my_download_all_election:
                // With an empty list only a toast is shown, and the label stays unchanged.
                if (adapter.getItemCount() == 0) {
                    ToastUtils.show("您还没有缓存讲义");
                    return;
                }
                // The current label decides the toggle direction. setSelectionMode resets it to "全选"
                // each time edit mode starts.
                if (myDownloadAllElection.getText().equals("全选")) {
                    myDownloadAllElection.setText("取消全选");
                    adapter.setAllSelected(allTaskIds, true);

                } else {
                    myDownloadAllElection.setText("全选");
                    adapter.setAllSelected(allTaskIds, false);

                }

                break;
            case R.id.my_download_cancel_selection://删除
                // Deleting also ends edit mode: the selector hides, the storage panel returns and
                // the activity's edit toggle is flipped, even when nothing was selected.
                myDownloadSelector.setVisibility(View.GONE);
                downLubocacheRelativelayout.setVisibility(View.VISIBLE);
                // deleteSelected reloads adapterTasks from the database, so setData below hands
                // the adapter the rows left after the delete.
                deleteSelected();
                ((BLDownManageActivity) getActivity()).toggleEditMode();

                adapter.setEditMode(false);

                adapter.setData(adapterTasks);

                if (adapter.getItemCount() != 0) {//有数据刷新
                    emptyView.hideEmpty();
                } else {
                    emptyView.showEmpty("暂无讲义");
                }

                break;
        }
    }

    private void deleteSelected() {
        // Each selected id is resolved against the adapter's current rows before its file is
        // removed; with nothing selected, only a toast is shown.
        List<String> selectedList = adapter.getSelectedIds();
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                String selectedId = selectedList.get(i);
                DocTask task = findTaskById(selectedId);
                deleteLocalFile(task);

            }
            //删除数据后，再次查询数据库加载数据
            refreshData();
        } else {
            ToastUtils.show("请选择要删除的讲义文件");
        }
    }

    //删除本地讲义文件及其数据库记录
    private void deleteLocalFile(DocTask task) {
        // Matching runs over all of the user's handout tasks, not only the finished ones, and
        // compares file paths; the file is deleted only if it exists, and the database row is then
        // removed by the selected task's id.
        List<DocTask> allTasks = TaskDatabaseManager.getInstance(context).queryHandoutTaskList(UserSession.getUserId(),UserSession.getAccount());
        if (allTasks != null && allTasks.size() > 0) {
            for (int j = 0; j < allTasks.size(); j++) {
                if (allTasks.get(j).getFilePath().equals(task.getFilePath())) {
                    File file = new File(task.getFilePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    TaskDatabaseManager.getInstance(context).deleteHandoutTask(task.getTaskId());
                }
            }
        }

    }

    private DocTask findTaskById(String selectedId) {
        DocTask task = null;
        // Linear scan of the adapter's rows; returns the first task with an equal id, or null when
        // none matches.
        List<DocTask> tasks = adapter.getData();//讲义列表

        for (int j = 0; j < tasks.size(); j++) {
            DocTask temp = tasks.get(j);
            if (temp.getTaskId().equals(selectedId)) {
                task = temp;
                break;
            }
        }
        return task;
    }

    /**
     * 显示当前讲义下载任务的状态和进度
     */
    public void updateDownloadProgress(DocTask downloadDocTask) {
        // Updates are ignored unless the fragment is resumed.
        if (!isResumed()) {
            return;
        }

        downManageRelativelayou.setVisibility(View.VISIBLE);
        downManageLine.setVisibility(View.VISIBLE);

        // Only the label and colour depend on state: a state equal to 1 gets black, STATE_WAITING
        // the theme colour and STATE_PAUSED red; any other state keeps the previous label while
        // progress and name still update.
        if (downloadDocTask.getState() == 1) {
            downState.setText("正在下载(" + taskCount + ")");
            downState.setTextColor(context.getResources().getColor(R.color.black_bg));
        } else if (downloadDocTask.getState() == DownloadService.STATE_WAITING) {
            downState.setText("等待中(" + taskCount + ")");
            downState.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else if (downloadDocTask.getState() == DownloadService.STATE_PAUSED) {
            downState.setText("下载暂停(" + taskCount + ")");
            downState.setTextColor(context.getResources().getColor(R.color.address_button_red));
        }

        progressBar.setProgress(downloadDocTask.getProgress());
        downName.setText(downloadDocTask.getName());
    }

    public void hideManageEntry() {
        // Reached when the service reports no tasks, a finished task or an empty queue; it hides
        // the strip and reloads the cached list from the database.
        if (!isResumed()) {
            return;
        }
        downManageRelativelayou.setVisibility(View.GONE);
        downManageLine.setVisibility(View.GONE);
        refreshData();
    }

    private void refreshData() {
        // Both lists are cleared and refilled in place, so the adapter and select-all see the same
        // rows.
        adapterTasks.clear();
        allTaskIds.clear();

        List<DocTask> allTasks = TaskDatabaseManager.getInstance(context).queryHandoutTasksByUserStatus(UserSession.getUserId(),"4", UserSession.getAccount());

        adapterTasks.addAll(allTasks);

        if (adapterTasks != null) {
            if (adapterTasks.size() > 0) {//有数据刷新
                for (int i = 0; i < adapterTasks.size(); i++) {
                    adapterTasks.get(i).setSelected(false);
                    allTaskIds.add(adapterTasks.get(i).getTaskId());
                }
                emptyView.hideEmpty();
            } else {
                emptyView.showEmpty("暂无讲义");
            }
        }


        //刷新下载管理页面
        adapter.notifyDataSetChanged();

        dowmSuccessNumber.setText("已缓存(" + allTasks.size() + ")");

        //显示缓存空间
        long totalSpace = StorageUtils.getTotalSize();
        long freeSpace = StorageUtils.getAvailableSize();

        int usedSpace = (int) (StorageUtils.convertSize(totalSpace)-StorageUtils.convertSize(freeSpace));

        downLubocacheProgressBar.setMax((int) StorageUtils.convertSize(totalSpace));
        downLubocacheProgressBar.setProgress(usedSpace);


        String sizeText = "已使用" +StorageUtils.formatSize(totalSpace - freeSpace, false)  + "，剩余" +StorageUtils.formatSize(freeSpace, false)+ "可用";
        lubocacheSizeText.setText(sizeText);

    }




    @Override
    public void onTasksLoaded(List<DocTask> tasks) {
        // A non-empty list replaces callbackTasks, sets the count and shows the first task; a null
        // or empty list hides the strip instead.
        if (tasks != null && tasks.size() > 0) {
            callbackTasks.clear();
            callbackTasks.addAll(tasks);
            taskCount = tasks.size();
            updateDownloadProgress(callbackTasks.get(0));
        } else {
            hideManageEntry();
        }
    }

    @Override
    public void onStart(int position, String taskId) {
    }

    @Override
    public void onUpdate(int position, String taskId) {
        // position indexes callbackTasks, so this relies on the service reporting positions in the
        // order of the list it last loaded.
        updateDownloadProgress(callbackTasks.get(position));
    }

    @Override
    public void onTaskError(int position, String taskId) {
    }

    @Override
    public void onFinish(int position, String taskId) {
        // The finished task is removed at its position, which keeps later indexes aligned with the
        // service; with 3 tasks the count drops to 2, and the strip is then hidden and the list
        // reloaded.
        taskCount--;
        callbackTasks.remove(position);

        hideManageEntry();
    }

    @Override
    public void onSwitch(int position, String taskId) {
    }

    @Override
    public void onEmpty() {
        taskCount = 0;
        hideManageEntry();
    }

    @Override
    public void onTaskAdded(int position) {

    }



    @Override
    public void onResume() {
        super.onResume();
        // Only a flagged resume reloads; re-registering the callback points the service's document
        // events back at this fragment.
        if (needsRefresh) {
            refreshData();
            needsRefresh = false;
            if (serviceBinder != null) {
                serviceBinder.bindDocCallback(this);
            }
        }
    }


    public void setSelectionMode(boolean selecting) {
        // Does nothing until initData has created the adapter.
        if (adapter == null) {
            return;
        }
        adapter.setEditMode(selecting);
        isSelecting = selecting;
        //编辑删除模式
        if (selecting) {
            myDownloadSelector.setVisibility(View.VISIBLE);
            downLubocacheRelativelayout.setVisibility(View.GONE);
            myDownloadAllElection.setText("全选");
        } else {
            myDownloadSelector.setVisibility(View.GONE);
            downLubocacheRelativelayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAllPaused(List<DocTask> tasks) {
    }

    @Override
    public void onAllQueued(List<DocTask> tasks) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the bind in bindDownloadService on the application context.
        context.getApplicationContext().unbindService(serviceConnection);
    }
}
