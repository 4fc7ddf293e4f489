/*
 * Queues and runs four kinds of downloads: videos, handout documents, PDF data files and
 * live-session replays. It keeps one in-memory list per kind, mirrors task state into
 * TaskDatabaseManager and reports changes to one bound listener per kind. Video, doc and PDF
 * transfers go through DownloadManager. Their callbacks find the task by URL and update it, and
 * the pause, error, remove and finish callbacks then start the first waiting task of that kind.
 * Replays are resolved by a VodSite and fetched by a VodDownLoader, while a main-thread Handler
 * polls each replay file once a second for progress.
 */
package com.bl.blcj.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.listener.download.DocTaskListener;
import com.bl.blcj.listener.download.DownloadCallback;
import com.bl.blcj.listener.download.DownloadListener;
import com.bl.blcj.utils.FileSizeUtils;
import com.bl.blcj.utils.UidUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Implements the onVideo, onDoc and onPdf task callbacks and VodDownLoader's onDL replay
 * callbacks, so both download paths update the same lists and database rows.
 */
public class DownloadService extends Service implements VodTaskListener, VodDownLoader.OnDownloadListener {

    public static final String TAG = "DownloadService";

    /**
     * One list per kind. Positions handed to listeners are indexes into these lists, and index 0
     * is the head that queueByType and the add methods start. release() sets every list to null
     * and only the bind methods recreate them, so code that touches a list without a null check
     * needs a bind call first.
     */
    private ArrayList<VideoTask> videoTasks = new ArrayList<>();
    private ArrayList<DocTask> docTasks = new ArrayList<>();
    private ArrayList<DownloadTask> pdfTasks = new ArrayList<>();
    private ArrayList<DownloadItem> liveTasks = new ArrayList<>();

    /**
     * Set by the DownloadBinder bind methods and all cleared in onUnbind. Callbacks that arrive
     * between an unbind and the next bind still change the lists and the database, but notify no
     * one wherever the call is guarded by a null check.
     */
    private DownloadListener videoCallback;
    private DocTaskListener docCallback;
    private DownloadCallback pdfCallback;
    private com.bl.blcj.listener.DownloadListener liveCallback;

    /**
     * A single binder is handed to every client in onBind.
     */
    private DownloadBinder binder = new DownloadBinder();
    /**
     * Created in onCreate, and created again on a LoginSuccess broadcast if release() has set it
     * to null.
     */
    private DownloadManager downloadManager;
    private TaskDatabaseManager database;
    /**
     * Set to the service itself in onCreate. getVideoDir, getGsdDir and startLiveDownload read it,
     * so it must be assigned before any of them runs.
     */
    private Context context;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    /**
     * Kind codes and state codes share one integer space. STATE_WAITING (3) also serves as the
     * kind code for replays in pauseTask, deleteTask, removeTask, pauseByType and queueByType.
     * STATE_PREPARING (5) means every kind in pauseByType and queueByType. States written as
     * literals are 1 for running, 4 for finished and -1 for failed.
     */
    public static final int TYPE_VIDEO = 1;

    public static final int STATE_PAUSED = 2;

    public static final int STATE_WAITING = 3;

    public static final int TYPE_DOC = 4;

    public static final int STATE_PREPARING = 5;

    private VodDownLoader vodDownLoader;

    /**
     * Vod id of the replay being polled, taken from message 0.
     */
    private String currentTaskId;
    /**
     * Set by message 0 or onDLStart and cleared by onDLStop. The one-second tick reschedules
     * itself only while this is true.
     */
    private boolean downloading = false;
    private int currentIndex;

    public static final int TYPE_PDF = 6;

    /**
     * Guards the automatic start in addLiveTask, so only the first add after the service starts,
     * or after release(), launches the head replay. startLiveTask also sets it.
     */
    private boolean liveStarted = false;

    /**
     * Total replay file size seen at the previous tick, used to derive the per-tick speed.
     */
    private long lastBytes = 0;
    private long pendingBytes = 0;

    /**
     * Created without a Looper, so it runs on the thread that constructs the service, which for a
     * Service is the main thread. Every replay callback is posted here, so the live list changes
     * on one thread. Message 0 starts polling, 1 is the one-second poll tick, and 100 carries a
     * taskId and a resolved vodid from onVodObject into startDownload.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    downloading = true;
                    currentTaskId = (String) msg.obj;
                    // msg.obj is the downloader's id, which is matched against each item's vod id.
                    currentIndex = indexOfLiveTask(currentTaskId);
                    // Resetting to 0 makes the first tick report the whole file size as its speed.
                    // A file that already holds 2,097,152 bytes from an earlier run shows "2.0MB"
                    // on that tick.
                    lastBytes = 0;
                    // The first poll runs one second later, and each tick schedules the next one.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    // Looked up on every tick, since an earlier item may have been removed.
                    currentIndex = indexOfLiveTask(currentTaskId);
                    // The loop ends when downloading is cleared or the vod id is no longer in the
                    // list. After release() nulls the list, indexOfLiveTask returns -1, so that
                    // also ends it. It also ends when finish, error, skip, start, delete or
                    // release removes the pending tick messages.
                    if (downloading && currentIndex >= 0) {
                        if (liveTasks.size() > 0) {
                            // The size is read from the GSD root plus userId plus "/" plus the vod
                            // id. This is the same root and user id given to
                            // VodDownLoader.instance, so the two paths must stay in step for
                            // progress to move.
                            String base = getGsdDir(context) + UserSession.getUserId() + "/";
                            // The polled item is marked running (1) on every tick.
                            DownloadItem item = liveTasks.get(currentIndex);
                            item.setState(1);
                            long totalSize = FileSizeUtils.getFileSize(new File(base + item.getVodId()));
                            item.setDownLength(formatSize(totalSize));
                            // bytes downloaded since the last tick
                            lastBytes = totalSize - lastBytes;
                            // Ticks are about 1000 ms apart, so the delta reads as bytes per
                            // second. A file growing from 3,145,728 to 4,194,304 bytes gives
                            // 1,048,576, shown as "1.0MB", and lastBytes is then set back to the
                            // new total.
                            item.setSpeed(formatSize(lastBytes));
                            lastBytes = totalSize;
                            // Progress holds the raw byte count, on the same scale as the total
                            // length stored in onVodDetail. The int cast keeps only the low 32
                            // bits, so sizes above Integer.MAX_VALUE wrap.
                            item.setProgress((int) totalSize);
                            if (liveCallback != null)
                                liveCallback.onUpdate(currentIndex, item.getTaskId());
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
                case 100:
                    Bundle bundle = msg.getData();
                    String taskId = bundle.getString("taskId");
                    String vodid = bundle.getString("vodid");
                    // Runs startDownload on the handler thread instead of the VodSite callback
                    // thread, so the live list is changed only here.
                    startDownload(taskId, vodid);
                    break;
            }
        }
    };

    /**
     * Codes that onVodErr passes to errorMessage to pick a toast text.
     */
    final int errDomain = -100;
    final int errTimeout = -101;
    final int errUnknown = -102;
    final int errSiteUnavailable = -103;//站点不可用
    final int errNoNetwork = -104;//无网络
    final int errExpired = -105;//过期
    final int errServiceType = -106;//服务类型
    final int errParams = -107;//参数错误

    /**
     * Also compared with the result of VodDownLoader.download in startDownload.
     */
    final int errNotInitialized = -201;
    final int errGetVodFailed = 14;//获取点播失败
    final int errVodNotFound = 15;//点播编号不存在或点播不存在
    final int errVodPassword = 16;//点播密码
    final int errLogin = 17;//登录失败

    final int errMobileUnsupported = 18;//不支持移动设备


    /**
     * Any code not listed yields an empty string, including 0 and the download() results 1 to 6.
     * onVodErr then shows no toast.
     */
    private String errorMessage(int errCode) {
        String errMsgHint = "";
        switch (errCode) {
            case errDomain:
                errMsgHint = "domain 不正确";
                break;
            case errTimeout:
                errMsgHint = "超时";
                break;
            case errNotInitialized:
                errMsgHint = "请先调用getVodObject";
                break;
            case errSiteUnavailable:
                errMsgHint = "站点不可用";
                break;
            case errGetVodFailed://调用getVod 失败
                errMsgHint = "调用getVodObject失败";
                break;
            case errVodNotFound://点播编号不存在或点播不存在
                errMsgHint = "点播编号不存在或点播不存在";
                break;
            case errVodPassword://点播密码错误
                errMsgHint = "点播密码错误";
                break;
            case errLogin://登录错误
                errMsgHint = "登录帐号或登录密码错误";
                break;
            case errExpired: //数据过期
                errMsgHint = "数据过期";
                break;
            case errServiceType: //服务类型错误
                errMsgHint = "请检查填写的serviceType";
                break;
            case errParams: //参数错误
                errMsgHint = "请检查参数";
                break;
            case errMobileUnsupported:
                errMsgHint = "不支持移动设备";
                break;
            case errNoNetwork:
                errMsgHint = "无网络请检查网络连接";
                break;
        }
        return errMsgHint;
    }

    /*网络连接监听广播*/
    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        // Registered in onCreate for connectivity changes, "LoginSuccess" and the once-a-minute
        // TIME_TICK. Tick intents match neither branch and do nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();

