/*
 * Lists PDF download tasks from DownloadService and lets the user start, pause, select and delete
 * them. initData draws the storage bar, builds the adapter over downloadItems and binds the
 * service. On connection the binder registers this activity as its PDF callback, and the service
 * then drives the list through the DownloadCallback methods. User actions go back through
 * downloadBinder, so every call through it assumes the connection is up. The title counter,
 * allUrls and the toolbar labels are kept in step with downloadItems by hand at each change.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.DownloadAdapter;
import com.bl.blcj.listener.download.DownloadCallback;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.DownloadTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.utils.NetworkUtils;
import com.bl.blcj.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BLDataDownLoadActivity extends BaseActivity implements DownloadAdapter.DownloadAdapterListener, DownloadCallback {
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
    @BindView(R.id.my_download_pause)
    TextView myDownloadPause;
    @BindView(R.id.my_download_star)
    TextView myDownloadStar;
    @BindView(R.id.my_download_starlinear)
    LinearLayout myDownloadStarlinear;
    @BindView(R.id.down_recyclerview)
    RecyclerView downRecyclerview;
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
    @BindView(R.id.my_download_relativelayout)
    RelativeLayout myDownloadRelativelayout;

    /**
     * Renders downloadItems and holds the selection. Rows are marked by download URL.
     */
    private DownloadAdapter mDownloadAdapter;

    /**
     * Flipped by the edit toggle and cleared after a delete. It is passed to setEditMode before it
     * is flipped.
     */
    private boolean isSelectionMode = false;

    //当前已缓存或在缓存的数量
    private int cached_count = 0;

    /**
     * Null until onServiceConnected runs and again after a disconnect.
     */
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * Holds the URL of every listed task. Select-all passes this set to the adapter, so it has to
     * track the rows.
     */
    private ArrayList<String> allUrls;

    /**
     * Backing list handed to the adapter. The callbacks replace it or remove from it, then notify
     * the adapter.
     */
    private List<DownloadTask> downloadItems = new ArrayList<>();

    /**
     * On connect it keeps the binder and registers this activity, so no callbacks arrive before
     * the binding completes.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.bindPdfCallback(BLDataDownLoadActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    /**
     * The adapter is built before bindDownloadService, so callbacks that start once the service
     * connects find it ready.
     */
    @Override
    public void initData() {
        tileBaocun.setText("编辑");
        allUrls = new ArrayList<>();
        downRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        downRecyclerview.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) downRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mDownloadAdapter = new DownloadAdapter(downloadItems, this, context);
        downRecyclerview.setAdapter(mDownloadAdapter);

        // 已使用的存储空间
        long cache = StorageUtils.getTotalSize() - StorageUtils.getAvailableSize();
        // Max and progress both pass through StorageUtils.convertSize, so the bar's fill is used
        // space over total space in the same unit. The text below uses raw byte values through
        // formatSize.
        int usedProgress = (int) (StorageUtils.convertSize(StorageUtils.getTotalSize()) - StorageUtils.convertSize(StorageUtils.getAvailableSize()));
        downProgressBar.setMax((int) StorageUtils.convertSize(StorageUtils.getTotalSize()));
        downProgressBar.setProgress(usedProgress);
        String available = StorageUtils.formatSize(StorageUtils.getAvailableSize(), false);
        cacheSizeText.setText("已使用" + StorageUtils.formatSize(cache, false) + "，剩余" + available + "可用");
        bindDownloadService();
    }

    @Override
    public void onItemStateUpdated(int position, String taskId) {
    }

    @Override
    public void onDownloadListUpdated(List<DownloadTask> items) {
        // A null update returns early; an empty one clears the rows and the count.
        if (items == null) {
            return;
        }
        // 处理下载列表更新事件
        downloadItems.clear();
        downloadItems.addAll(items);
        mDownloadAdapter.notifyDataSetChanged();
        // 获取当前已缓存或在缓存的数量
        cached_count = mDownloadAdapter.getItemCount();
        tileText.setText("正在缓存(" + cached_count + ")");
        allUrls.clear();
        // Every row is reset to unselected, while allUrls gets every URL. Select-all later
        // works on this full set.
        for (int i = 0; i < downloadItems.size(); i++) {
            downloadItems.get(i).setSelected(false);
            allUrls.add(downloadItems.get(i).getDownloadUrl());
        }
        // After a full refresh every row is unselected and the adapter is put into edit mode with
        // true.
        mDownloadAdapter.setEditMode(true);
    }

    /**
     * The bind goes through the application context, so onDestroy must unbind through that same
     * context.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onItemInserted(int position) {
        mDownloadAdapter.notifyItemInserted(position);
    }

    /**
     * Rows that the service reports as changed are refreshed through the whole visible range.
     */
    @Override
    public void onItemRangeChanged(int position, String taskId) {
        // Always refreshes the whole list. position and taskId are not used.
        mDownloadAdapter.notifyItemRangeChanged(0, downloadItems.size());
    }

    @Override
    public void onItemRemoved(int position, String taskId) {
        // Removes by position from the local list and drops the same URL from allUrls, so
        // select-all cannot reach a removed row.
        final DownloadTask task = downloadItems.remove(position);
        allUrls.remove(task.getDownloadUrl());
        mDownloadAdapter.notifyDataSetChanged();
        // 获取当前已缓存或在缓存的数量
        cached_count = mDownloadAdapter.getItemCount();
        tileText.setText("正在缓存(" + cached_count + ")");
    }

    @Override
    public void onItemChanged(int position, String taskId) {
        mDownloadAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemUpdated(int position, String taskId) {
        mDownloadAdapter.notifyItemChanged(position);
    }

    /**
     * Swaps in the given list but leaves allUrls, the title count and the selection flags as they
     * were.
     */
    @Override
    public void onDownloadListReset(List<DownloadTask> items) {
        downloadItems.clear();
        downloadItems.addAll(items);
        mDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * Same replacement as onDownloadListReset. allUrls and the counter are not rebuilt here.
     */
    @Override
    public void onDownloadListRefreshed(List<DownloadTask> downloads) {
        downloadItems.clear();
        downloadItems.addAll(downloads);
        mDownloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCountChanged() {
        // 获取当前已缓存或在缓存的数量
        cached_count = mDownloadAdapter.getItemCount();
        tileText.setText("正在缓存(" + cached_count + ")");
    }

    /**
     * Checked starts or resumes the task and unchecked pauses it, both as TYPE_PDF. The binder
     * must already be connected.
     */
    @Override
    public void onDownloadToggled(String url, String taskId, boolean isChecked) {
        if (isChecked) {
            downloadBinder.startTask(url, taskId, DownloadService.TYPE_PDF);
        } else {
            downloadBinder.pauseTask(url, taskId, DownloadService.TYPE_PDF);
        }
    }

    /**
     * The empty string is passed through to deleteTask as the third argument unchanged.
     */
    @Override
    public void onDownloadCancelled(String url, String taskId) {
        // 取消下载
        downloadBinder.deleteTask(url, taskId, "", DownloadService.TYPE_PDF);
    }

    /**
     * The delete button label shows how many rows are selected, for example "删除(3)" for three.
     */
    @Override
    public void onSelectionChanged(List<String> selectedIds) {
        myDownloadCancelSelection.setText("删除(" + selectedIds.size() + ")");
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_datadwonload;
    }

    @OnClick({R.id.title_backImage, R.id.tile_baocun, R.id.my_download_cancel_selection, R.id.my_download_all_election, R.id.my_download_pause, R.id.my_download_star})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            // The button text itself decides the direction. "编辑" enters selection mode, and
            // anything else leaves it. An empty list only shows a toast.
            case R.id.tile_baocun:
                if (mDownloadAdapter.getItemCount() != 0) {
                    if (tileBaocun.getText().equals("编辑")) {
                        tileBaocun.setText("取消");
                        // 设置选择模式为 true
                        // 显示选择布局
                        myDownloadSelector.setVisibility(View.VISIBLE);

                        downCachesizeRelativelayout.setVisibility(View.GONE);
                        // 更新 Adapter
                        mDownloadAdapter.setEditMode(isSelectionMode);
                        isSelectionMode = true;
                    } else {
                        tileBaocun.setText("编辑");
                        // 设置选择模式为 false
                        // 隐藏选择布局
                        myDownloadSelector.setVisibility(View.GONE);

                        downCachesizeRelativelayout.setVisibility(View.VISIBLE);
                        // 更新 Adapter
                        mDownloadAdapter.setEditMode(isSelectionMode);
                        isSelectionMode = false;
                    }
                } else {
                    ToastUtils.show("您目前没有缓存的视频");
                }
                break;
            // The selection bar is hidden before deleting. Afterwards the title count is re-read
            // from the adapter, so it reflects the removed rows.
            case R.id.my_download_cancel_selection:
                // 删除选中项并隐藏选择布局
                myDownloadSelector.setVisibility(View.GONE);

                downCachesizeRelativelayout.setVisibility(View.VISIBLE);

                tileBaocun.setText("编辑");
                deleteSelectedItems();
                mDownloadAdapter.setEditMode(true);
                isSelectionMode = false;
                cached_count = mDownloadAdapter.getItemCount();
                tileText.setText("正在缓存(" + cached_count + ")");
                break;
            case R.id.my_download_all_election:
                // The label text is the state here too. "全选" selects all URLs in allUrls and
                // the other label clears them.
                if (myDownloadAllElection.getText().equals("全选")) {
                    myDownloadAllElection.setText("取消全选");
                    mDownloadAdapter.setAllSelected(allUrls, true);
                } else {
                    myDownloadAllElection.setText("全选");
                    mDownloadAdapter.setAllSelected(allUrls, false);
                }
                break;
            case R.id.my_download_pause:
                if (mDownloadAdapter.getItemCount() != 0) {
                    downloadBinder.pauseByType(DownloadService.TYPE_PDF);
                } else {
                    ToastUtils.show("您目前没有缓存的视频");
                }
                break;
            // Needs rows and a network. On wifi the PDF queue starts directly. On a mobile network
            // it starts only if UserSession allows it, otherwise a dialog offers the network
            // settings screen.
            case R.id.my_download_star:
                if (mDownloadAdapter.getItemCount() != 0) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        //判断是否在wifi下
                        if (NetworkUtils.isWifiConnected(context)) {
                            downloadBinder.queueByType(DownloadService.TYPE_PDF);
                        } else if (!UserSession.isMobileDownloadAllowed()) {
                            //运营商网络下不让下载
                            CommonDialog commonDialog = new CommonDialog(context);
                            commonDialog.setMessageText("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启").setNegativeButton("只在wifi缓存", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dismiss();
                                }
                            }).setNegativeButtonColor(context.getResources().getColor(R.color.color_forget_title)).setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, BLNetWorkActivity.class);
                                    startActivity(intent);
                                }
                            }).setPositiveButtonColor(ContextCompat.getColor(context, R.color.address_button_red)).show();
                        } else {
                            //已允许运营商网络下缓存
                            downloadBinder.queueByType(DownloadService.TYPE_PDF);
                        }
                    } else {
                        ToastUtils.show("请检查网络");
                    }
                } else {
                    ToastUtils.show("您目前没有缓存的视频");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The selected ids are download URLs, mapped back to tasks. Each one is removed from the
     * service queue, then its file, database record and row are deleted.
     */
    private void deleteSelectedItems() {
        // 获取要删除的字段列表
        List<String> idList = mDownloadAdapter.getSelectedIds();

        // 遍历要删除的字段列表，逐个删除对应的数据项
        for (int i = 0; i < idList.size(); i++) {
            String id = idList.get(i);
            // 根据字段名删除对应的数据项
            DownloadTask task = findItemByUrl(id);
            downloadBinder.removeTask(task.getTaskId(), DownloadService.TYPE_PDF);
            deleteDownload(task);
        }
    }

    /**
     * The service task, the file on disk, the database row and the list row are removed in that
     * order.
     */
    private void deleteDownload(DownloadTask task) {

        // 删除下载任务
        final File file = new File(task.getFilePath());

        // Only a task whose state is 1 is also sent to deleteTask.
        if (task.getState() == 1) {
            downloadBinder.deleteTask(task.getDownloadUrl(), task.getTaskId(), "", DownloadService.TYPE_PDF);
        }

        // 删除文件
        if (file.exists()) {
            file.delete();
        }

        // 从数据库中删除任务
        TaskDatabaseManager.getInstance(context).deleteDataTask(task.getTaskId());
        // 从列表中删除任务
        for (int i = 0; i < downloadItems.size(); i++) {
            final DownloadTask item = downloadItems.get(i);
            if (task.getDownloadUrl().equals(item.getDownloadUrl())) {
                downloadItems.remove(i);
                mDownloadAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Scans the adapter's data for the first matching URL and returns null when none matches.
     */
    private DownloadTask findItemByUrl(String url) {
        List<DownloadTask> list = mDownloadAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = list.get(i);
            if (task.getDownloadUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Unbinds from the application context that bindDownloadService used. The DownloadService
     * component itself is not stopped here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        context.getApplicationContext().unbindService(serviceConnection);
    }
}
