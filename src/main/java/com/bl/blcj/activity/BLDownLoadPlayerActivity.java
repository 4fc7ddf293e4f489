/*
 * Plays downloaded lessons from local files in full screen, with the other finished downloads of
 * the same child task listed as a playlist the user can switch between. initData reads the lesson
 * from the intent, loads the finished tasks, configures the player and calls playLesson; picking a
 * playlist item reloads that task and calls playLesson again. While a lesson plays, its position
 * and percentage are written to the local task database every 30 seconds. Position jumps of more
 * than 30 seconds send study log reports, and the log id for later reports comes back through
 * onDataLoaded. A countdown from the player drives a handler that closes the screen when the time
 * runs out.
 */
package com.bl.blcj.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.VideoTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLlearnLogBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.httpbean.ZYPlayerListBean;
import com.bl.blcj.listener.ItemSelectListener;
import com.bl.blcj.mediaplayer.ZPlayer;
import com.bl.blcj.request.StudyLogPresenter;
import com.bl.blcj.utils.NetworkUtils;
import com.bl.blcj.utils.ScreenUtils;
import com.bl.blcj.utils.WakeLockHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 成功视频播放
 */
public class BLDownLoadPlayerActivity extends BaseActivity implements ZPlayer.OnPlayerControlListener, WakeLockHelper.HttpResultListener {
    @BindView(R.id.download_player)
    ZPlayer downloadPlayer;
    /**
     * lessonId is the part of a task id after its first "-"; each position report takes it again
     * from the current playlist item.
     */
    private String videoUrl, lessonName, lessonId, userId;
    private int watchTime;
    private String progress, currentId;
    /**
     * Index into downloadItems of the lesson now playing; the log reports and onDataLoaded read
     * the task at this index.
     */
    private int playPosition;
    /**
     * Finished tasks (state "4") of the child task for the current account, in playlist order; an
     * entry is replaced with a fresh copy when it is picked.
     */
    private List<VideoTask> downloadItems;
    /**
     * Seconds left on the countdown; set by the player and reduced by one each second by the
     * handler.
     */
    private long remainingSeconds;
    private WakeLockHelper wakeLockHelper;
    // 上次上报时间记录
    private int lastReportedTime;
    /**
     * Holds "0" until the first report, so the first report takes the new-lesson path unless the
     * lesson id itself is "0".
     */
    private String lastLessonId = "0";
    // 学习记录相关字段
    private boolean logUploaded = false;
    /**
     * Log id returned by the server for the current lesson; "0" until its first response.
     */
    private String logId = "0";
    private StudyLogPresenter learnLogReporter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloadplayer;
    }

    @Override
    public void initData() {
        ScreenUtils.setFullScreen(this);
        String childId = getIntent().getStringExtra("childid");
        //id 中 "-" 之后的部分为课程 id
        currentId = getIntent().getStringExtra("id");
        // Example: an id of "12-345" gives lesson id "345"; an id with no "-" gives indexOf -1, so
        // the whole id is kept.
        lessonId = currentId.substring(currentId.indexOf("-") + 1, currentId.length());
        videoUrl = getIntent().getStringExtra("url");
        lessonName = getIntent().getStringExtra("name");
        watchTime = getIntent().getIntExtra("watchtime", 0);
        progress = getIntent().getStringExtra("progress");
        //本地播放列表中的位置
        playPosition = getIntent().getIntExtra("postion", 0);
        userId = UserSession.getUserId();
        downloadItems = TaskDatabaseManager.getInstance(context).queryTasksByChild(childId, "4", UserSession.getAccount());
        List<ZYPlayerListBean> videoInfo = new ArrayList<>();
        // Only the first entry is flagged with setRecod(true); each bean's position is its index,
        // so a selection maps straight back to downloadItems.
        if (downloadItems != null && downloadItems.size() > 0) {
            for (int i = 0; i < downloadItems.size(); i++) {
                ZYPlayerListBean bean = new ZYPlayerListBean();
                if (i == 0) {
                    bean.setRecod(true);
                }
                bean.setLessonName(downloadItems.get(i).getLessonName());
                bean.setPostion(i);
                videoInfo.add(bean);
            }
        }
        wakeLockHelper = new WakeLockHelper();
        wakeLockHelper.init(this);
        downloadPlayer.setLive(false).setShowTopControl(false).setShowCenterControl(false).setOnItemSelectListener(itemSelectListener)
                .setScaleType("fitXY")
                .setOnPlayerControlListener(BLDownLoadPlayerActivity.this).setPlayMode(1).setOnTimeCountListener(timeCountListener).setShowDownload(false)
                .setPlayList(videoInfo).setPlayerSize(0, downloadPlayer.getMeasuredHeight()).
                setOnCompletionRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Completion stores watch time 100 and progress "100"; playLesson treats a
                        // watch time of 100 as finished and starts that lesson over from zero.
                        TaskDatabaseManager.getInstance(context).updateTaskWatch(currentId, 100, "100");
                        wakeLockHelper.release();
                    }
                }).
                setOnPlayStateListener(new ZPlayer.OnPlayStateListener() {
                    @Override
                    public void onPlayStateChanged(int state, int tootleWidth) {
                    }

                }).setOnProgressListener(new ZPlayer.OnProgressListener() {
            @Override
            public void onProgress(int sec, int maxProgress) {

            }
        }).setOnCompleteListener(new ZPlayer.OnCompleteListener() {
            @Override
            public void onComplete(boolean playNext) {
            }
        });
        //播放
        playLesson(playPosition, currentId, lessonName, videoUrl, watchTime, progress);
    }

    @Override
    public void onTick(int second) {
        // Only on every 30th second and only while playing. Example: at 90 s of a 300 s video,
        // 90/300*100 = 30, formatted with no fraction digits as "30" and stored with watch time
        // 90.
        if (second % 30 == 0 && downloadPlayer.isPlaying()) {
            int currentPosition = downloadPlayer.getCurrentPosition() / 1000;
            int duration = downloadPlayer.getDuration() / 1000;
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            String result = nf.format((float) currentPosition / (float) duration * 100);
            TaskDatabaseManager.getInstance(context).updateTaskWatch(currentId, currentPosition, result);
        }
    }
    @Override
    public void onPositionChanged(int mCurrentTime) {
        // Movement of more than 30 seconds in either direction counts, so seeking backward also
        // reports. Example: last 0, now 31 sends a report; now 20 does not.
        if (mCurrentTime - lastReportedTime > 30 || mCurrentTime - lastReportedTime < -30) {
            if (downloadItems.size() > 0) {
                Log.e("mCurrentTime", "mCurrentTime" + lastReportedTime);
                //播放顺序从这个视频里面拿到类别id

                String taskId = downloadItems.get(playPosition).getTaskId();
                lessonId = taskId.substring(taskId.indexOf("-") + 1, taskId.length());
                lastReportedTime = mCurrentTime;
                // 上报点播学习记录
                if (!lastLessonId.equals(lessonId)) {
                    logId = "0";
                    lastLessonId = lessonId;
                    logUploaded = false;
                    lastReportedTime = Integer.MAX_VALUE;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        reportLearnLog(lessonId, logId, 0);
                    }
                } else {
                    // lastReportedTime has already moved, so with no network this report is
                    // skipped and the next attempt waits for another 30-second change.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        reportLearnLog(lessonId, logId, lastReportedTime);
                    }
                }

            }
        }
    }
    //点播学习记录上报
    private void reportLearnLog(String lessonId, String logId, int playTime) {
        // The presenter is created on first use. The second argument is always "0", and the class
        // id comes from the task at playPosition, so playPosition must be a valid index into
        // downloadItems.
        if (learnLogReporter == null) {
            learnLogReporter = new StudyLogPresenter(BLDownLoadPlayerActivity.this);
        }
        learnLogReporter.submitStudyLog(
                lessonId, "0", logId, playTime,
                downloadItems.get(playPosition).getClassId()
        );

    }
    //记录回调
    @Override
    public void onDataLoaded(BaseHttpBean response) {
        // Only study log responses are handled; the log id is kept for later reports, and the
        // first response per lesson also sends the watch time stored for the task.
        if (response instanceof BLlearnLogBean) {
            BLlearnLogBean learnLogResponse = (BLlearnLogBean) response;
            logId = Integer.toString(learnLogResponse.getData().getLog_id());
            if (!logUploaded) {
                logUploaded = true;
                // 获取当前任务的观看时长（单位：秒）
                int watchTime = downloadItems.get(playPosition).getWatchTime();
                // 调用学习记录接口，上报观看时长
                reportLearnLog(lessonId, logId, watchTime);
            }

        }

    }



    /**
     * The start point comes from the stored watch time in seconds. 0 stores 1 to mark the task as
     * started and plays from the start. 100 plays from the start without a write. Any other value
     * is stored again and the player seeks to watchtime*1000 ms, for example 45 gives 45000.
     */
    private void playLesson(int position, String currentId, String lessonName, String videoUrl, int watchtime, String progress) {
        this.currentId = currentId;
        if (watchtime == 0) {
            TaskDatabaseManager.getInstance(context).updateTaskWatch(currentId, 1, progress);
            downloadPlayer.setTitle(lessonName).play(videoUrl, 0);
        } else {
            if (watchtime == 100) {
                downloadPlayer.setTitle(lessonName).play(videoUrl, 0);

            } else {
                TaskDatabaseManager.getInstance(context).updateTaskWatch(currentId, watchtime, progress);
                downloadPlayer.setTitle(lessonName).play(videoUrl, watchtime * 1000);
            }
        }
        downloadPlayer.start();
        downloadPlayer.setPlaySelect(position);
        // Released before acquiring, so each lesson start ends with one acquire after a release.
        wakeLockHelper.release();
        wakeLockHelper.acquire();
    }

    private ItemSelectListener itemSelectListener = new ItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
            // Set before playLesson so later reports and onDataLoaded read the newly picked task.
            playPosition = position;
            // Read again: the watch time stored since the list was loaded is where it goes on.
            VideoTask task = TaskDatabaseManager.getInstance(context).getTask(downloadItems.get(position).getTaskId(), UserSession.getAccount());
            downloadItems.set(position, task);
            playLesson(position, task.getTaskId(), task.getLessonName(), task.getFilePath(), task.getWatchTime(), task.getWatchProgress());
        }
    };
    //倒计时
    private ZPlayer.OnTimeCountListener timeCountListener = new ZPlayer.OnTimeCountListener() {
        // Any non-zero time left sends message 2; the 30- and 60-minute branches do the same as
        // the default. Zero sends message 3, which stops the ticking.
        @Override
        public void onTimeCount(long timeLeft) {
            remainingSeconds = timeLeft;
            if (remainingSeconds == 30 * 60) {
                handler.sendEmptyMessage(2);
            } else if (remainingSeconds == 60 * 60) {
                handler.sendEmptyMessage(2);

            } else if (remainingSeconds == 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }

        }
    };
    // 倒计时结束后关闭页面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handler.removeMessages(0);
                    break;
                case 2:
                    if (remainingSeconds > 0) {
                        handler.removeMessages(2);
                        remainingSeconds -= 1;
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        finish();
                    }
                    break;
                case 3:
                    handler.removeMessages(3);
                    handler.removeMessages(2);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (downloadPlayer != null) {
            downloadPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (downloadPlayer != null) {
            downloadPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released first. All handler messages are then removed so no queued tick
        // can call finish after destruction, and the wake lock is freed last.
        if (downloadPlayer != null) {
            downloadPlayer.onDestroy();
        }
        handler.sendEmptyMessage(1);
        handler.removeCallbacksAndMessages(null);
        wakeLockHelper.destroy();
        super.onDestroy();
    }
}