            if (act.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // When mobile downloading is allowed, every connectivity change requeues all kinds
                // (code 5) without checking the network type. This restarts each list head that is
                // not running.
                if (UserSession.isMobileDownloadAllowed()) {
                    binder.queueByType(STATE_PREPARING);
                } else {
                    connectivityManager = getConnectivityManager();
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    // With no active network (null), nothing is paused or requeued here.
                    if (networkInfo != null) {
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                // Mobile and any other non-Wi-Fi type pause all kinds. Only Wi-Fi
                                // requeues them.
                                binder.pauseByType(DownloadService.STATE_PREPARING);
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                binder.queueByType(DownloadService.STATE_PREPARING);
                                break;
                            default:
                                binder.pauseByType(DownloadService.STATE_PREPARING);
                                break;
                        }
                    }
                }

            } else if (act.equals("LoginSuccess")) {

                // Rebuilds the downloader and manager that release() sets to null. The downloader
                // takes the user id now in UserSession, so replay files go under the newly
                // logged-in user's folder.
                if (vodDownLoader == null) {
                    Log.e(TAG, "onCreate: init VodDownLoader");
                    vodDownLoader = VodDownLoader.instance(getApplicationContext(), UserSession.getUserId(), DownloadService.this, getGsdDir(DownloadService.this.context));
                }
                if (downloadManager == null) {
                    Log.d(TAG, "onCreate: init mDownloadManager");
                    downloadManager = new DownloadManager(DownloadService.this, getVideoDir());
                }
            }
        }
    };

    /**
     * Called only from message 100. A download() result of 0 means the vod id was accepted. The
     * resolved vod id is then copied onto every live item with this task id, because later
     * callbacks and the poll tick look items up by vod id. Other listed codes only show a toast,
     * and unlisted ones are ignored.
     */
    private void startDownload(String id, String vodId) {

        int res = vodDownLoader.download(vodId);
        // The vod id is stored against the task id before the result is checked, so the row keeps
        // it even when download() refuses.
        database.updateLiveBackVodId(id, vodId);

        switch (res) {
            case errNotInitialized:
                ToastUtils.show("请先调用vodSite.getObject(),onVodObject 响应后再下载");
                break;
            case 0:
                // Every item with a matching task id is updated, not just the first.
                for (int i = 0; i < liveTasks.size(); i++) {
                    DownloadItem item = liveTasks.get(i);
                    String taskId = item.getTaskId();
                    if (taskId.equals(id)) {
                        item.setVodId(vodId);
                    }
                }
                break;
            case 1:
                ToastUtils.show("录制件已在下载队列中");
                break;
            case 2:
                ToastUtils.show("已有下载任务 。将被添加到队列稍后下载");
                break;
            case 3:
                ToastUtils.show("SD卡异常");
                break;
            case 6:
                ToastUtils.show("下载地址为空");
                break;
            default:
                break;

        }
    }

    /**
     * Fetches the system ConnectivityManager once and reuses it.
     */
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Directory for video, doc and PDF files. It is the app's external "video" folder when storage
     * is mounted, otherwise files/video/ in internal storage. The trailing slash lets callers
     * append a file name directly.
     */
    private String getVideoDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir("video").getAbsolutePath() + "/";
        } else {
            return context.getFilesDir() + File.separator + "video/";
        }
    }


    /**
     * Same mounted or internal choice for the replay root "GSD". It takes a context because the
     * receiver calls it as well. VodDownLoader is given this root, and the poll tick reads file
     * sizes from it.
     */
    private String getGsdDir(Context appContext) {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return appContext.getExternalFilesDir("GSD").getAbsolutePath() + "/";
        } else {
            return appContext.getFilesDir() + File.separator + "GSD/";
        }
    }

    /**
     * The order matters. context is assigned first because getVideoDir and getGsdDir read it, and
     * the database is opened before any binder call can query it. The VodDownLoader is bound to
     * the user id present at this moment.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // 注册网络监听广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("LoginSuccess");
        registerReceiver(connectionReceiver, filter);
        Log.d(TAG, "onCreate: ");
        if (downloadManager == null) {
            Log.d(TAG, "onCreate: init mDownloadManager");
            downloadManager = new DownloadManager(DownloadService.this, getVideoDir());
        }

        if (database == null) {
            Log.d(TAG, "onCreate: init mDataBaseManager");
            database = TaskDatabaseManager.getInstance(getApplicationContext());
        }

        if (vodDownLoader == null) {
            Log.e(TAG, "onCreate: init VodDownLoader");
            vodDownLoader = VodDownLoader.instance(getApplicationContext(), UserSession.getUserId(), this, getGsdDir(context));
        }
    }

    /**
     * Drops pending ticks and posted runnables so none of them touch the lists after destruction.
     * It then unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        stopForeground(true);
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(connectionReceiver);

        super.onDestroy();
    }

    /**
     * Every client gets the same binder, so the last client to call a bind method owns that kind's
     * listener.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return binder;
    }

    /**
     * Only the listeners are cleared. Lists, transfers and polling continue, and a later bind
     * reloads the list from the database.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        videoCallback = null;
        docCallback = null;
        liveCallback = null;
        pdfCallback = null;
        return super.onUnbind(intent);
    }

    /**
     * Recording progress reports are not used.
     */
    @Override
    public void onRecordInfo(String url, long total, long current, long speed) {

    }

    /**
     * The stored progress is written with the new sizes. The downloading flag stays false until
     * onVideoProgress reports less than 100.
     */
    @Override
    public void onVideoStart(String url, long size, long current) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            VideoTask downloadTask = videoTasks.get(pos);
            downloadTask.setDownloading(false);
            downloadTask.setState(1);
            database.updateTaskProgress(url, downloadTask.getProgress(), 1, downloadTask.getTaskId(), formatSize(current), formatSize(size));
            if (videoCallback != null) {
                videoCallback.onStart(pos, downloadTask.getTaskId());
            }
        }
    }

    /**
     * After the pause is stored, the first waiting video in list order is started, so pausing one
     * task hands the slot to the next queued one.
     */
    @Override
    public void onVideoPause(String url, long size, long current) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            VideoTask downloadTask = videoTasks.get(pos);
            downloadTask.setDownloading(false);
            downloadTask.setState(STATE_PAUSED);
            database.updateTaskProgress(url, downloadTask.getProgress(), STATE_PAUSED, downloadTask.getTaskId(), formatSize(current), formatSize(size));
            if (videoCallback != null) {
                videoCallback.onUpdate(pos, downloadTask.getTaskId());
            }
            // Only one waiting task is started, because the return ends the scan at the first
            // match.
            for (int i = 0; i < videoTasks.size(); i++) {
                VideoTask downloadTask1 = videoTasks.get(i);
                if (downloadTask1.getState() == STATE_WAITING) {
                    binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_VIDEO);
                    return;
                }
            }
        }
    }

    /**
     * Progress is kept in memory and sent to the listener but is not written to the database. Rows
     * get sizes only on start, pause, error, switch and finish. The speed is not per task:
     * UidUtils derives it from the total byte count of the app's uid.
     */
    @Override
    public void onVideoProgress(String url, int progress, long totalSize, long current, int state) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            String speed = UidUtils.formatSpeed(UidUtils.getTotalBytes(getApplicationInfo().uid));
            VideoTask downloadTask = videoTasks.get(pos);
            downloadTask.setProgress(progress);
            downloadTask.setCurrentSize(formatSize(current));
            downloadTask.setTotalSize(formatSize(totalSize));
            downloadTask.setSpeed(speed);
            downloadTask.setState(state);
            // Below 100 the task counts as downloading, and saveProgress uses that to decide what
            // to pause.
            if (progress < 100) {
                downloadTask.setDownloading(true);
            } else {
                downloadTask.setDownloading(false);
            }
            if (videoCallback != null) {
                videoCallback.onUpdate(pos, downloadTask.getTaskId());
            }
            Log.d(TAG, "updateProgress: " + progress);
        }
    }

    /**
     * A failure stores progress -1 and state -1, then hands the slot to the first waiting video as
     * a pause does.
     */
    @Override
    public void onVideoError(String url, long size, long current) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            VideoTask downloadTask = videoTasks.get(pos);
            downloadTask.setProgress(-1);
            downloadTask.setDownloading(false);
            downloadTask.setState(-1);
            database.updateTaskProgress(url, downloadTask.getProgress(), -1, downloadTask.getTaskId(), formatSize(current), formatSize(size));
            if (videoCallback != null) {
                videoCallback.onUpdate(pos, downloadTask.getTaskId());
            }
            for (int i = 0; i < videoTasks.size(); i++) {
                VideoTask downloadTask1 = videoTasks.get(i);
                if (downloadTask1.getState() == STATE_WAITING) {
                    binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_VIDEO);
                    return;
                }
            }

        }
    }

    /**
     * Only the in-memory entry is dropped here. The first waiting video starts, or onEmpty fires
     * once the list is empty.
     */
    @Override
    public void onVideoRemoved(String url) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            videoTasks.remove(pos);

            if (videoTasks != null && videoTasks.size() > 0) {
                for (int i = 0; i < videoTasks.size(); i++) {
                    VideoTask downloadTask1 = videoTasks.get(i);
                    if (downloadTask1.getState() == STATE_WAITING) {
                        binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_VIDEO);
                        return;
                    }
                }
            } else {
                if (videoCallback != null) {
                    videoCallback.onEmpty();
                }
            }
        }
    }

    /**
     * Stores state 4, then makes sure the group and child rows for this video exist for the
     * current account. Missing rows are built from the task's own fields, so finished videos
     * always have both parents.
     */
    @Override
    public void onVideoFinish(String url, long size, long current) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            VideoTask downloadTask = videoTasks.get(pos);
            downloadTask.setState(4);
            database.updateTaskProgress(url, downloadTask.getProgress(), 4, downloadTask.getTaskId(), formatSize(current), formatSize(size));
            GroupTask groupTask = database.getGroupTask(downloadTask.getGroupId(), UserSession.getAccount());
            if (groupTask == null) {
                groupTask = new GroupTask(downloadTask.getGroupId(), downloadTask.getClassId(), downloadTask.getGroupTitle(), UserSession.getUserId(), downloadTask.getGroupIndex(), UserSession.getAccount());
                database.insertGroupTask(groupTask);
            }
            ChildTask childTask = database.getChildTask(downloadTask.getChildId(), UserSession.getAccount());
            if (childTask == null) {
                childTask = new ChildTask(downloadTask.getChildId(), downloadTask.getChildTitle(), UserSession.getUserId(), downloadTask.getGroupId(), downloadTask.getChildIndex(), UserSession.getAccount());
                database.insertChildTask(childTask);
            }
            // The task is removed before onFinish, so pos is the index it had and the listener
            // already sees the list without it.
            videoTasks.remove(pos);
            if (videoCallback != null)
                videoCallback.onFinish(pos, downloadTask.getTaskId());
            if (videoTasks != null && videoTasks.size() > 0) {
                for (int i = 0; i < videoTasks.size(); i++) {
                    VideoTask downloadTask1 = videoTasks.get(i);
                    if (downloadTask1.getState() == STATE_WAITING) {
                        binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_VIDEO);
                        return;
                    }
                }
            } else {
                if (videoCallback != null) {
                    videoCallback.onEmpty();
                }
            }

        }
    }

    /**
     * The current task is set to paused (2) before the next one starts. startTask's scan for a
     * running task therefore does not pause it a second time. If nextUrl is not queued, nothing
     * starts.
     */
    @Override
    public void onVideoSwitch(String url, long totalSize, long currentSize, String nextUrl) {
        int pos = indexOfTask(url, TYPE_VIDEO);
        if (pos >= 0) {
            VideoTask downloadTask = videoTasks.get(pos);
            downloadTask.setState(STATE_PAUSED);
            database.updateTaskProgress(url, downloadTask.getProgress(), STATE_PAUSED, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (videoCallback != null) {
                videoCallback.onSwitch(pos, downloadTask.getTaskId());
            }
        }
        int position = indexOfTask(nextUrl, TYPE_VIDEO);
        if (position >= 0) {
            VideoTask downloadTask = videoTasks.get(position);
            binder.startTask(downloadTask.getDownloadUrl(), downloadTask.getTaskId(), TYPE_VIDEO);
        }
    }

    /**
     * Doc callbacks follow the video pattern but write through updateHandoutTask and keep no
     * downloading flag.
     */
    @Override
    public void onDocStart(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            DocTask downloadTask = docTasks.get(pos);
            downloadTask.setState(1);
            database.updateHandoutTask(url, downloadTask.getProgress(), 1, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (docCallback != null) {
                docCallback.onStart(pos, downloadTask.getTaskId());
            }
        }

    }

    @Override
    public void onDocPause(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            DocTask downloadTask = docTasks.get(pos);
            downloadTask.setState(STATE_PAUSED);
            database.updateHandoutTask(url, downloadTask.getProgress(), STATE_PAUSED, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (docCallback != null) {
                docCallback.onUpdate(pos, downloadTask.getTaskId());
            }
            for (int i = 0; i < docTasks.size(); i++) {
                DocTask downloadTask1 = docTasks.get(i);
                if (downloadTask1.getState() == STATE_WAITING) {
                    binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_DOC);
                    return;
                }
            }
        }

    }

    /**
     * Unlike videos, the speed comes from the callback's netSpeed, passed through formatSize, so
     * 2048 shows as "2.0KB". Progress again stays in memory only.
     */
    @Override
    public void onDocProgress(String url, int progress, long totalSize, long currentSize, long netSpeed, int state) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            DocTask downloadTask = docTasks.get(pos);
            downloadTask.setProgress(progress);
            downloadTask.setCurrentSize(formatSize(currentSize));
            downloadTask.setTotalSize(formatSize(totalSize));
            downloadTask.setSpeed(formatSize(netSpeed));
            downloadTask.setState(state);
            if (docCallback != null) {
                docCallback.onUpdate(pos, downloadTask.getTaskId());
            }
            Log.d(TAG, "updateProgress: " + progress);
        }
    }


    @Override
    public void onDocError(String url, long size, long current) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            DocTask downloadTask = docTasks.get(pos);
            downloadTask.setProgress(-1);
            downloadTask.setState(-1);
            database.updateHandoutTask(url, downloadTask.getProgress(), -1, downloadTask.getTaskId(), formatSize(current), formatSize(size));
            if (docCallback != null) {
                docCallback.onUpdate(pos, downloadTask.getTaskId());
            }
            for (int i = 0; i < docTasks.size(); i++) {
                DocTask downloadTask1 = docTasks.get(i);
                if (downloadTask1.getState() == STATE_WAITING) {
                    binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_DOC);
                    return;
                }
            }
        }
    }

    @Override
    public void onDocRemoved(String url) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            docTasks.remove(pos);
            if (docTasks != null && docTasks.size() > 0) {
                for (int i = 0; i < docTasks.size(); i++) {
                    DocTask downloadTask1 = docTasks.get(i);
                    if (downloadTask1.getState() == STATE_WAITING) {
                        binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_DOC);
                        return;
                    }
                }
            } else {
                if (docCallback != null) {
                    docCallback.onEmpty();
                }
            }
        }

    }

    /**
     * The thumbnail thread starts before the task leaves the list. It saves the image by taskId,
     * and sets the in-memory image only if a task with this url is still queued when it completes.
     */
    @Override
    public void onDocFinish(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            DocTask downloadTask = docTasks.get(pos);
            downloadTask.setState(4);
            database.updateHandoutTask(url, downloadTask.getProgress(), 4, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            saveDocThumbnail(downloadTask.getFilePath(), downloadTask.getTaskId(), downloadTask.getDownloadUrl());
            docTasks.remove(pos);
            if (docCallback != null) {
                docCallback.onFinish(pos, downloadTask.getTaskId());
            }
            if (docTasks != null && docTasks.size() > 0) {
                for (int i = 0; i < docTasks.size(); i++) {
                    DocTask downloadTask1 = docTasks.get(i);
                    if (downloadTask1.getState() == STATE_WAITING) {
                        binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_DOC);
                        return;
                    }
                }
            } else {
                if (docCallback != null) {
                    docCallback.onEmpty();
                }
            }
        }
    }

    @Override
    public void onDocSwitch(String url, long totalSize, long currentSize, String nextUrl) {
        int pos = indexOfTask(url, TYPE_DOC);
        if (pos >= 0) {
            DocTask downloadTask = docTasks.get(pos);
            downloadTask.setState(STATE_PAUSED);
            database.updateHandoutTask(url, downloadTask.getProgress(), STATE_PAUSED, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (docCallback != null) {
                docCallback.onSwitch(pos, downloadTask.getTaskId());
            }
        }
        int position = indexOfTask(nextUrl, TYPE_DOC);
        if (position >= 0) {
            DocTask downloadTask = docTasks.get(position);
            binder.startTask(downloadTask.getDownloadUrl(), downloadTask.getTaskId(), TYPE_DOC);
        }

    }

    /**
     * PDF callbacks mirror the doc ones but write through updateDataTask and use the listener's
     * item methods. onItemUpdated is used on start and onItemRangeChanged on pause, progress and
     * error. onItemChanged is used on switch, onItemRemoved on finish and onCountChanged when the
     * list empties.
     */
    @Override
    public void onPdfStart(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            DownloadTask downloadTask = pdfTasks.get(pos);
            downloadTask.setState(1);
            database.updateDataTask(url, downloadTask.getProgress(), 1, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (pdfCallback != null) {
                pdfCallback.onItemUpdated(pos, downloadTask.getTaskId());
            }
        }
    }

    @Override
    public void onPdfPause(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            DownloadTask downloadTask = pdfTasks.get(pos);
            downloadTask.setState(STATE_PAUSED);
            database.updateDataTask(url, downloadTask.getProgress(), STATE_PAUSED, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (pdfCallback != null) {
                pdfCallback.onItemRangeChanged(pos, downloadTask.getTaskId());
            }
            for (int i = 0; i < pdfTasks.size(); i++) {
                DownloadTask downloadTask1 = pdfTasks.get(i);
                if (downloadTask1.getState() == STATE_WAITING) {
                    binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_PDF);
                    return;
                }
            }
        }
    }

    @Override
    public void onPdfProgress(String url, int progress, long totalSize, long currentSize, long netSpeed, int state) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            DownloadTask downloadTask = pdfTasks.get(pos);
            downloadTask.setProgress(progress);
            downloadTask.setCurrentSize(formatSize(currentSize));
            downloadTask.setTotalSize(formatSize(totalSize));
            downloadTask.setSpeed(formatSize(netSpeed));
            downloadTask.setState(state);
            if (pdfCallback != null) {
                pdfCallback.onItemRangeChanged(pos, downloadTask.getTaskId());
            }
            Log.d(TAG, "upDatadateProgress: " + progress);
        }
    }

    @Override
    public void onPdfError(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            DownloadTask downloadTask = pdfTasks.get(pos);
            downloadTask.setProgress(-1);
            downloadTask.setState(-1);
            database.updateDataTask(url, downloadTask.getProgress(), -1, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (pdfCallback != null) {
                pdfCallback.onItemRangeChanged(pos, downloadTask.getTaskId());
            }
            for (int i = 0; i < pdfTasks.size(); i++) {
                DownloadTask downloadTask1 = pdfTasks.get(i);
                if (downloadTask1.getState() == STATE_WAITING) {
                    binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_PDF);
                    return;
                }
            }
        }
    }

    @Override
    public void onPdfRemoved(String url) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            pdfTasks.remove(pos);
            if (pdfTasks != null && pdfTasks.size() > 0) {
                for (int i = 0; i < pdfTasks.size(); i++) {
                    DownloadTask downloadTask1 = pdfTasks.get(i);
                    if (downloadTask1.getState() == STATE_WAITING) {
                        binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_PDF);
                        return;
                    }
                }
            } else {
                if (pdfCallback != null) {
                    pdfCallback.onCountChanged();
                }
            }
        }
    }

    /**
     * The listener gets onItemRemoved with the old index before the next waiting task is started.
     */
    @Override
    public void onPdfFinish(String url, long totalSize, long currentSize) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            DownloadTask downloadTask = pdfTasks.get(pos);
            downloadTask.setState(4);
            database.updateDataTask(url, downloadTask.getProgress(), 4, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            pdfTasks.remove(pos);
            if (pdfCallback != null) {
                pdfCallback.onItemRemoved(pos, downloadTask.getTaskId());
            }
            if (pdfTasks != null && pdfTasks.size() > 0) {
                for (int i = 0; i < pdfTasks.size(); i++) {
                    DownloadTask downloadTask1 = pdfTasks.get(i);
                    if (downloadTask1.getState() == STATE_WAITING) {
                        binder.startTask(downloadTask1.getDownloadUrl(), downloadTask1.getTaskId(), TYPE_PDF);
                        return;
                    }
                }
            } else {
                if (pdfCallback != null) {
                    pdfCallback.onCountChanged();
                }
            }
        }
    }

    @Override
    public void onPdfSwitch(String url, long totalSize, long currentSize, String nextUrl) {
        int pos = indexOfTask(url, TYPE_PDF);
        if (pos >= 0) {
            DownloadTask downloadTask = pdfTasks.get(pos);
            downloadTask.setState(STATE_PAUSED);
            database.updateDataTask(url, downloadTask.getProgress(), STATE_PAUSED, downloadTask.getTaskId(), formatSize(currentSize), formatSize(totalSize));
            if (pdfCallback != null) {
                pdfCallback.onItemChanged(pos, downloadTask.getTaskId());
            }
        }
        int position = indexOfTask(nextUrl, TYPE_PDF);
        if (position >= 0) {
            DownloadTask downloadTask = pdfTasks.get(position);
            binder.startTask(downloadTask.getDownloadUrl(), downloadTask.getTaskId(), TYPE_PDF);
        }
    }

    /**
     * Linear search by download URL within one kind, where the first match wins. Of two tasks
     * sharing a URL, only the first is ever updated by callbacks. It returns -1 for no match, a
     * null list or any other kind code, and url must not be null.
     */
    private int indexOfTask(String url, int type) {
        if (type == TYPE_VIDEO) {
            if (videoTasks != null) {
                for (int i = 0; i < videoTasks.size(); i++) {
                    if (url.equals(videoTasks.get(i).getDownloadUrl())) {
                        return i;
                    }
                }
            }
        } else if (type == TYPE_DOC) {
            if (docTasks != null) {
                for (int i = 0; i < docTasks.size(); i++) {
                    if (url.equals(docTasks.get(i).getDownloadUrl())) {
                        return i;
                    }
                }
            }
        } else if (type == TYPE_PDF) {
            if (pdfTasks != null) {
                for (int i = 0; i < pdfTasks.size(); i++) {
                    if (url.equals(pdfTasks.get(i).getDownloadUrl())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Matches on vod id, not task id, so a replay is found only once its vod id is set: at add
     * time, by startDownload or by onDLPrepare. id must not be null, and items whose vod id is
     * null never match.
     */
    private int indexOfLiveTask(String id) {
        if (liveTasks != null) {
            for (int i = 0; i < liveTasks.size(); i++) {
                if (id.equals(liveTasks.get(i).getVodId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Uses the largest power-of-1024 unit the size reaches and prints one decimal with
     * DecimalFormat's default rounding. 1536 gives "1.5KB", 1048576 gives "1.0MB", 1023 gives
     * "1023B", and zero or negative values give "0B". The last branch's condition always holds
     * when it is reached, so every input yields text.
     */
    public String formatSize(long size) {
        StringBuffer sb = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.0");
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024 * 1024));
            sb.append(df.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024));
            sb.append(df.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = (size / (1024.0));
            sb.append(df.format(i)).append("KB");
        } else if (size < 1024) {
            if (size <= 0) {
                sb.append("0B");
            } else {
                sb.append((int) size).append("B");
            }

        }
        return sb.toString();
    }

    /**
     * On a new thread, renders page 0 of the downloaded PDF at 0.3 scale in RGB and compresses it
     * to PNG. It stores the PNG Base64-encoded with only the URL_SAFE flag, so the text contains
     * line breaks. Any IOException, such as a missing or unreadable file, is printed and no
     * thumbnail is saved. PDFBoxResourceLoader.init runs before the load because PDFBox needs it
     * on Android.
     */
    private void saveDocThumbnail(final String filePath, final String taskId, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PDFBoxResourceLoader.init(getApplicationContext());
                    PDDocument pdDocument = PDDocument.load(new File(filePath), "PDF_PASSWORD");
                    PDFRenderer renderer = new PDFRenderer(pdDocument);
                    Bitmap img = renderer.renderImage(0, 0.3F, ImageType.RGB);
                    if (img != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        img.compress(Bitmap.CompressFormat.PNG, 100, out);
                        String savedImgStr = Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE);
                        database.updateHandoutImage(taskId, savedImgStr);
                        int pos = indexOfTask(url, TYPE_DOC);
                        if (pos >= 0) {
                            DocTask downloadTask = docTasks.get(pos);
                            downloadTask.setImage(savedImgStr);
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }


    /**
     * The item is removed and its path and state 4 are stored by vod id. Then the first item in
     * state 3 is started through the binder. If items remain but none waits, nothing starts, and
     * onEmpty fires only when the list is empty.
     */
    @Override
    public void onDLFinish(final String id, final String path) {

        Log.e(TAG, "onDLFinish----" + id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                int pos = indexOfLiveTask(id);
                if (pos >= 0) {
                    // Stops the poll tick for the finished file before the item leaves the list.
                    handler.removeMessages(1);
                    DownloadItem item = liveTasks.get(pos);
                    liveTasks.remove(pos);
                    database.updateLiveBackPath(id, path, 4);
                    if (liveCallback != null) {
                        liveCallback.onFinish(pos, item.getTaskId());
                    }

                    if (liveTasks != null && liveTasks.size() > 0) {
                        for (int i = 0; i < liveTasks.size(); i++) {
                            DownloadItem downloadTask1 = liveTasks.get(i);
                            if (downloadTask1.getState() == STATE_WAITING) {

                                // InitParam is rebuilt from the stored item. Any serviceType other
                                // than "webcast" is treated as training, and serviceType must not
                                // be null.
                                String serviceType = downloadTask1.getServiceType();
                                InitParam initParamPc = new InitParam();
                                initParamPc.setDomain(downloadTask1.getDomain());
                                initParamPc.setNickName(downloadTask1.getNickName());
                                if (serviceType.equals("webcast")) {
                                    initParamPc.setServiceType(ServiceType.WEBCAST);
                                } else {
                                    initParamPc.setServiceType(ServiceType.TRAINING);
                                }
                                initParamPc.setDownload(true);
                                initParamPc.setLiveId(downloadTask1.getLiveId());
                                initParamPc.setJoinPwd(downloadTask1.getJoinPwd());
                                binder.startLiveDownload(downloadTask1.getVodId(), downloadTask1.getTaskId(), initParamPc);
                                return;
                            }
                        }
                    } else {
                        if (liveCallback != null) {
                            liveCallback.onEmpty();
                        }

                    }
                }
            }
        });
    }

    /**
     * Preparing is stored as state 5, and message 0 starts the one-second polling of this vod id's
     * file.
     */
    @Override
    public void onDLPrepare(final String id) {
        Log.e(TAG, "onDLPrepare----" + id);

        handler.post(new Runnable() {
            @Override
            public void run() {
                int pos = indexOfLiveTask(id);
                if (pos >= 0) {
                    database.updateLiveBackStatus(id, STATE_PREPARING);
                    DownloadItem downloadTask = liveTasks.get(pos);
                    downloadTask.setState(STATE_PREPARING);
                    downloadTask.setVodId(id);

                    if (liveCallback != null) {
                        liveCallback.onPrepare(pos, downloadTask.getTaskId());
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.obj = id;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * The queue position is only logged.
     */
    @Override
    public void onDLPosition(final String id, int pos) {
        Log.e(TAG, "onDLPosition----" + id);
    }

    /**
     * Only marks the item running. Polling is started by onDLPrepare's message 0, not here.
     */
    @Override
    public void onDLStart(final String id) {
        Log.e(TAG, "onDLStart----" + id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                int pos = indexOfLiveTask(id);
                if (pos >= 0) {
                    downloading = true;
                    DownloadItem downloadTask = liveTasks.get(pos);

                    downloadTask.setState(1);
                    if (liveCallback != null) {
                        liveCallback.onUpdate(pos, downloadTask.getTaskId());
                    }

                }
            }
        });


    }

    /**
     * Clearing downloading makes the next tick stop rescheduling. The paused state is not written
     * to the database here, and the listener receives the whole list.
     */
    @Override
    public void onDLStop(final String id) {
        Log.e(TAG, "onDLStop----" + id);

        handler.post(new Runnable() {
            @Override
            public void run() {
                int pos = indexOfLiveTask(id);
                if (pos >= 0) {
                    DownloadItem downloadTask = liveTasks.get(pos);
                    downloadTask.setState(STATE_PAUSED);
                    downloading = false;

                    if (liveCallback != null) {
                        liveCallback.onStop(pos, downloadTask.getTaskId(), liveTasks);
                    }
                }
            }
        });
    }

    /**
     * The error code is neither shown nor stored. The tick is removed and the item marked -1, and
     * no next item is started automatically.
     */
    @Override
    public void onDLError(final String id, int errCode) {
        Log.e(TAG, "onDLError----" + id);
        handler.post(new Runnable() {
            @Override
            public void run() {

                int pos = indexOfLiveTask(id);
                if (pos >= 0) {
                    DownloadItem downloadTask = liveTasks.get(pos);
                    downloadTask.setState(-1);
                    handler.removeMessages(1);
                    if (liveCallback != null) {
                        liveCallback.onUpdate(pos, downloadTask.getTaskId());

                    }
                }
            }
        });


    }

    /**
     * Client API. startTask, pauseTask and deleteTask match video, doc and PDF tasks by download
     * URL. Replays are matched by vod id in skipLiveTask and by task id in removeTask.
     */
    public class DownloadBinder extends Binder {

        /*绑定直播缓存界面监听*/
        public void bindVideoCallback(DownloadListener listener) {
            // Rebuilds the video list from the database for the current user and account. Every
            // unfinished task becomes waiting, whatever state its row holds, but only in memory,
            // and nothing is started. listener must not be null, because onTasksLoaded is called
            // without a check.
            videoCallback = listener;
            if (videoTasks == null) {
                videoTasks = new ArrayList<>();
            }
            videoTasks.clear();
            List<VideoTask> list = database.queryTaskList(UserSession.getUserId(), UserSession.getAccount());
            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    VideoTask task = list.get(i);
                    if (task.getState() != 4) {
                        task.setState(STATE_WAITING);
                        videoTasks.add(task);
                    }
                }

            }
            videoCallback.onTasksLoaded(videoTasks);

        }


        /*绑定在线讲义务模块*/
        public void bindDocCallback(DocTaskListener listener) {
            // Same reload as bindVideoCallback, for handout rows.
            docCallback = listener;

            if (docTasks == null) {
                docTasks = new ArrayList<>();
            }

            docTasks.clear();

            List<DocTask> list = database.queryHandoutTaskList(UserSession.getUserId(), UserSession.getAccount());

            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    DocTask task = list.get(i);
                    if (task.getState() != 4) {
                        task.setState(STATE_WAITING);
                        docTasks.add(task);
                    }
                }
            }
            docCallback.onTasksLoaded(docTasks);

        }


        /*绑定PDF文档模块监听*/
        public void bindPdfCallback(DownloadCallback listener) {
            // Same reload for PDF data rows, reported through onDownloadListUpdated.
            pdfCallback = listener;
            if (pdfTasks == null) {
                pdfTasks = new ArrayList<>();
            }

            pdfTasks.clear();

            List<DownloadTask> list = database.queryDataTaskList(UserSession.getUserId(), UserSession.getAccount());

            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    DownloadTask task = list.get(i);
                    if (task.getState() != 4) {
                        task.setState(STATE_WAITING);
                        pdfTasks.add(task);
                    }
                }
            }
            pdfCallback.onDownloadListUpdated(pdfTasks);
        }


        /*绑定离线直播缓存监听*/
        public void bindDownloadCallback(com.bl.blcj.listener.DownloadListener listener) {
            // Same reload for replay rows. Their vod ids come from the database, which lets
            // indexOfLiveTask find them again.
            liveCallback = listener;

            if (liveTasks == null) {
                liveTasks = new ArrayList<>();
            }

            liveTasks.clear();

            List<DownloadItem> list = database.queryLiveBackTaskList(UserSession.getUserId(), UserSession.getAccount());

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DownloadItem task = list.get(i);
                    if (task.getState() != 4) {
                        task.setState(STATE_WAITING);
                        liveTasks.add(task);
                    }
                }
            }
            liveCallback.onTasksLoaded(liveTasks);

        }

        /*开始离线直播缓存*/
        public void startLiveTask(int pos, final String id) {
            // Stops every replay that has a vod id and removes pending ticks. It then builds
            // InitParam from the item at pos and resolves it again through startLiveDownload. pos
            // must be below the list size.
            liveStarted = true;
            for (int i = 0; i < liveTasks.size(); i++) {
                handler.removeMessages(1);
                DownloadItem downloadTask = liveTasks.get(i);
                int status = downloadTask.getState();
                if (!TextUtils.isEmpty(downloadTask.getVodId())) {
                    vodDownLoader.stop(downloadTask.getVodId());
                }
            }
            if (liveTasks.size() > 0) {
                DownloadItem downloadTask = liveTasks.get(pos);
                String serviceType = downloadTask.getServiceType();
                InitParam initParamPc = new InitParam();
                initParamPc.setDomain(downloadTask.getDomain());
                initParamPc.setNickName(downloadTask.getNickName());
                if (serviceType.equals("webcast")) {
                    initParamPc.setServiceType(ServiceType.WEBCAST);
                } else {
                    initParamPc.setServiceType(ServiceType.TRAINING);
                }
                initParamPc.setDownload(true);
                initParamPc.setLiveId(downloadTask.getLiveId());
                initParamPc.setJoinPwd(downloadTask.getJoinPwd());
                startLiveDownload(downloadTask.getVodId(), downloadTask.getTaskId(), initParamPc);
            }


        }


        /*离线直播跳过*/
        public void skipLiveTask(String id) {
            // id is a vod id. After stopping it, the item right after it starts unless it is
            // running (1) or preparing (5). For [A, B, C], skipping A's vod id starts B, while
            // skipping C starts nothing.
            handler.removeMessages(1);
            vodDownLoader.stop(id);
            if (indexOfLiveTask(id) >= 0) {
                int pos = indexOfLiveTask(id) + 1;
                if (liveTasks.size() > pos) {
                    DownloadItem item = liveTasks.get(pos);
                    if (item.getState() != 1 && item.getState() != STATE_PREPARING) {
                        String serviceType = item.getServiceType();
                        InitParam initParamPc = new InitParam();
                        initParamPc.setDomain(item.getDomain());
                        initParamPc.setNickName(item.getNickName());
                        if (serviceType.equals("webcast")) {
                            initParamPc.setServiceType(ServiceType.WEBCAST);
                        } else {
                            initParamPc.setServiceType(ServiceType.TRAINING);
                        }
                        initParamPc.setDownload(true);
                        initParamPc.setLiveId(item.getLiveId());
                        initParamPc.setJoinPwd(item.getJoinPwd());
                        startLiveDownload(item.getVodId(), item.getTaskId(), initParamPc);


                    }
                }

            }
        }


        /*开始下载任务*/

        public void startTask(String url, String taskId, int type) {
            // Keeps one running transfer per kind: the first task in state 1 is paused, then the
            // requested URL is started. Kind codes other than 1, 4 and 6 do nothing.
            if (type == TYPE_VIDEO) {
                for (int i = 0; i < videoTasks.size(); i++) {
                    VideoTask task = videoTasks.get(i);
                    if (task.getState() == 1) {
                        downloadManager.pauseVideo(task.getDownloadUrl(), task.getTaskId());
                        break;
                    }

                }
                downloadManager.startVideo(url, taskId);

            } else if (type == TYPE_DOC) {
                for (int i = 0; i < docTasks.size(); i++) {
                    DocTask task = docTasks.get(i);
                    if (task.getState() == 1) {
                        downloadManager.pauseDoc(task.getDownloadUrl(), task.getTaskId());
                        break;
                    }

                }
                downloadManager.startDoc(url, taskId);
            } else if (type == TYPE_PDF) {
                for (int i = 0; i < pdfTasks.size(); i++) {
                    DownloadTask task = pdfTasks.get(i);
                    if (task.getState() == 1) {
                        downloadManager.pausePdf(task.getDownloadUrl(), task.getTaskId());
                        break;
                    }

                }
                downloadManager.startPdf(url, taskId);
            }
        }

        /*停止下载任务*/
        public void pauseTask(String url, String taskId, int type) {
            // Kind 3 stops a live download through the vod downloader, using the taskId argument
            // as its id.
            if (type == TYPE_VIDEO) {
                downloadManager.pauseVideo(url, taskId);
            } else if (type == TYPE_DOC) {
                downloadManager.pauseDoc(url, taskId);
            } else if (type == STATE_WAITING) {
                vodDownLoader.stop(taskId);
            } else if (type == TYPE_PDF) {
                downloadManager.pausePdf(url, taskId);
            }


        }


        /*全部暂停下载*/
        public void pauseAll() {
            // Pauses every kind without notifying listeners. Running transfers are asked to pause,
            // and every task, waiting ones included, is marked paused in memory and in the
            // database. Once the loop ends, no task is waiting. Replay rows are updated by vod id.
            if (videoTasks != null && videoTasks.size() > 0) {
                for (int i = 0; i < videoTasks.size(); i++) {
                    VideoTask task = videoTasks.get(i);
                    if (task.getState() == 1) {
                        downloadManager.pauseVideo(task.getDownloadUrl(), task.getTaskId());
                    }
                    task.setState(STATE_PAUSED);
                    database.updateTaskStatus(task.getTaskId(), STATE_PAUSED);
                }
            }


            if (docTasks != null && docTasks.size() > 0) {
                for (int i = 0; i < docTasks.size(); i++) {
                    DocTask task = docTasks.get(i);
                    if (task.getState() == 1) {
                        downloadManager.pauseDoc(task.getDownloadUrl(), task.getTaskId());
                    }
                    task.setState(STATE_PAUSED);
                    database.updateHandoutStatus(task.getTaskId(), STATE_PAUSED);
                }
            }

            if (pdfTasks != null && pdfTasks.size() > 0) {
                for (int i = 0; i < pdfTasks.size(); i++) {
                    DownloadTask task = pdfTasks.get(i);
                    if (task.getState() == 1) {
                        downloadManager.pausePdf(task.getDownloadUrl(), task.getTaskId());
                    }
                    task.setState(STATE_PAUSED);
                    database.updateDataStatus(task.getTaskId(), STATE_PAUSED);
                }
            }

            if (liveTasks != null && liveTasks.size() > 0) {

                for (int i = 0; i < liveTasks.size(); i++) {
                    DownloadItem item = liveTasks.get(i);
                    if (item.getState() != 4) {
                        String evodid = item.getVodId();
                        if (!TextUtils.isEmpty(evodid)) {
                            vodDownLoader.stop(evodid);
                        }

                    }
                    item.setState(STATE_PAUSED);
                    database.updateLiveBackStatus(item.getVodId(), STATE_PAUSED);
                }
            }

        }

        /*根据状态暂停所有下载任务*/
        public void pauseByType(int state) {
            // state is a kind code: 1, 4 or 6 pauses one kind, 3 pauses the replays and 5 pauses
            // every kind. The listener is called once per task inside the loop. Only the
            // every-kind branch checks listeners for null. That branch stops a replay only when it
            // is running, while code 3 stops any unfinished replay that has a vod id.
            if (state == TYPE_VIDEO) {
                if (videoTasks != null && videoTasks.size() > 0) {
                    for (int i = 0; i < videoTasks.size(); i++) {
                        VideoTask task = videoTasks.get(i);
                        if (task.getState() == 1) {
                            downloadManager.pauseVideo(task.getDownloadUrl(), task.getTaskId());
                        }
                        task.setState(STATE_PAUSED);
                        database.updateTaskStatus(task.getTaskId(), STATE_PAUSED);
                        videoCallback.onAllPaused(videoTasks);
                    }
                }
            } else if (state == TYPE_DOC) {
                if (docTasks != null && docTasks.size() > 0) {
                    for (int i = 0; i < docTasks.size(); i++) {
                        DocTask task = docTasks.get(i);
                        if (task.getState() == 1) {
                            downloadManager.pauseDoc(task.getDownloadUrl(), task.getTaskId());
                        }
                        task.setState(STATE_PAUSED);
                        database.updateHandoutStatus(task.getTaskId(), STATE_PAUSED);
                        docCallback.onAllPaused(docTasks);
                    }
                }
            } else if (state == TYPE_PDF) {
                if (pdfTasks != null && pdfTasks.size() > 0) {
                    for (int i = 0; i < pdfTasks.size(); i++) {
                        DownloadTask task = pdfTasks.get(i);
                        if (task.getState() == 1) {
                            downloadManager.pausePdf(task.getDownloadUrl(), task.getTaskId());
                        }
                        task.setState(STATE_PAUSED);
                        database.updateDataStatus(task.getTaskId(), STATE_PAUSED);
                        pdfCallback.onDownloadListRefreshed(pdfTasks);
                    }
                }
            } else if (state == STATE_WAITING) {
                if (liveTasks != null && liveTasks.size() > 0) {
                    for (int i = 0; i < liveTasks.size(); i++) {
                        DownloadItem item = liveTasks.get(i);
                        if (item.getState() != 4) {
                            String evodid = item.getVodId();
                            if (!TextUtils.isEmpty(evodid)) {
                                vodDownLoader.stop(evodid);
                            }

                        }
                        item.setState(STATE_PAUSED);
                        database.updateLiveBackStatus(item.getVodId(), STATE_PAUSED);
                        liveCallback.onAllPaused(liveTasks);
                    }
                }
            } else if (state == STATE_PREPARING) {

                if (videoTasks != null && videoTasks.size() > 0) {
                    for (int i = 0; i < videoTasks.size(); i++) {
                        VideoTask task = videoTasks.get(i);
                        if (task.getState() == 1) {
                            downloadManager.pauseVideo(task.getDownloadUrl(), task.getTaskId());
                        }
                        task.setState(STATE_PAUSED);
                        database.updateTaskStatus(task.getTaskId(), STATE_PAUSED);
                        if (videoCallback != null) {
                            videoCallback.onAllPaused(videoTasks);
                        }
                    }
                }

                if (docTasks != null && docTasks.size() > 0) {
                    for (int i = 0; i < docTasks.size(); i++) {
                        DocTask task = docTasks.get(i);
                        if (task.getState() == 1) {
                            downloadManager.pauseDoc(task.getDownloadUrl(), task.getTaskId());
                        }
                        task.setState(STATE_PAUSED);
                        database.updateHandoutStatus(task.getTaskId(), STATE_PAUSED);
                        if (docCallback != null) {
                            docCallback.onAllPaused(docTasks);
                        }
                    }
                }
                if (pdfTasks != null && pdfTasks.size() > 0) {
                    for (int i = 0; i < pdfTasks.size(); i++) {
                        DownloadTask task = pdfTasks.get(i);
                        if (task.getState() == 1) {
                            downloadManager.pausePdf(task.getDownloadUrl(), task.getTaskId());
                        }
                        task.setState(STATE_PAUSED);
                        database.updateDataStatus(task.getTaskId(), STATE_PAUSED);
                        if (pdfCallback != null) {
                            pdfCallback.onDownloadListRefreshed(pdfTasks);
                        }
                    }
                }

                if (liveTasks != null && liveTasks.size() > 0) {

                    for (int i = 0; i < liveTasks.size(); i++) {
                        DownloadItem item = liveTasks.get(i);
                        if (item.getState() == 1) {
                            if (!TextUtils.isEmpty(item.getVodId())) {
                                vodDownLoader.stop(item.getVodId());
                            }

                        }
                        item.setState(STATE_PAUSED);
                        database.updateLiveBackStatus(item.getVodId(), STATE_PAUSED);
                        if (liveCallback != null) {
                            liveCallback.onAllPaused(liveTasks);
                        }
                    }
                }

            }
        }


        /*根据状态所有排队任务*/
        public void queueByType(int state) {
            // Requeues a kind. Index 0 starts unless it is running, every other task becomes
            // waiting, all rows are stored as waiting and the listener gets the whole list. The
            // head's in-memory state is left for the start callbacks. In the single-kind branches
            // state equals the kind code, so passing it to startTask picks the right kind.
            if (state == TYPE_VIDEO) {

                if (videoTasks != null && videoTasks.size() > 0) {
                    for (int i = 0; i < videoTasks.size(); i++) {
                        VideoTask task = videoTasks.get(i);
                        if (i == 0) {
                            if (task.getState() != 1) {
                                startTask(task.getDownloadUrl(), task.getTaskId(), state);
                            }
                        } else {
                            task.setState(STATE_WAITING);
                        }
                        database.updateTaskStatus(task.getTaskId(), STATE_WAITING);
                    }
                    videoCallback.onAllQueued(videoTasks);
                }
            } else if (state == TYPE_DOC) {

                if (docTasks != null && docTasks.size() > 0) {
                    for (int i = 0; i < docTasks.size(); i++) {
                        DocTask task = docTasks.get(i);
                        if (i == 0) {
                            if (task.getState() != 1) {
                                startTask(task.getDownloadUrl(), task.getTaskId(), state);
                            }
                        } else {
                            task.setState(STATE_WAITING);
                        }
                        database.updateHandoutStatus(task.getTaskId(), STATE_WAITING);
                    }
                    docCallback.onAllQueued(docTasks);
                }
            } else if (state == TYPE_PDF) {
                if (pdfTasks != null && pdfTasks.size() > 0) {
                    for (int i = 0; i < pdfTasks.size(); i++) {
                        DownloadTask task = pdfTasks.get(i);
                        if (i == 0) {
                            if (task.getState() != 1) {
                                startTask(task.getDownloadUrl(), task.getTaskId(), state);
                            }
                        } else {
                            task.setState(STATE_WAITING);
                        }
                        database.updateDataStatus(task.getTaskId(), STATE_WAITING);
                    }
                    pdfCallback.onDownloadListReset(pdfTasks);
                }
            } else if (state == STATE_WAITING) {
                if (liveTasks != null && liveTasks.size() > 0) {
                    for (int i = 0; i < liveTasks.size(); i++) {
                        DownloadItem item = liveTasks.get(i);
                        // Every live item with a vod id, except a head that is running, is stopped
                        // before the head is restarted, so no other live download carries on
                        // alongside it.
                        String evodid = item.getVodId();
                        if (!TextUtils.isEmpty(evodid) && (i > 0 || item.getState() != 1)) {
                            vodDownLoader.stop(evodid);
                        }
                        // For [A paused, B running, C waiting], all three are stopped above. A is
                        // then resolved again through startLiveDownload, and B and C become state
                        // 3.
                        if (i == 0) {
                            if (item.getState() != 1) {
                                String serviceType = item.getServiceType();
                                InitParam initParamPc = new InitParam();
                                initParamPc.setDomain(item.getDomain());
                                initParamPc.setNickName(item.getNickName());
                                if (serviceType.equals("webcast")) {
                                    initParamPc.setServiceType(ServiceType.WEBCAST);
                                } else {
                                    initParamPc.setServiceType(ServiceType.TRAINING);
                                }
                                initParamPc.setDownload(true);
                                initParamPc.setLiveId(item.getLiveId());
                                initParamPc.setJoinPwd(item.getJoinPwd());
                                startLiveDownload(item.getVodId(), item.getTaskId(), initParamPc);
                            }
                        } else {
                            item.setState(state);

                        }
                        database.updateLiveBackStatus(item.getVodId(), state);
                    }
                    liveCallback.onAllQueued(liveTasks);
                }
            } else if (state == STATE_PREPARING) {

                if (videoTasks != null && videoTasks.size() > 0) {
                    for (int i = 0; i < videoTasks.size(); i++) {
                        VideoTask task = videoTasks.get(i);
                        if (i == 0) {
                            if (task.getState() != 1) {
                                startTask(task.getDownloadUrl(), task.getTaskId(), TYPE_VIDEO);
                            }
                        } else {
                            task.setState(STATE_WAITING);
                        }
                        database.updateTaskStatus(task.getTaskId(), STATE_WAITING);
                    }
                    if (videoCallback != null) {
                        videoCallback.onAllQueued(videoTasks);
                    }
                }

                if (docTasks != null && docTasks.size() > 0) {
                    for (int i = 0; i < docTasks.size(); i++) {
                        DocTask task = docTasks.get(i);
                        if (i == 0) {
                            if (task.getState() != 1) {
                                startTask(task.getDownloadUrl(), task.getTaskId(), TYPE_DOC);
                            }
                        } else {
                            task.setState(STATE_WAITING);
                        }
                        database.updateHandoutStatus(task.getTaskId(), STATE_WAITING);
                    }
                    if (docCallback != null) {
                        docCallback.onAllQueued(docTasks);
                    }
                }

                if (pdfTasks != null && pdfTasks.size() > 0) {
                    for (int i = 0; i < pdfTasks.size(); i++) {
                        DownloadTask task = pdfTasks.get(i);
                        if (i == 0) {
                            if (task.getState() != 1) {
                                startTask(task.getDownloadUrl(), task.getTaskId(), TYPE_PDF);
                            }
                        } else {
                            task.setState(STATE_WAITING);
                        }
                        database.updateDataStatus(task.getTaskId(), STATE_WAITING);
                    }
                    if (pdfCallback != null) {
                        pdfCallback.onDownloadListReset(pdfTasks);
                    }
                }

                // Same replay handling as code 3, with waiting written as a constant and the
                // listener checked for null.
                if (liveTasks != null && liveTasks.size() > 0) {
                    for (int i = 0; i < liveTasks.size(); i++) {
                        DownloadItem item = liveTasks.get(i);
                        String evodid = item.getVodId();
                        if (!TextUtils.isEmpty(evodid) && (i > 0 || item.getState() != 1)) {
                            vodDownLoader.stop(evodid);
                        }
                        if (i == 0) {
                            if (item.getState() != 1) {
                                String serviceType = item.getServiceType();
                                InitParam initParamPc = new InitParam();
                                initParamPc.setDomain(item.getDomain());
                                initParamPc.setNickName(item.getNickName());
                                if (serviceType.equals("webcast")) {
                                    initParamPc.setServiceType(ServiceType.WEBCAST);
                                } else {
                                    initParamPc.setServiceType(ServiceType.TRAINING);
                                }
                                initParamPc.setDownload(true);
                                initParamPc.setLiveId(item.getLiveId());
                                initParamPc.setJoinPwd(item.getJoinPwd());
                                startLiveDownload(item.getVodId(), item.getTaskId(), initParamPc);
                            }
                        } else {
                            item.setState(STATE_WAITING);

                        }
                        database.updateLiveBackStatus(item.getVodId(), STATE_WAITING);

                    }
                    if (liveCallback != null) {
                        liveCallback.onAllQueued(liveTasks);
                    }
                }
            }
        }


        /*刪除下载任务*/
        public void deleteTask(String url, String taskId, String fileUrl, int type) {
            // Replays are deleted through VodDownLoader by fileUrl and their ticks removed. The
            // live list itself changes only through removeTask.
            if (type == TYPE_VIDEO) {
                downloadManager.deleteVideo(url, taskId);
            } else if (type == TYPE_DOC) {
                downloadManager.deleteDoc(url, taskId);
            } else if (type == STATE_WAITING) {
                if (!TextUtils.isEmpty(fileUrl)) {
                    vodDownLoader.delete(fileUrl);
                    handler.removeMessages(1);
                }
                if (liveTasks.size() == 0) {
                    handler.removeMessages(1);
                }
            } else if (type == TYPE_PDF) {
                downloadManager.deletePdf(url, taskId);
            }
        }


        /*添加视频下载任*/
        public void addVideoTask(final String url, final String id, String name, String groupTitle, String childTitle, String groupId, String childId, String classId, int indexes, int groupIndex, int childIndex) {
            // The row for this id and account decides the outcome. Finished (4), waiting (3) or
            // running (1) each show a toast and return. Any other stored state, or no row, appends
            // a new waiting task and inserts it, and both branches build the same task. The head
            // then starts if it is not running, and a thumbnail is taken from the remote url on a
            // new thread.
            VideoTask task = database.getTask(id, UserSession.getAccount());

            if (task != null) {
                if (task.getState() == 4) {
                    ToastUtils.show("任务已经缓存");
                    return;
                }
                // The non-short-circuit | evaluates both comparisons, and the result equals that
                // of ||.
                boolean isExist = (task.getState() == STATE_WAITING) | (task.getState() == 1);
                if (isExist) {
                    ToastUtils.show("任务已经存在");
                    return;
                }
                // The local name is md5(url + userId) + ".mp4", so the same URL for the same
                // user always maps to the same file.
                String locationUrl = UserSession.md5(url + UserSession.getUserId()) + ".mp4";
                VideoTask task1 = new VideoTask(url, getVideoDir() + locationUrl, name, 0, "0B", STATE_WAITING, id, "0B", groupTitle, childTitle, groupId, childId, classId, "", 0, "", UserSession.getUserId(), indexes, groupIndex, childIndex, UserSession.getAccount());

                task1.setSourceUrl(name);
                videoTasks.add(task1);

                database.insertTask(task1);
            } else {
                String locationUrl = UserSession.md5(url + UserSession.getUserId()) + ".mp4";
                VideoTask task1 = new VideoTask(url, getVideoDir() + locationUrl, name, 0, "0B", STATE_WAITING, id, "0B", groupTitle, childTitle, groupId, childId, classId, "", 0, "", UserSession.getUserId(), indexes, groupIndex, childIndex, UserSession.getAccount());
                task1.setSourceUrl(name);
                videoTasks.add(task1);
                database.insertTask(task1);
            }
            if (videoCallback != null) {
                // The new task was appended, so its index is size minus one.
                videoCallback.onTaskAdded(videoTasks.size() - 1);
            }
            if (videoTasks != null && videoTasks.size() > 0) {
                VideoTask downloadTask = videoTasks.get(0);
                if (downloadTask.getState() != 1) {
                    startTask(downloadTask.getDownloadUrl(), downloadTask.getTaskId(), TYPE_VIDEO);
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveVideoThumbnail(url, id);
                }
            }).start();

        }

        /*添加讲义任务*/
        public void addDocTask(String url, String id, String title, String time, int index) {
            // Same duplicate rules as addVideoTask. No thumbnail is made here; onDocFinish makes
            // it once the file exists.
            DocTask doc = database.getHandoutTask(id, UserSession.getAccount());
            if (doc != null) {
                if (doc.getState() == 4) {
                    ToastUtils.show("任务已经缓存");
                    return;
                }
                boolean isExist = (doc.getState() == STATE_WAITING) | (doc.getState() == 1);
                if (isExist) {
                    ToastUtils.show("任务已经存在");
                    return;
                }
                // Doc and PDF names are md5(url + userId) + ".pdf" in the video directory, so
                // two items with the same url for one user share a path.
                String locationUrl = UserSession.md5(url + UserSession.getUserId()) + ".pdf";
                DocTask doc1 = new DocTask(UserSession.getUserId(), url, getVideoDir() + locationUrl, title, time, id, "0B", 0, "0B", STATE_WAITING, index, "", UserSession.getAccount());
                doc1.setSourceUrl(title);

                docTasks.add(doc1);

                database.insertHandoutTask(doc1);
            } else {
                String locationUrl = UserSession.md5(url + UserSession.getUserId()) + ".pdf";
                DocTask doc1 = new DocTask(UserSession.getUserId(), url, getVideoDir() + locationUrl, title, time, id, "0B", 0, "0B", STATE_WAITING, index, "", UserSession.getAccount());
                doc1.setSourceUrl(title);

                docTasks.add(doc1);
                database.insertHandoutTask(doc1);
            }

            if (docCallback != null) {
                docCallback.onTaskAdded(docTasks.size() - 1);
            }
            if (docTasks != null && docTasks.size() > 0) {
                DocTask downloadTask = docTasks.get(0);
                if (downloadTask.getState() != 1) {
                    startTask(downloadTask.getDownloadUrl(), downloadTask.getTaskId(), TYPE_DOC);
                }
            }
        }

        /*添加PDF文档任务*/
        public void addPdfTask(String url, String id, String title, String time, int index) {

            // Same rules as addDocTask for PDF data files, stored with insertDataTask. No
            // thumbnail is made.
            DownloadTask pdf = database.getDataTask(id, UserSession.getAccount());
            if (pdf != null) {

                if (pdf.getState() == 4) {
                    ToastUtils.show("任务已经缓存");
                    return;
                }
                boolean isExist = (pdf.getState() == STATE_WAITING) | (pdf.getState() == 1);
                if (isExist) {
                    ToastUtils.show("任务已经存在");
                    return;
                }

                String locationUrl = UserSession.md5(url + UserSession.getUserId()) + ".pdf";
                DownloadTask doc1 = new DownloadTask(UserSession.getUserId(), url, getVideoDir() + locationUrl, title, time, id, "0B", 0, "0B", STATE_WAITING, index, UserSession.getAccount());

                doc1.setSourceUrl(title);
                pdfTasks.add(doc1);
                database.insertDataTask(doc1);
            } else {

                String locationUrl = UserSession.md5(url + UserSession.getUserId()) + ".pdf";
                DownloadTask doc1 = new DownloadTask(UserSession.getUserId(), url, getVideoDir() + locationUrl, title, time, id, "0B", 0, "0B", STATE_WAITING, index, UserSession.getAccount());
                doc1.setSourceUrl(title);

                pdfTasks.add(doc1);
                database.insertDataTask(doc1);
            }

            if (pdfCallback != null) {
                pdfCallback.onItemInserted(pdfTasks.size() - 1);
            }
            if (pdfTasks != null && pdfTasks.size() > 0) {
                DownloadTask downloadTask = pdfTasks.get(0);
                if (downloadTask.getState() != 1) {
                    startTask(downloadTask.getDownloadUrl(), downloadTask.getTaskId(), TYPE_PDF);
                }
            }
        }


        /*添加直播缓存*/
        public void addLiveTask(String name, String id, String vodId, int index, InitParam initParam, String domain, String nickName, String serviceType, String liveId, String joinPwd, String lecturerName) {
            // Same duplicate rules by task id, then the replay is appended and a toast shown. Only
            // the first add while liveStarted is false starts anything, and only if the head is
            // waiting. Adding A to an empty list starts A, while later adds only queue and are
            // reached through onDLFinish.
            DownloadItem item = database.getLiveBackTask(id, UserSession.getAccount());
            if (item != null) {
                if (item.getState() == 4) {
                    ToastUtils.show("任务已经缓存");
                    return;
                }
                boolean isExist = (item.getState() == STATE_WAITING) | (item.getState() == 1);
                if (isExist) {
                    ToastUtils.show("任务已经存在");
                    return;
                }
                DownloadItem item1 = new DownloadItem(vodId, "", name, id, UserSession.getUserId(), 0, "0", "0", STATE_WAITING, "", 0, "0", index, "", domain, nickName, serviceType, liveId, joinPwd, 0, UserSession.getAccount());
                item1.setVodId(vodId);

                liveTasks.add(item1);

                database.insertLiveBackTask(item1);
                ToastUtils.show("已加入队列");
            } else {
                DownloadItem item1 = new DownloadItem(vodId, "", name, id, UserSession.getUserId(), 0, "0", "0", STATE_WAITING, "", 0, "0", index, "", domain, nickName, serviceType, liveId, joinPwd, 0, UserSession.getAccount());
                item1.setVodId(vodId);

                liveTasks.add(item1);
                database.insertLiveBackTask(item1);
                ToastUtils.show("已加入队列");
            }

            if (liveCallback != null) {
                liveCallback.onTaskAdded(liveTasks.size() - 1);
            }
            if (!liveStarted) {
                if (liveTasks != null && liveTasks.size() > 0) {
                    liveStarted = true;
                    DownloadItem downloadTask = liveTasks.get(0);
                    if (downloadTask.getState() == STATE_WAITING) {
                        String serviceTypePc = downloadTask.getServiceType();
                        InitParam initParamPc = new InitParam();
                        initParamPc.setDomain(downloadTask.getDomain());
                        initParamPc.setNickName(downloadTask.getNickName());
                        if (serviceTypePc.equals("webcast")) {
                            initParamPc.setServiceType(ServiceType.WEBCAST);
                        } else {
                            initParamPc.setServiceType(ServiceType.TRAINING);
                        }
                        initParamPc.setDownload(true);
                        initParamPc.setLiveId(downloadTask.getLiveId());
                        initParamPc.setJoinPwd(downloadTask.getJoinPwd());
                        startLiveDownload(downloadTask.getVodId(), downloadTask.getTaskId(), initParamPc);
                    }

                }
            }
        }

        /**
         * Each call builds a new VodSite. Resolving mInitParam triggers onVodObject, which
         * requests details and hands taskId and the resolved id to startDownload through message
         * 100. Errors become toasts through errorMessage.
         */
        private void startLiveDownload(String vodId, final String taskId, InitParam mInitParam) {
            Log.e(TAG, "liveBackStarDownLoad---");
            final VodSite vodSite = new VodSite(context);
            vodSite.setVodListener(new VodSite.OnVodListener() {
                @Override
                public void onVodErr(int errCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String msg = errorMessage(errCode);
                            if (!"".equals(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    });
                }

                @Override
                public void onVodObject(final String resolvedId) {
                    vodSite.getVodDetail(resolvedId);
                    Message message = new Message();
                    message.what = 100;
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    // The resolved id can differ from the item's stored vod id. startDownload
                    // writes it onto the item, and only then do the onDL callbacks find it.
                    bundle.putString("vodid", resolvedId);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }

                @Override
                public void onVodDetail(final VodObject vodObject) {
                    if (vodObject != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String vodId = vodObject.getVodId();
                                long storage = vodObject.getStorage();
                                String fileLength = formatSize(storage);
                                int size = liveTasks.size();
                                // The size is stored only on an item whose vod id already equals
                                // the detail's vod id.
                                int position = indexOfLiveTask(vodId);
                                if (position >= 0) {
                                    DownloadItem item = liveTasks.get(position);
                                    item.setLength(fileLength);
                                    // The int cast keeps the total on the same byte scale as the
                                    // progress set by the poll tick.
                                    item.setTotalLength((int) storage);
                                    database.updateLiveBackLength(vodId, fileLength, (int) storage);
                                    Log.e(TAG, "storage" + item.getNickName() + storage);
                                }
                            }
                        });
                    } else {
                        Log.e(TAG, "storage" + 0);
                    }
                }

                @Override
                public void onChatHistory(String id, List<ChatMsg> list, int pageIndex, boolean more) {

                }

                @Override
                public void onQaHistory(String id, List<QAMsg> list, int pageIndex, boolean more) {

                }
            });
            // Resolution is asynchronous, and results arrive through the listener set above.
            vodSite.getVodObject(mInitParam);
        }


        /*提取video画面*/

        @SneakyThrows
        private void saveVideoThumbnail(String url, String taskId) {
            // Runs on the thread started by addVideoTask. The retriever reads the remote url with
            // empty headers, and getFrameAtTime() with no argument returns a representative frame.
            // Only IllegalArgumentException is caught, release always runs, and @SneakyThrows lets
            // checked exceptions escape undeclared. A null frame stores nothing.
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();//创建MediaMetadataRetriever对象
            try {
                retriever.setDataSource(url, new HashMap<String, String>());//setDataSource对应数据源，将网络和本地视频源同一起来
                bitmap = retriever.getFrameAtTime();//获取第一帧图片
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                retriever.release();
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                String savedImgStr = Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE);
                database.updateTaskImage(taskId, savedImgStr);
                int pos = indexOfTask(url, TYPE_VIDEO);
                if (pos >= 0) {
                    VideoTask downloadTask = videoTasks.get(pos);
                    downloadTask.setImage(savedImgStr);
                }
            }

        }

        /**
         * Asks the manager to pause each video still below 100 and flagged downloading. It inserts
         * a row for any in-memory task whose row is missing, and leaves existing rows unchanged.
         */
        public void saveProgress() {

            for (VideoTask downloadTask : videoTasks) {
                Log.d(TAG, "saveProgress: " + downloadTask.toString());
                if ((downloadTask.getProgress() < 100) && downloadTask.isDownloading()) {
                    downloadManager.pauseVideo(downloadTask.getDownloadUrl(), downloadTask.getTaskId());
                }
                VideoTask stored = database.getTask(downloadTask.getTaskId(), UserSession.getAccount());
                if (stored == null) {
                    database.insertTask(downloadTask);
                }
            }
        }

        /**
         * Removes by task id. Video, doc and PDF tasks in state 1 are kept, while replays are
         * removed whatever their state. The i-- keeps the index on the element that slid down, so
         * [X, X, Y] with id X loses both X entries.
         */
        public void removeTask(String id, int type) {
            if (type == TYPE_VIDEO) {
                for (int i = 0; i < videoTasks.size(); i++) {
                    VideoTask task = videoTasks.get(i);
                    if ((task.getTaskId().equals(id)) && task.getState() != 1) {
                        videoTasks.remove(i);
                        i--;
                    }
                }

            } else if (type == TYPE_DOC) {
                for (int i = 0; i < docTasks.size(); i++) {
                    DocTask task = docTasks.get(i);
                    if ((task.getTaskId().equals(id)) && task.getState() != 1) {
                        docTasks.remove(i);
                        i--;
                    }
                }
            } else if (type == TYPE_PDF) {
                for (int i = 0; i < pdfTasks.size(); i++) {
                    DownloadTask task = pdfTasks.get(i);
                    if ((task.getTaskId().equals(id)) && task.getState() != 1) {
                        pdfTasks.remove(i);
                        i--;
                    }
                }

            } else if (type == STATE_WAITING) {
                for (int i = 0; i < liveTasks.size(); i++) {
                    DownloadItem item = liveTasks.get(i);
                    if ((item.getTaskId().equals(id))) {
                        liveTasks.remove(i);
                        i--;
                    }
                }
            }

        }

        /**
         * Returns the service to its state before any bind. Ticks and posted runnables are dropped
         * and the lists are nulled until a bind recreates them. VodDownLoader is released and
         * nulled, and downloadManager is nulled; only a LoginSuccess broadcast creates either one
         * again.
         */
        public void release() {
            currentIndex = 0;
            liveStarted = false;
            handler.removeCallbacksAndMessages(null);
            if (videoTasks != null) {
                videoTasks.clear();
                videoTasks = null;
            }
            if (docTasks != null) {
                docTasks.clear();
                docTasks = null;
            }

            if (liveTasks != null) {
                liveTasks.clear();
                liveTasks = null;
            }
            if (pdfTasks != null) {
                pdfTasks.clear();
                pdfTasks = null;
            }


            if (vodDownLoader != null) {
                vodDownLoader.release();
                vodDownLoader = null;
            }

            if (downloadManager != null) {
                downloadManager = null;
            }
        }
    }
}
