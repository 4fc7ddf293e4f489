/*
 * Lists a column's child tasks with their finished (state "4") downloads, shows device storage
 * use, and lets the user select and delete downloads. initData loads the list and the storage
 * figures. Edit mode turns on checkboxes in the adapter, which reports selection changes back.
 * Delete removes each selected task's file and database row, drops child tasks left empty, and
 * reloads. Download changes reported through the listener set a flag that reloads the list on the
 * next resume.
 */
package com.bl.blcj.activity;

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
import com.bl.blcj.adapter.DownloadedListAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.ChildTask;
import com.bl.blcj.download.DownloadCallback;
import com.bl.blcj.download.VideoTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存成功目录
 */
public class BLDownSuccessListActivity extends BaseActivity implements DownloadCallback.DownloadListener {
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.tile_image)
    ImageView tileImage;
    @BindView(R.id.tile_baocun)
    TextView tileBaocun;
    @BindView(R.id.title_relativelayout)
    RelativeLayout titleRelativelayout;
    @BindView(R.id.downsuccess_recyclerview)
    RecyclerView downsuccessRecyclerview;
    @BindView(R.id.down_success_progressBar)
    ProgressBar downSuccessProgressBar;
    @BindView(R.id.success_cache_size_text)
    TextView successCacheSizeText;
    @BindView(R.id.down_success_relavicelayout)
    RelativeLayout downSuccessRelavicelayout;
    @BindView(R.id.my_download_all_election)
    TextView myDownloadAllElection;
    @BindView(R.id.my_download_cancel_selection)
    TextView myDownloadCancelSelection;
    @BindView(R.id.my_download_selector)
    LinearLayout myDownloadSelector;
    /**
     * Child tasks of the column, each with its finished tasks attached when it has any; this is
     * the list handed to the adapter.
     */
    private List<ChildTask> columns;
    private DownloadedListAdapter adapter;
    private String columnId;
    /**
     * Ids of all listed tasks across all child tasks, used by select-all and its count; rebuilt on
     * every reload.
     */
    private ArrayList<String> itemIds = new ArrayList<>();
    // 下载状态变化后，返回页面时刷新列表
    private boolean needRefresh = false;


    @Override
    public void initData() {
        columnId = getIntent().getStringExtra("columnid");
        String title = getIntent().getStringExtra("title");
        tileText.setText(title);
        tileBaocun.setText("编辑");
        // Child tasks with no finished downloads stay in the list here without tasks attached;
        // only deleteDownloads removes them.
        columns = TaskDatabaseManager.getInstance(context).queryChildTaskList(columnId, UserSession.getAccount());
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                ChildTask downloadColumn = columns.get(i);
                List<VideoTask> downloadTasks = TaskDatabaseManager.getInstance(context).queryTasksByChild(downloadColumn.getChildId(), "4", UserSession.getAccount());
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    for (int j = 0; j < downloadTasks.size(); j++) {
                        itemIds.add(downloadTasks.get(j).getTaskId());
                    }
                    downloadColumn.setTasks(downloadTasks);
                }
            }
        }
        adapter = new DownloadedListAdapter(columns, context, this);
        downsuccessRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        downsuccessRecyclerview.setAdapter(adapter);

        //计算剩余空间
        long totalSize = StorageUtils.getTotalSize();
        long availableSize = StorageUtils.getAvailableSize();
        long usedSize = totalSize - availableSize;
        // Used and total space are both in the units convertSize returns, truncated to int for the
        // bar. Example: total 64 and available 20 in those units give max 64 and progress 44. The
        // text uses the unconverted sizes through formatSize.
        int progress = (int) (StorageUtils.convertSize(totalSize) - StorageUtils.convertSize(availableSize));
        downSuccessProgressBar.setMax((int) StorageUtils.convertSize(totalSize));
        downSuccessProgressBar.setProgress(progress);
        successCacheSizeText.setText("已使用" + StorageUtils.formatSize(usedSize, false) + "，剩余" + StorageUtils.formatSize(availableSize, false) + "可用");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downsuccess;
    }

    @OnClick({R.id.my_download_all_election, R.id.my_download_cancel_selection, R.id.tile_baocun, R.id.title_backImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            //全选 / 取消全选
            case R.id.my_download_all_election:
                // The label holds the toggle state; selecting all passes every listed id and shows
                // its count, and clearing shows zero.
                if (myDownloadAllElection.getText().equals("全选")) {
                    myDownloadAllElection.setText("取消全选");
                    adapter.setAllSelected(itemIds, true);
                    myDownloadCancelSelection.setText("删除(" + itemIds.size() + ")");
                } else {
                    myDownloadAllElection.setText("全选");
                    adapter.setAllSelected(itemIds, false);
                    myDownloadCancelSelection.setText("删除(" + 0 + ")");
                }
                break;
            case R.id.my_download_cancel_selection:
                List<String> selectedIds = adapter.getSelectedIds();
                // Nothing happens with an empty selection; otherwise the screen leaves edit mode,
                // resets its labels, deletes the tasks and hides the checkboxes.
                if (selectedIds != null && selectedIds.size() > 0) {
                    myDownloadSelector.setVisibility(View.GONE);
                    downSuccessRelavicelayout.setVisibility(View.VISIBLE);
                    tileBaocun.setText("编辑");
                    myDownloadAllElection.setText("全选");
                    deleteDownloads(selectedIds);
                    // Hide checkboxes
                    adapter.setEditMode(false);
                }
                break;
            case R.id.tile_baocun:
                // Edit mode toggles only when the adapter has items, otherwise a toast is shown;
                // "编辑" becomes "完成" and swaps the storage bar for the selection bar.
                if (adapter.getItemCount() != 0) {
                    if (tileBaocun.getText().equals("编辑")) {
                        tileBaocun.setText("完成");
                        myDownloadSelector.setVisibility(View.VISIBLE);
                        downSuccessRelavicelayout.setVisibility(View.GONE);
                        adapter.setEditMode(true);
                    } else {
                        tileBaocun.setText("编辑");
                        myDownloadSelector.setVisibility(View.GONE);
                        downSuccessRelavicelayout.setVisibility(View.VISIBLE);
                        adapter.setEditMode(false);
                    }
                }else{
                    ToastUtils.show("当前没有缓存视频");
                }
                break;
        }
    }

    /**
     * Each id is looked up for the current account, its file is deleted if it exists, and its row
     * is deleted; the list is then reloaded.
     */
    private void deleteDownloads(List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            VideoTask task = TaskDatabaseManager.getInstance(context).getTask(ids.get(i), UserSession.getAccount());
            File file = new File(task.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            TaskDatabaseManager.getInstance(context).deleteTask(task.getTaskId());
        }
        // Both lists are cleared before the reload so the ids of deleted tasks do not stay in
        // itemIds.
        columns.clear();
        itemIds.clear();


        columns = TaskDatabaseManager.getInstance(context).queryChildTaskList(columnId, UserSession.getAccount());
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                ChildTask downloadColumn = columns.get(i);
                List<VideoTask> downloadTasks = TaskDatabaseManager.getInstance(context).queryTasksByChild(downloadColumn.getChildId(), "4", UserSession.getAccount());
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    for (int j = 0; j < downloadTasks.size(); j++) {
                        itemIds.add(downloadTasks.get(j).getTaskId());
                    }
                    downloadColumn.setTasks(downloadTasks);
                } else {
                    // A child task left with no finished downloads is deleted from the database
                    // and from the list. Example: in [A, B, C] with B empty at i = 1, B is
                    // removed, C moves to index 1, i goes back to 0, and the loop then visits C at
                    // 1.
                    TaskDatabaseManager.getInstance(context).deleteChildTask(downloadColumn.getChildId());
                    columns.remove(i);
                    // 删除后下一项前移到当前位置
                    i--;
                }
            }
        }
        // The storage figures are recalculated because the deleted files freed space.
        adapter.setData(columns);

        //计算剩余空间
        long totalSize = StorageUtils.getTotalSize();
        long availableSize = StorageUtils.getAvailableSize();
        long usedSize = totalSize - availableSize;
        int progress = (int) (StorageUtils.convertSize(totalSize) - StorageUtils.convertSize(availableSize));
        downSuccessProgressBar.setMax((int) StorageUtils.convertSize(totalSize));
        downSuccessProgressBar.setProgress(progress);
        successCacheSizeText.setText("已使用" + StorageUtils.formatSize(usedSize, false) + "，剩余" + StorageUtils.formatSize(availableSize, false) + "可用");
    }


    @Override
    public void onSelectionChanged(List<String> selectedIds) {
        // The count comes from the adapter's current selection.
        myDownloadCancelSelection.setText("删除(" + selectedIds.size() + ")");
    }

    @Override
    public void onDownloadChanged() {
        // Only sets the flag; the reload waits for onResume.
        needRefresh = true;
    }

    @Override
    public void onDownloadUpdate(String lessonid, String lessonProgress, boolean urlNull) {

    }

    @Override
    public void onDownloadStatus(String lessonid, String downloadState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads as initData does, once per change. Empty child tasks are kept.
        if (needRefresh) {
            // The flag is cleared first, so later resumes skip the reload until another change is
            // reported.
            needRefresh = false;
            columns.clear();
            itemIds.clear();

            columns = TaskDatabaseManager.getInstance(context).queryChildTaskList(columnId, UserSession.getAccount());
            if (columns != null && columns.size() > 0) {
                for (int i = 0; i < columns.size(); i++) {
                    ChildTask downloadColumn = columns.get(i);
                    List<VideoTask> downloadTasks = TaskDatabaseManager.getInstance(context).queryTasksByChild(downloadColumn.getChildId(), "4", UserSession.getAccount());
                    if (downloadTasks != null && downloadTasks.size() > 0) {
                        for (int j = 0; j < downloadTasks.size(); j++) {
                            itemIds.add(downloadTasks.get(j).getTaskId());
                        }
                        downloadColumn.setTasks(downloadTasks);
                    }
                }
            }
            adapter.setData(columns);
        }
    }

}
