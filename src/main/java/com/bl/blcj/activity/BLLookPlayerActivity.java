/*
 * Plays the chapters of one course and queues their videos for download. initView reads the launch
 * extras, configures the player and requests the chapter list. onDataLoaded fills the list and
 * starts the chosen chapter, and the download service binds only at that point. Playback position
 * feeds a learning-log report chain through onPlayTime and onDataLoaded, which share
 * lastPlayingId, learnLogId and learnLogSent. Download service callbacks update each row's status
 * and the counter badge.
 */
package com.bl.blcj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.ClassListAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.VideoTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.listener.download.DownloadListener;
import com.bl.blcj.listener.ItemSelectListener;
import com.bl.blcj.request.StudyLogPresenter;
import com.bl.blcj.request.ChapterPresenter;
import com.bl.blcj.httpbean.BLBuyClassZJListBean;
import com.bl.blcj.httpbean.BLlearnLogBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.httpbean.ZYPlayerListBean;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.mediaplayer.ZPlayer;
import com.bl.blcj.utils.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BLLookPlayerActivity extends BaseActivity implements DownloadListener, ZPlayer.OnNetChangeListener, ZPlayer.OnPlayTimeListener {
    @BindView(R.id.title_auditions)
    TextView titleAuditions;
    @BindView(R.id.free_backImage)
    ImageView freeBackImage;
    @BindView(R.id.view_super_player)
    ZPlayer viewSuperPlayer;
    @BindView(R.id.free_video_loading)
    ProgressBar freeVideoLoading;
    @BindView(R.id.free_image_bg)
    ImageView freeImageBg;
    @BindView(R.id.free_activity_image)
    ImageView freeActivityImage;
    @BindView(R.id.free_recycle)
    RecyclerView freeRecycle;
    @BindView(R.id.down_image)
    ImageView downImage;
    @BindView(R.id.down_number_text)
    TextView downNumberText;
    /**
     * Seconds left before the player's time limit closes the screen. The countdown message counts
     * it down.
     */
    private String TAG = "BLLookPlayerActivity";
    private String extraId;
    private String sectionId, courseId;
    private ClassListAdapter classAdapter;
    private int currentIndex;
    private String lastPlayTime;
    private long remainingSeconds;
    private String courseTitle;
    private String groupTitle;
    private String groupId;
    private int lastTime;
    private String classId;
    /**
     * Id of the chapter the last learning log was started for. "0" means none yet, so the first
     * onPlayTime report always opens a new log.
     */
    private String lastPlayingId = "0";
    /**
     * Position at the last learning-log report. It is compared with each new position to decide
     * when to report again.
     */
    private int currentTime;
    private boolean keepPlayingInBackground = false;
    private int groupIndex;
    private int childPosition;
    private int downloadCount = 0;
    private DownloadService.DownloadBinder downloadBinder;
    private String learnLogId = "0";
    private StudyLogPresenter learnLogReporter;
    /**
     * Set once the log id returned for the current chapter has been reported back. onPlayTime
     * clears it when the chapter changes.
     */
    private boolean learnLogSent = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            downloadBinder.bindVideoCallback(BLLookPlayerActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };
    private List<BLBuyClassZJListBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Dispatches on message codes. 2 is the countdown tick, 3 cancels the countdown, and 4 carries
     * an "id" and "itempostion" bundle that queues a download.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    handler.removeMessages(0);
                    break;
                case 2:
                    if (remainingSeconds > 0) {
                        // Removing pending 2s before rescheduling keeps a single one-second chain
                        // alive, even though every onTimeCount posts another 2.
                        handler.removeMessages(2);
                        // Example: remainingSeconds 3 gives ticks at 3, 2 and 1, each followed by
                        // a one-second delay, and the tick that sees 0 calls finish().
                        remainingSeconds--;
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        finish();
                    }
                    break;
                case 3:
                    handler.removeMessages(3);
                    handler.removeMessages(2);
                    break;
                case 4:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String id = bundle.getString("id");
                        int pos = bundle.getInt("itempostion", 0);
                        playDownloadedItem(id, pos);
                    }
                    break;
            }
        }
    };
    private ItemSelectListener playIndexListener = new ItemSelectListener() {
        @Override
        public void onItemSelected(int postion) {
            currentIndex = postion;
            playItem(currentIndex);
        }
    };
    /**
     * Every nonzero count, including 1800 and 3600, starts or refreshes the countdown with message
     * 2. Only 0 cancels it with message 3.
     */
    private ZPlayer.OnTimeCountListener timeLimitListener = new ZPlayer.OnTimeCountListener() {
        @Override
        public void onTimeCount(long second) {
            remainingSeconds = second;
            if (remainingSeconds == 1800) {
                handler.sendEmptyMessage(2);
            } else if (remainingSeconds == 3600) {
                handler.sendEmptyMessage(2);
            } else if (remainingSeconds == 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
        }

    };

    /**
     * Finds the chapter with this id and hands it to the download service. Nothing happens if the
     * id is not in the list or the service is not connected yet. With cache clarity 1 the
     * normal-quality URL is used when present, falling back to the HD URL. Any other clarity
     * always uses HD. The task id is userId + "-" + chapterId, the same key that onStart and
     * updateItemStatus match against.
     */
    private void playDownloadedItem(String itemId, int position) {
        for (int i = 0; i < dataList.size(); i++) {
            String videoId = dataList.get(i).getId();
            if (videoId.equals(itemId)) {
                String hdUrl = dataList.get(i).getVideo_url();
                String normalUrl = dataList.get(i).getBq_video_url();
                int cacheClarity = UserSession.getCacheClarity();
                if (downloadBinder != null) {
                    if (cacheClarity == 1) {
                        if (!TextUtils.isEmpty(normalUrl)) {
                            downloadBinder.addVideoTask(normalUrl, UserSession.getUserId() + "-" + videoId, dataList.get(i).getTitle(), groupTitle, courseTitle, groupId, UserSession.getUserId() + "-" + sectionId, classId, position, groupIndex, childPosition);
                        } else {
                            downloadBinder.addVideoTask(hdUrl, UserSession.getUserId() + "-" + videoId, dataList.get(i).getTitle(), groupTitle, courseTitle, groupId, UserSession.getUserId() + "-" + sectionId, classId, position, groupIndex, childPosition);
                        }
                    } else {
                        downloadBinder.addVideoTask(hdUrl, UserSession.getUserId() + "-" + videoId, dataList.get(i).getTitle(), groupTitle, courseTitle, groupId, UserSession.getUserId() + "-" + sectionId, classId, position, groupIndex, childPosition);
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookplayer;
    }

    @Override
    public void initData() {

    }

    private void bindDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        // Bound through the application context, so onDestroy must unbind through that same
        // context.
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initView() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }, 0
            );
        }
        ScreenUtils.setTranslucentStatus(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        extraId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("section_id");
        courseTitle = getIntent().getStringExtra("title");
        groupTitle = getIntent().getStringExtra("mGroupTitle");
        groupId = getIntent().getStringExtra("groupId");
        String log_id = getIntent().getStringExtra("log_id");
        currentIndex = getIntent().getIntExtra("position", 0);
        lastPlayTime = getIntent().getStringExtra("last_time");
        courseId = getIntent().getStringExtra("course_id");
        classId = getIntent().getStringExtra("class_id");
        groupIndex = getIntent().getIntExtra("groupindex", 0);
        childPosition = getIntent().getIntExtra("childpostion", 0);
        // An empty or missing log_id becomes "0", the value that means no log has been opened yet.
        learnLogId = TextUtils.isEmpty(log_id) ? "0" : log_id;
        if (UserSession.isBackstageNotificationOn()) {
            keepPlayingInBackground = true;
        } else {
            keepPlayingInBackground = false;
        }
        // The chapter list bean is handled in onDataLoaded, which is also where playback first
        // starts.
        new ChapterPresenter(this).requestChapterList("3", extraId, "0");
        classAdapter = new ClassListAdapter(dataList, handler, context);
        freeRecycle.setLayoutManager(new LinearLayoutManager(context));
        freeRecycle.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(new ClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                currentIndex = position;
                playItem(currentIndex);
            }
        });
        // The player reports position, time-limit counts and playlist picks back to this activity.
        // The completion runnable advances to the next chapter and, on the last one, only shows a
        // toast.
        viewSuperPlayer.setFullScreenOnly(false).setShowTopControl(false).setShowCenterControl(false).setNetChangeListener(this).setPlayTimeListener(this).setHintText("").setOnTimeCountListener(timeLimitListener).setOnItemSelectListener(playIndexListener).setSupportGesture(true).setPlayerSize(0, (int) getResources().getDimension(R.dimen.height_212)).setOnCompletionRunnable(new Runnable() {
            @Override
            public void run() {
                if (currentIndex < dataList.size() - 1) {
                    currentIndex = currentIndex + 1;
                    playItem(currentIndex);
                } else {
                    ToastUtils.show("");
                }
            }
        }).setOnPlayStateListener(new ZPlayer.OnPlayStateListener() {
            @Override
            public void onPlayStateChanged(int state, int progress) {
                // Once real frames play, the cover image, back button and loading spinner are
                // hidden. No other state hides them.
                if (state == ZPlayer.STATE_PLAYING) {
                    freeImageBg.setVisibility(View.GONE);
                    freeBackImage.setVisibility(View.GONE);
                    freeVideoLoading.setVisibility(View.GONE);
                }

            }
        }).setOnProgressListener(new ZPlayer.OnProgressListener() {
            @Override
            public void onProgress(int position, int duration) {

            }
        }).setOnCompleteListener(new ZPlayer.OnCompleteListener() {
            @Override
            public void onComplete(boolean error) {

            }
        });


    }

    @OnClick({R.id.down_image, R.id.free_backImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.down_image:
                Intent intent = new Intent(context, BLDownManageActivity.class);
                context.startActivity(intent);
                break;
            case R.id.free_backImage:
                finish();
                break;
        }
    }

    @Override
    public void onDataLoaded(BaseHttpBean baseHttpBean) {
        // New chapters are appended to dataList, not replaced, and the download service is bound
        // again for each non-empty list.
        if (baseHttpBean instanceof BLBuyClassZJListBean) {
            BLBuyClassZJListBean.DataBean data = ((BLBuyClassZJListBean) baseHttpBean).getData();
            if (data == null) {
                return;
            }
            List<BLBuyClassZJListBean.DataBean.ListBean> list = data.getList();
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
                classAdapter.notifyDataSetChanged();
                freeRecycle.scrollToPosition(currentIndex);
                bindDownloadService();
                if (viewSuperPlayer != null) {
                    List<ZYPlayerListBean> playList = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        ZYPlayerListBean bean = new ZYPlayerListBean();
                        // Only the first playlist entry is flagged with setRecod(true).
                        if (i == 0) {
                            bean.setRecod(true);
                        }
                        bean.setLessonName(list.get(i).getTitle());
                        bean.setPostion(i);
                        playList.add(bean);

                    }
                    viewSuperPlayer.setPlayList(playList);
                    // When a course_id extra is given, it is matched against chapter ids and
                    // overrides the position extra. If no id matches, nothing starts playing.
                    if (!TextUtils.isEmpty(courseId)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(courseId)) {
                                currentIndex = i;
                                playItem(i);
                                break;
                            }
                        }
                    } else {
                        playItem(currentIndex);
                    }
                }

            }

        } else if (baseHttpBean instanceof BLlearnLogBean) {
            BLlearnLogBean bean = (BLlearnLogBean) baseHttpBean;
            // Stores the log id the server assigned, so later reports in onPlayTime update that
            // log instead of opening another.
            learnLogId = Integer.toString(bean.getData().getLog_id());
            // Runs once per chapter. It re-sends the report under the new log id, using the
            // chapter's saved last_time.
            if (!learnLogSent) {
                learnLogSent = true;
                int lastTime = dataList.get(currentIndex).getLast_time();
                reportLearnLog(lastPlayingId, learnLogId, lastTime);
            }
        }
    }

    private void reportLearnLog(String courseId, String logId, int lastTime) {
        if (learnLogReporter == null) {
            learnLogReporter = new StudyLogPresenter(this);
        }
        learnLogReporter.submitStudyLog(courseId, "0", logId, lastTime, classId);
    }

    /**
     * Starts chapter index and marks it selected in the list. The start offset is the last_time
     * extra scaled by 1000, and that extra is used once and then cleared. After that, each
     * chapter's own last_time is scaled the same way. Example: extra "45" gives 45000 for the
     * first chapter played, and a later chapter with last_time 10 gives 10000.
     */
    private void playItem(int index) {
        BLBuyClassZJListBean.DataBean.ListBean listBean = dataList.get(index);
        classAdapter.setSelectPosition(index);
        int lastTime = listBean.getLast_time();
        int time = 0;
        if (!TextUtils.isEmpty(lastPlayTime)) {
            time = Integer.parseInt(lastPlayTime) * 1000;
            lastPlayTime = null;
        } else {
            time = lastTime * 1000;
        }
        this.lastTime = lastTime;
        String urlHD = listBean.getVideo_url();
        String urlNormal = listBean.getBq_video_url();
        // The clarity view is 3 when both URLs exist, 2 with only HD and 1 with only normal. When
        // both exist, playback starts with the normal-quality URL.
        if ((!TextUtils.isEmpty(urlNormal)) & (!TextUtils.isEmpty(urlHD))) {
            viewSuperPlayer.setQingxiDuView(3);
            viewSuperPlayer.setBqUrl(urlNormal);
            viewSuperPlayer.setHighUrl(urlHD);
            viewSuperPlayer.setTitle(listBean.getTitle()).play(urlNormal, time);

        } else if ((TextUtils.isEmpty(urlNormal)) & (!TextUtils.isEmpty(urlHD))) {
            viewSuperPlayer.setQingxiDuView(2);
            viewSuperPlayer.setHighUrl(urlHD);
            viewSuperPlayer.setTitle(listBean.getTitle()).play(urlHD, time);
        } else if ((!TextUtils.isEmpty(urlNormal)) & (TextUtils.isEmpty(urlHD))) {
            viewSuperPlayer.setBqUrl(urlNormal);
            viewSuperPlayer.setQingxiDuView(1);
            viewSuperPlayer.setTitle(listBean.getTitle()).play(urlNormal, time);
        }
        viewSuperPlayer.start();
        viewSuperPlayer.setPlaySelect(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity as the binder's callback each time it returns to the front.
        if (downloadBinder != null) {
            downloadBinder.bindVideoCallback(this);
        }
        // When background playback is on, pause and resume are not forwarded, so the video keeps
        // playing while the screen is hidden.
        if (viewSuperPlayer != null && !keepPlayingInBackground) {
            viewSuperPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewSuperPlayer != null && !keepPlayingInBackground) {
            viewSuperPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (viewSuperPlayer != null) {
            viewSuperPlayer.onDestroy();
        }
        // Clearing every pending message stops a running countdown from calling finish() after the
        // activity is gone.
        handler.sendEmptyMessage(1);
        handler.removeCallbacksAndMessages(null);
        // Bound once the chapter list came; connected means bound.
        if (downloadBinder != null) {
            context.getApplicationContext().unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewSuperPlayer != null) {
            viewSuperPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (viewSuperPlayer != null && viewSuperPlayer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    // reports the learning progress once playback has moved by more than 30 units
    @Override
    public void onPlayTime(int position) {
        // Example: with currentTime 100, position 131 (difference 31) or 69 (difference -31)
        // reports, while 120 does not.
        if ((position - currentTime > 30) || (position - currentTime < -30)) {
            if (dataList.size() > 0) {
                Log.e("mCurrentTime", "mCurrentTime" + currentTime);
                String currentPlayingId = dataList.get(currentIndex).getId();
                currentTime = position;
                // On a chapter change a fresh log is requested with id "0". currentTime is set to
                // Integer.MAX_VALUE so that position minus it is far below -30 on the next call,
                // forcing an immediate report.
                if (!lastPlayingId.equals(currentPlayingId)) {
                    learnLogId = "0";
                    lastPlayingId = currentPlayingId;
                    learnLogSent = false;
                    currentTime = Integer.MAX_VALUE;
                    reportLearnLog(currentPlayingId, "0", 0);
                } else {
                    reportLearnLog(currentPlayingId, learnLogId, currentTime);
                }
            }
        }
    }

    @Override
    public void onMobile() {
        ToastUtils.show("当前网络环境是手机网络，请注意流量");
    }

    @Override
    public void onDisConnect() {
        ToastUtils.show("网络链接断开");
    }

    @Override
    public void onNoAvailable() {
        ToastUtils.show("");
    }

    /**
     * Re-reads every row's status from the database, then sets the badge count to the number of
     * loaded tasks. When there are none, it hides the badge and resets the icon.
     */
    @Override
    public void onTasksLoaded(List<VideoTask> taskList) {
        refreshDownloadStatus();
        if (taskList != null && taskList.size() > 0) {
            downloadCount = taskList.size();
            downNumberText.setVisibility(View.VISIBLE);
            downNumberText.setText("" + taskList.size());
        } else {
            downNumberText.setVisibility(View.GONE);
            Glide.with((Activity) context).load(R.mipmap.mine_img_download_list).into(downImage);
        }
        if (taskList != null && taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).getState() == 1) {
                    if (isDestroyed()) {
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onTaskAdded(int number) {
        // The badge is kept as a running count. Additions and finishes adjust it by one between
        // full reloads in onTasksLoaded.
        downloadCount++;
        downNumberText.setVisibility(View.VISIBLE);
        downNumberText.setText("" + downloadCount);
        Log.e(TAG, "onDataInsert");
    }

    /**
     * Marks the matching chapter as status 1 and redraws only that row. Matching uses the same
     * userId-prefixed task id that playDownloadedItem builds.
     */
    @Override
    public void onStart(int position, String taskId) {
        for (int i = 0; i < dataList.size(); i++) {
            BLBuyClassZJListBean.DataBean.ListBean listBean = dataList.get(i);
            String downloadId = listBean.getId();
            if (taskId.equals(UserSession.getUserId() + "-" + downloadId)) {
                listBean.setStatus(1);
                classAdapter.notifyItemChanged(i);
                Log.e(TAG, "" + i);
                break;
            }
        }
    }

    @Override
    public void onUpdate(int position, String taskId) {
        Log.e(TAG, "onDataRemove");
    }

    /**
     * After a finish, statuses are refreshed from the stored task list rather than from the
     * callback's own arguments, and the whole list is redrawn once.
     */
    @Override
    public void onFinish(int position, String taskId) {
        downloadCount--;
        if (!isDestroyed()) {
            downNumberText.setVisibility(View.VISIBLE);
            downNumberText.setText("" + downloadCount);
            List<VideoTask> mList = queryDownloadTasks();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    updateItemStatus(mList.get(i));
                }
                classAdapter.notifyDataSetChanged();
            }
        }
        Log.e(TAG, "onSuccess");
    }

    @Override
    public void onSwitch(int position, String taskId) {
        Log.e(TAG, "onrReady");
    }

    @Override
    public void onStop(int position, String taskId) {
        Log.e(TAG, "onStop");
    }

    /**
     * Statuses come back from the database and the download icon is reset. The icon is skipped if
     * the activity is already destroyed, since Glide is bound to it.
     */
    @Override
    public void onAllPaused(List<VideoTask> taskList) {
        refreshDownloadStatus();
        if (!isDestroyed()) {
            Glide.with((Activity) context).load(R.mipmap.mine_img_download_list).into(downImage);
        }
        Log.e(TAG, "onAllPause");
    }

    @Override
    public void onAllQueued(List<VideoTask> taskList) {
        refreshDownloadStatus();
        isDestroyed();
        Log.e(TAG, "onStarAll");
    }

    /**
     * No tasks remain, so the badge is hidden and the plain icon restored. The guard avoids
     * loading into a destroyed activity.
     */
    @Override
    public void onEmpty() {
        if (isDestroyed()) {
            return;
        }
        Glide.with((Activity) context).load(R.mipmap.mine_img_download_list).into(downImage);
        downNumberText.setVisibility(View.GONE);
    }

    /**
     * Tasks are scoped by both user id and account.
     */
    private List<VideoTask> queryDownloadTasks() {
        List<VideoTask> mList = TaskDatabaseManager.getInstance(context).queryTaskList(UserSession.getUserId(), UserSession.getAccount());
        return mList;
    }

    /**
     * Copies the task's state onto the chapter whose prefixed id matches and stops at the first
     * match. It does not notify the adapter, so the caller must redraw afterward.
     */
    private void updateItemStatus(VideoTask downloadTask) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                BLBuyClassZJListBean.DataBean.ListBean listBean = dataList.get(i);
                String courseId = listBean.getId();
                if (downloadTask.getTaskId().equals(UserSession.getUserId() + "-" + courseId)) {
                    listBean.setStatus(downloadTask.getState());
                    break;
                }
            }
        }
    }

    /**
     * Looks up each chapter's task by its plain id and account. A chapter with no task gets status
     * 0, and the list is redrawn once at the end.
     */
    private void refreshDownloadStatus() {
        if (dataList != null && dataList.size() > 0) {
            TaskDatabaseManager mDatabaseManager = TaskDatabaseManager.getInstance(context);
            for (int i = 0; i < dataList.size(); i++) {
                BLBuyClassZJListBean.DataBean.ListBean listBean = dataList.get(i);
                VideoTask downloadTask = mDatabaseManager.getTask(listBean.getId(), UserSession.getAccount());
                if (downloadTask != null) {
                    listBean.setStatus(downloadTask.getState());
                } else {
                    listBean.setStatus(0);
                }
            }
            classAdapter.notifyDataSetChanged();
        }


    }


}
