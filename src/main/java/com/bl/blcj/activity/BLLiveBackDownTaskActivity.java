/*
 * Lists the logged-in user's in-progress video downloads, with storage usage, pause-all/start-all
 * and a multi-select delete mode. initView builds the list over downloadItems and, for a logged-in
 * user, binds DownloadService. Once it connects, the activity registers itself as the service's
 * DownloadListener, and the service's callbacks then refill, refresh or shrink the list. Row
 * actions from LiveBackQueueAdapter and the bottom buttons go back to the service through
 * downloadBinder. downloadItems and allTaskIds are kept in step: every load, finish and delete
 * updates both, and the title count is then recomputed from the adapter.
 */
package com.bl.blcj.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.LiveBackQueueAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DownloadItem;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.listener.DownloadListener;
import com.bl.blcj.utils.NetworkUtils;
import com.bl.blcj.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载
 */
public class BLLiveBackDownTaskActivity extends BaseActivity implements LiveBackQueueAdapter.DownloadAdapterListener, DownloadListener {


    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.down_recyclerview)
    RecyclerView downRecyclerview;
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.tile_image)
    ImageView tileImage;
    @BindView(R.id.title_relativelayout)
    RelativeLayout titleRelativelayout;
    @BindView(R.id.my_download_pause)
    TextView myDownloadPause;
    @BindView(R.id.my_download_star)
    TextView myDownloadStar;
    @BindView(R.id.my_download_starlinear)
    LinearLayout myDownloadStarlinear;
    @BindView(R.id.my_download_all_election)
    TextView myDownloadAllElection;
    @BindView(R.id.my_download_cancel_selection)
    TextView myDownloadCancelSelection;
    @BindView(R.id.my_download_selector)
    LinearLayout myDownloadSelector;
    @BindView(R.id.down_progressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.cache_size_text)
    TextView cacheSizeText;
    @BindView(R.id.down_cachesize_relativelayout)
    RelativeLayout downCachesizeRelativelayout;

    /**
     * Row last reported by onPrepare or onUpdate.
     */
    private int updatedPosition = 0;
    private int cacheCount = 0;
    /**
     * Set true when the service reports tasks loaded, preparing, queued or finished, and false on
     * a single stop, a pause-all or empty.
     */
    private boolean dataChanged = false;
    /**
     * Backing list handed to the adapter; service callbacks refer to rows by their index into it.
     */
    private List<DownloadItem> downloadItems = new ArrayList<>();
    /**
     * Task ids of every row in list order, used as the full set for select-all and trimmed as rows
     * finish or are deleted.
     */
    private ArrayList<String> allTaskIds;

    /**
     * Null until the service connects and again after it disconnects; every button and row action
     * calls through it.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private LiveBackQueueAdapter adapter;


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes DownloadService returns its DownloadBinder from its bind.
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.bindDownloadCallback(BLLiveBackDownTaskActivity.this);        //绑定activity
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView() {
        // The title-bar action starts in the non-editing state; onViewClicked tests this label
        // text ("编辑") to decide which way to toggle.
        tileBaocun.setText("编辑");
        allTaskIds = new ArrayList<>();
        downRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        downRecyclerview.setItemAnimator(new DefaultItemAnimator());    //动画防闪烁
        ((SimpleItemAnimator) downRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new LiveBackQueueAdapter(downloadItems, this, context);
        downRecyclerview.setAdapter(adapter);


        // The text uses raw total minus available. The bar instead converts total and available
        // separately with convertSize before subtracting, so max and progress share convertSize's
        // unit and the bar fills by used over total: for example, converted values of 64 total and
        // 20 available give 44 of 64.
        long usedSize = StorageUtils.getTotalSize() - StorageUtils.getAvailableSize();
        int usedProgress = (int) (StorageUtils.convertSize(StorageUtils.getTotalSize())
                - StorageUtils.convertSize(StorageUtils.getAvailableSize()));
        downProgressBar.setMax((int) StorageUtils.convertSize(StorageUtils.getTotalSize()));
        downProgressBar.setProgress(usedProgress);

        cacheSizeText.setText("已使用" + StorageUtils.formatSize(usedSize, false) + "，剩余"
                + StorageUtils.formatSize(StorageUtils.getAvailableSize(), false) + "可用");

        // Without a login no service is bound, downloadBinder stays null and the list stays empty.
        if (UserSession.isLoggedIn()) {
            bindDownloadService();
        }
    }

    private void bindDownloadService() {
        //创建intent对象
        Intent intent = new Intent(this, DownloadService.class);
        // Bound through the application context, so onDestroy must unbind through that same
        // context; BIND_AUTO_CREATE starts the service if it is not already running.
        context.getApplicationContext().bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onTasksLoaded(List<DownloadItem> items) {
        // A null or empty result is ignored, leaving the previous rows and title unchanged.
        if (items != null && items.size() > 0) {
            downloadItems.clear();
            downloadItems.addAll(items);
            adapter.notifyDataSetChanged();
            cacheCount = adapter.getItemCount();
            // The title reads "正在缓存(n)", with n the adapter's row count after the refresh.
            tileText.setText("正在缓存" + "(" + cacheCount + ")");
            allTaskIds.clear();
            // Rebuilds allTaskIds in row order and clears any leftover selection, so a reload
            // always lands in normal mode with nothing selected.
            for (int i = 0; i < downloadItems.size(); i++) {
                downloadItems.get(i).setSelected(false);
                allTaskIds.add(downloadItems.get(i).getTaskId());
            }
            adapter.setNormalMode(true);
            dataChanged = true;
        }
    }

    @Override
    public void onTaskAdded(int position) {
        // The activity adds nothing to its own list here; it only tells the adapter that a row
        // appeared at position.
        adapter.notifyItemInserted(position);
    }

    @Override
    public void onPrepare(int position, String key) {
        dataChanged = true;
        updatedPosition = position;
        // Rebinds every row, not just the one at position.
        adapter.notifyItemRangeChanged(0, downloadItems.size());
    }

    @Override
    public void onTaskFailed(int position, String key) {
    }

    @Override
    public void onFinish(int position, String key) {
        dataChanged = true;
        // position must index downloadItems as currently held. The finished task is also dropped
        // from allTaskIds, so select-all no longer covers it.
        DownloadItem task = downloadItems.remove(position);
        allTaskIds.remove(task.getTaskId());
        adapter.notifyDataSetChanged();
        cacheCount = adapter.getItemCount();
        tileText.setText("正在缓存" + "(" + cacheCount + ")");
    }

    @Override
    public void onUpdate(int position, String key) {
        updatedPosition = position;
        // Only the one row is rebound, and with change animations off its progress updates without
        // flicker.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onStop(int position, String taskId, List<DownloadItem> items) {
        dataChanged = false;
        adapter.notifyItemChanged(position);

    }

    @Override
    public void onAllPaused(List<DownloadItem> downloadItems) {
        // The range size comes from the list the service passes, which shadows the field of the
        // same name.
        adapter.notifyItemRangeChanged(0, downloadItems.size());
        dataChanged = false;
    }

    @Override
    public void onAllQueued(List<DownloadItem> downloadItems) {
        adapter.notifyItemRangeChanged(0, downloadItems.size());
        dataChanged = true;
    }

    @Override
    public void onEmpty() {
        // The count is re-read from the adapter; the rows themselves are not cleared here.
        dataChanged = false;
        cacheCount = adapter.getItemCount();
        tileText.setText("正在缓存" + "(" + cacheCount + ")");
    }

    @Override
    public void onToggleDownload(int position, String downloadKey, boolean play) {
        if (play) {
            // When play is true the task is started. Otherwise it is paused, with an empty string
            // as the first argument and the same type value 3 that every binder call in this class
            // passes.
            downloadBinder.startLiveTask(position, downloadKey);
        } else {
            downloadBinder.pauseTask("", downloadKey, 3);
        }
    }

    @Override
    public void onItemDelete(String downloadUrl, String fileTitle, String downloadKey) {
        // A single-row delete goes straight to the service; unlike deleteSelectedItems, neither
        // the local list nor allTaskIds is changed here.
        downloadBinder.deleteTask(downloadUrl, downloadKey, fileTitle, 3);
    }

    @Override
    public void onSelectionChanged(List<String> selectedKeys) {
        // For example, two selected rows show "删除(2)".
        myDownloadCancelSelection.setText("删除" + "(" + selectedKeys.size() + ")");
    }


    @OnClick({R.id.my_download_all_election, R.id.my_download_cancel_selection, R.id.my_download_pause,
            R.id.my_download_star, R.id.title_backImage, R.id.tile_baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_download_all_election:
                // The label text is the only record of whether everything is selected: "全选" means
                // select all next, and anything else means clear all.
                if (myDownloadAllElection.getText().equals("全选")) {
                    myDownloadAllElection.setText("取消全选");
                    adapter.setAllSelected(allTaskIds, true);
                } else {
                    myDownloadAllElection.setText("全选");
                    adapter.setAllSelected(allTaskIds, false);
                }
                break;
            case R.id.my_download_cancel_selection:
                // Despite its id, this button deletes the selected rows and then leaves edit mode;
                // deleting first makes the title count read afterwards reflect the removals.
                myDownloadSelector.setVisibility(View.GONE);
                downCachesizeRelativelayout.setVisibility(View.VISIBLE);
                tileBaocun.setText("编辑");
                deleteSelectedItems();
                adapter.setNormalMode(true);
                cacheCount = adapter.getItemCount();
                tileText.setText("正在缓存" + "(" + cacheCount + ")");
                break;
            case R.id.my_download_pause:
                if (adapter.getItemCount() == 0) {
                    ToastUtils.show("您目前没有缓存的视频");
                } else {
                    // Pauses every task of type 3 in the service.
                    downloadBinder.pauseByType(3);
                }
                break;
            case R.id.my_download_star:
                if (adapter.getItemCount() == 0) {
                    ToastUtils.show("您目前没有缓存的视频");
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // On mobile data without the user's permission nothing is queued; the
                        // dialog either just closes or opens BLNetWorkActivity so the setting can
                        // be changed.
                        if (!NetworkUtils.isWifiConnected(context) && !UserSession.isMobileDownloadAllowed()) { //移动网络下且未允许移动网络缓存
                            final CommonDialog dialog = new CommonDialog(context);
                            dialog.setMessageText("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启")
                                    .setNegativeButton("只在wifi缓存", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButtonColor(context.getResources().getColor(R.color.color_forget_title))
                                    .setPositiveButton("去设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, BLNetWorkActivity.class);
                                            startActivity(intent);
                                        }
                                    }).setPositiveButtonColor(ContextCompat.getColor(context, R.color.address_button_red))
                                    .show();
                        } else {
                            // Reached on Wi-Fi, or on mobile data when mobile downloads are
                            // allowed.
                            downloadBinder.queueByType(3);
                        }
                    } else {
                        ToastUtils.show("请检查网络");
                    }
                }

                break;
            case R.id.title_backImage:
                finish();
                break;
            case R.id.tile_baocun:
                if (adapter.getItemCount() == 0) {
                    ToastUtils.show("您目前没有缓存的视频");
                } else {
                    // As with select-all, the label text decides the mode: entering edit shows the
                    // selection bar in place of the storage bar, and leaving restores it.
                    if (tileBaocun.getText().equals("编辑")) {
                        tileBaocun.setText("取消");
                        myDownloadSelector.setVisibility(View.VISIBLE);
                        downCachesizeRelativelayout.setVisibility(View.GONE);
                        adapter.setNormalMode(false);
                    }else {
                        tileBaocun.setText("编辑");
                        myDownloadSelector.setVisibility(View.GONE);
                        downCachesizeRelativelayout.setVisibility(View.VISIBLE);
                        adapter.setNormalMode(true);
                    }
                }
                break;
        }
    }

    private void deleteSelectedItems() {
        // The selected keys are task ids, which findTaskByKey matches against getTaskId.
        List<String> deletes = adapter.getSelectedKeys();
        for (int i = 0; i < deletes.size(); i++) {
            DownloadItem task = findTaskByKey(deletes.get(i));
            // Each task is first removed from the service queue. removeItem then deletes its file
            // and database record and drops its row, and finally its id leaves allTaskIds.
            downloadBinder.removeTask(task.getTaskId(), 3);
            removeItem(task);
            allTaskIds.remove(deletes.get(i));
        }
    }

    private void removeItem(DownloadItem item) {
        //删除下载文件及数据记录
        downloadBinder.deleteTask(item.getUrl(), item.getTaskId(), item.getVodId(), 3);
        TaskDatabaseManager.getInstance(context).deleteLiveBackTask(item.getTaskId());

        // Only the first row with a matching task id is removed, and the adapter is told that
        // exact index so the other rows keep their positions.
        for (int i = 0; i < downloadItems.size(); i++) {
            DownloadItem currentItem = downloadItems.get(i);
            if (item.getTaskId().equals(currentItem.getTaskId())) {
                downloadItems.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    private DownloadItem findTaskByKey(String key) {
        // Linear search over the adapter's items by task id; returns null when no row matches.
        List<DownloadItem> allTasks = adapter.getItems();
        for (int i = 0; i < allTasks.size(); i++) {
            DownloadItem currentItem = allTasks.get(i);
            if (currentItem.getTaskId().equals(key)) {
                return currentItem;
            }
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bound only for a member who was logged in; connected means bound.
        if (downloadBinder != null) {
            // The connection was registered on the application context, so it is released there as
            // well.
            context.getApplicationContext().unbindService(serviceConnection);
        }
    }
}
