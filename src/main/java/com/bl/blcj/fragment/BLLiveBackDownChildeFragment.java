/*
 * Shows the downloaded items that TaskDatabaseManager returns for the current user, a panel with
 * the progress of active downloads, and device storage use, and lets the user multi-select and
 * delete cached videos. initData sets up the empty view, the storage bar and the adapter, loads
 * cached items and binds DownloadService. The service's binder then calls back through the
 * DownloadListener methods, which fill tasks and downloadCount and drive showTaskProgress or
 * hideManageEntry. Those callbacks only touch views while the fragment is resumed. Selection mode
 * is switched from outside through setSelectionMode, and the delete button removes files and
 * records and then reloads the list.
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
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.activity.BLLiveBackDownTaskActivity;
import com.bl.blcj.adapter.DownloadedLiveBackAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.download.DownloadItem;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.listener.DownloadListener;
import com.bl.blcj.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BLLiveBackDownChildeFragment extends BaseFragment implements DownloadListener {
	private EmptyView emptyView;
	/**
	 * Set when the service connects and cleared on disconnect; onResume checks it for null before
	 * registering with it again.
	 */
	private DownloadService.DownloadBinder downloadBinder;
	private DownloadedLiveBackAdapter adapter;
	/**
	 * needsRefresh asks onResume to reload the list and register with the binder again.
	 * selectionMode holds the last setSelectionMode value and stops the task screen from opening
	 * while editing.
	 */
	private boolean needsRefresh, selectionMode = false;
	/**
	 * Active download tasks in the service's order, as last passed to onTasksLoaded; onUpdate and
	 * onFinish index into it by the service's position.
	 */
	private List<DownloadItem> tasks = new ArrayList<>();
	/**
	 * The adapter is given this same list instance, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<DownloadItem> cachedTasks = new ArrayList<>();
	/**
	 * Count shown in the progress panel label: set from the loaded list size, lowered by one for
	 * each finished task and reset to zero on empty.
	 */
	private int downloadCount = 0;
	/**
	 * URLs of all cached items, rebuilt together with cachedTasks and passed to adapter.selectAll,
	 * because selections are keyed by URL.
	 */
	private ArrayList<String> taskIds = new ArrayList<>();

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

	@Override
	public void initData() {
		emptyView = new EmptyView(lubodownLinearlayout);
		emptyView.showEmpty("暂无视频");
		long usedSize= StorageUtils.getTotalSize()-StorageUtils.getAvailableSize();
		// The bar works in the units convertSize returns. Max is the converted total and progress
		// is converted total minus converted available, so a total of 64 and an available of 20
		// gives 44 of 64.
		int progress= (int) (StorageUtils.convertSize(StorageUtils.getTotalSize())-StorageUtils.convertSize(StorageUtils.getAvailableSize()));
		downLubocacheProgressBar.setMax((int) StorageUtils.convertSize(StorageUtils.getTotalSize()));
		downLubocacheProgressBar.setProgress(progress);
		lubocacheSizeText.setText("已使用"+StorageUtils.formatSize(usedSize,false)+"，剩余"+StorageUtils.formatSize(StorageUtils.getAvailableSize(),false)+"可用");
		// The adapter holds cachedTasks directly, so reloadCachedList only needs
		// notifyDataSetChanged to refresh it.
		adapter = new DownloadedLiveBackAdapter(context, cachedTasks);

		adapter.setSelectionListener(new DownloadedLiveBackAdapter.SelectionListener() {
			@Override
			public void onItemClick(int position) {
				// An item tap marks the list stale, so it is reloaded when this fragment next
				// resumes.
				needsRefresh = true;
			}

			@Override
			public void onSelectionChanged(List<String> selectedTaskIds) {
				// The delete button label carries the number of selected items.
				myDownloadCancelSelection.setText("删除(" + selectedTaskIds.size() + ")");
			}
		});
		downManageRecyclerview.setLayoutManager(new LinearLayoutManager(context));
		downManageRecyclerview.setAdapter(adapter);
		// cachedTasks is still empty here, so this shows zero until reloadCachedList sets the real
		// count on the next line.
		dowmSuccessNumber.setText("已缓存(" + cachedTasks.size() + ")");
		reloadCachedList();
		bindDownloadService();
	}

	private void bindDownloadService() {
		Intent intent = new Intent(context, DownloadService.class);
		// Binds through the application context; onDestroy unbinds through the same context with
		// the same connection object.
		context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Registers this fragment as the binder's listener; no download callbacks reach it
			// before this runs.
			downloadBinder = (DownloadService.DownloadBinder) service;
			downloadBinder.bindDownloadCallback(BLLiveBackDownChildeFragment.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			downloadBinder = null;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_lubodown;
	}

	/**
	 * 显示下载任务进度状态
	 */
	public void showTaskProgress(DownloadItem task) {
		// Views change only while resumed; a call that arrives at any other time is dropped.
		if (isResumed()) {
			downManageRelativelayou.setVisibility(View.VISIBLE);
			downManageLine.setVisibility(View.VISIBLE);
			// 状态：1 下载中，3 等待中，2 暂停
			if (task.getState() == 1) {
				downState.setText("正在下载(" + downloadCount + ")");
				downState.setTextColor(context.getResources().getColor(R.color.black_bg));
			} else if (task.getState() == DownloadService.STATE_WAITING){
				downState.setText("等待中(" + downloadCount + ")");
				downState.setTextColor(context.getResources().getColor(R.color.colorTheme));
			} else if (task.getState() == DownloadService.STATE_PAUSED){
				downState.setText("下载暂停(" + downloadCount + ")");
				downState.setTextColor(context.getResources().getColor(R.color.address_button_red));
			}
			// The bar's max is the task's total length and its value is the task's progress, both
			// as DownloadItem reports them.
			progressBar.setMax(task.getTotalLength());
			progressBar.setProgress(task.getProgress());
			downName.setText(task.getName());
		}
	}

	/**
	 * 隐藏管理入口
	 */
	public void hideManageEntry() {
		// Hides the active-download panel and reloads cached items from the database.
		if (isResumed()) {
			downManageRelativelayou.setVisibility(View.GONE);
			downManageLine.setVisibility(View.GONE);
			reloadCachedList();
		}
	}

	/**
	 * 重新加载已缓存列表
	 */
	private void reloadCachedList() {
		// Both lists are cleared first so that repeated reloads never pile up duplicates.
		cachedTasks.clear();
		taskIds.clear();
		List<DownloadItem> listDownload = new ArrayList<>();
		// Queries by user id, status "4" and account; deleteTask runs the same query.
		listDownload = TaskDatabaseManager.getInstance(context).queryLiveBackTasksByUserStatus(UserSession.getUserId(), "4", UserSession.getAccount());
		cachedTasks.addAll(listDownload);
		if (cachedTasks != null && cachedTasks.size() > 0) {
			for (int i = 0; i < cachedTasks.size(); i++) {
				// Selection flags are reset on every reload, so a reload always leaves nothing
				// selected.
				cachedTasks.get(i).setSelected(false);
				taskIds.add(cachedTasks.get(i).getUrl());
			}
			emptyView.hideEmpty();
		} else {
			emptyView.showEmpty("暂无视频");
		}
		adapter.notifyDataSetChanged();
		// The count comes from the query result, which matches the size of cachedTasks after the
		// copy.
		dowmSuccessNumber.setText("已缓存(" + listDownload.size() + ")");
		// The storage readout is recomputed here because deletions free space.
		long usedSize = StorageUtils.getTotalSize() - StorageUtils.getAvailableSize();
		int progress = (int) (StorageUtils.convertSize(StorageUtils.getTotalSize()) - StorageUtils.convertSize(StorageUtils.getAvailableSize()));
		downLubocacheProgressBar.setMax((int) StorageUtils.convertSize(StorageUtils.getTotalSize()));
		downLubocacheProgressBar.setProgress(progress);
		lubocacheSizeText.setText("已使用" + StorageUtils.formatSize(usedSize, false) + "，剩余" + StorageUtils.formatSize(StorageUtils.getAvailableSize(), false) + "可用");
	}

	/**
	 * The callbacks with empty bodies are part of DownloadListener and are ignored by this screen.
	 */
	@Override
	public void onPrepare(int position, String taskId) {

	}

	@Override
	public void onAllPaused(List<DownloadItem> downloadTasks) {

	}

	@Override
	public void onAllQueued(List<DownloadItem> downloadTasks) {

	}

	@Override
	public void onTaskAdded(int position) {

	}

	@Override
	public void onStop(int position, String taskId, List<DownloadItem> downloadTasks) {

	}

	@Override
	public void onTasksLoaded(List<DownloadItem> downloadTasks) {
		// A null or empty list hides the panel and reloads the cached list. Otherwise the first
		// task is shown, with the list size as the count.
		if (downloadTasks != null && downloadTasks.size() > 0) {
			tasks.clear();
			tasks.addAll(downloadTasks);
			downloadCount = downloadTasks.size();
			showTaskProgress(tasks.get(0));
		} else {
			hideManageEntry();
		}
	}

	@Override
	public void onUpdate(int position, String taskId) {
		// While not resumed, progress updates are ignored.
		if (isResumed()) {
			// The service's position argument is used as the index into tasks.
			showTaskProgress(tasks.get(position));
		}
	}

	@Override
	public void onTaskFailed(int position, String taskId) {

	}

	@Override
	public void onFinish(int position, String taskId) {
		if (isResumed()) {
			// A finished task leaves the active list: the count drops by one and the entry at the
			// service's position is removed. The panel is then hidden while the cached list
			// reloads.
			downloadCount--;
			tasks.remove(position);
			hideManageEntry();
		}
	}

	@Override
	public void onEmpty() {
		if (isResumed()) {
			// Resets the count when the service reports no tasks, so the next panel label starts
			// from zero.
			downloadCount=0;
			hideManageEntry();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The reload runs only when a tap marked the list stale. Afterwards the flag is cleared
		// and the fragment registers itself with the binder again, if the service is connected.
		if (needsRefresh) {
			reloadCachedList();
			needsRefresh = false;
			if (downloadBinder != null) {
				downloadBinder.bindDownloadCallback(this);
			}
		}

	}

	@OnClick({R.id.down_manage_relativelayou, R.id.my_download_all_election, R.id.my_download_cancel_selection})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.down_manage_relativelayou:
				// The list is marked stale even in selection mode, but the task screen opens only
				// outside it.
				needsRefresh = true;
				if (selectionMode) {
					return;
				}
				startActivity(new Intent(context, BLLiveBackDownTaskActivity.class));
				break;
			case R.id.my_download_all_election:
				if (adapter.getItemCount() != 0) {
					// The toggle reads the button's own text. Selecting all switches the text to
					// the cancel-all label, so the next tap clears every selection.
					if (myDownloadAllElection.getText().equals("全选")) {
						myDownloadAllElection.setText("取消全选");
						adapter.selectAll(taskIds, true);
					} else {
						myDownloadAllElection.setText("全选");
						adapter.selectAll(taskIds, false);
					}
				} else {
					ToastUtils.show("您还没有缓存视频");
				}
				break;
			case R.id.my_download_cancel_selection:
				// Leaving edit mode hides the selector, shows the storage panel and deletes the
				// selected items, then toggles the host's edit mode. The cast requires the host
				// activity to be BLDownManageActivity.
				myDownloadSelector.setVisibility(View.GONE);
				downLubocacheRelativelayout.setVisibility(View.VISIBLE);
				deleteSelectedTasks();
				((BLDownManageActivity) getActivity()).toggleEditMode();
				adapter.setEditMode(false);
				// setData receives the reloaded cachedTasks, and the empty view follows the
				// resulting item count.
				adapter.setData(cachedTasks);
				if (adapter.getItemCount()==0){
					emptyView.showEmpty("暂无视频");
				}else {
					emptyView.hideEmpty();
				}
				break;

		}
	}

	/**
	 * 批量删除视频
	 */
	private void deleteSelectedTasks() {
		// Selected ids are URLs, and each is matched to an adapter item by findTaskByUrl; a single
		// reload follows the whole batch.
		List<String> selectedTaskIds = adapter.getSelectedIds();
		if (selectedTaskIds != null && selectedTaskIds.size() > 0) {
			for (int i = 0; i < selectedTaskIds.size(); i++) {
				DownloadItem task = findTaskByUrl(selectedTaskIds.get(i));
				deleteTask(task);
			}
			//刷新页面列表数据
			reloadCachedList();
		} else {
			ToastUtils.show("请选择要删除的视频文件");
		}
	}

	private void deleteTask(DownloadItem task) {
		List<DownloadItem> listDownload = new ArrayList<>();
		listDownload = TaskDatabaseManager.getInstance(context).queryLiveBackTasksByUserStatus(UserSession.getUserId(), "4", UserSession.getAccount());
		if (listDownload != null && listDownload.size() > 0) {
			for (int i = 0; i < listDownload.size(); i++) {
				String url = listDownload.get(i).getUrl();
				if (task.getUrl().equals(url)) {
					// Drops the last 11 characters of the stored file path, so a 30-character path
					// becomes its first 19 characters; that path is then removed recursively.
					String path = task.getFilePath().substring(0, task.getFilePath().length() - 11);
					File file = new File(path);
					deleteRecursively(file);
				}
				//从数据库中删除对应的任务
				TaskDatabaseManager.getInstance(context).deleteLiveBackTask(task.getTaskId());
			}
		}
	}

	/**
	 * Children are deleted depth-first before their directory, since File.delete does not remove a
	 * non-empty directory. A path that does not exist is left alone.
	 */
	private void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
			file.delete();
		} else if (file.exists()) {
			file.delete();
		}
	}

	private DownloadItem findTaskByUrl(String url) {
		// Linear search over the adapter's list that returns the first item with an equal URL, or
		// null when none matches.
		List<DownloadItem> downloadingTasks = adapter.getData();
		for (int i = 0; i < downloadingTasks.size(); i++) {
			DownloadItem task = downloadingTasks.get(i);
			if (task.getUrl().equals(url)) {
				return task;
			}
		}
		return null;
	}


	/**
	 * 设置窗口的模式
	 */
	public void setSelectionMode(boolean editMode) {
		// Before initData has created the adapter, this does nothing.
		if (adapter == null) {
			return;
		}
		adapter.setEditMode(editMode);
		selectionMode = editMode;
		if (editMode) {
			myDownloadSelector.setVisibility(View.VISIBLE);
			downLubocacheRelativelayout.setVisibility(View.GONE);
			// Entering edit mode resets the select-all text, so the first tap selects everything.
			myDownloadAllElection.setText("全选");
		} else {
			myDownloadSelector.setVisibility(View.GONE);
			downLubocacheRelativelayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the binding made in bindDownloadService.
		context.getApplicationContext().unbindService(serviceConnection);
	}
}
