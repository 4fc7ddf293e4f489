/*
 * Plays one source at a time through android.media.MediaPlayer. play(url, ms) releases any earlier
 * player and prepares a new one asynchronously. start() records the wish to play and starts a
 * once-a-second ticker, and onPrepared seeks to the offset and plays only if that wish is set, so
 * start() may come before or after preparation. The ticker feeds the seek bar, time text and
 * listeners, and every state change passes through setState. onResume, onPause, onDestroy and
 * onBackPressed act only when the host calls them; the connectivity receiver is registered from
 * attach to detach.
 */
package com.bl.blcj.mediaplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.ZYPlayerListBean;
import com.bl.blcj.listener.ItemSelectListener;
import com.bl.blcj.live.adapter.PlayerListAdapter;
import com.bl.blcj.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

/**
 * The app's video player view: android.media.MediaPlayer on a SurfaceView with its own controls
 * (play/pause, seek bar, SD/HD switch, sleep timer, lesson list, full screen). Times given to the
 * listeners are in seconds.
 */
public class ZPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * onMobile and onDisConnect come from the connectivity receiver, onNoAvailable from a playback
     * error while offline.
     */
    public interface OnNetChangeListener {
        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPlayTimeListener {
        void onPlayTime(int second);
    }

    public interface OnPlayerControlListener {
        /** Once a second while playing; second counts the seconds played since the player was created. */
        void onTick(int second);

        void onPositionChanged(int second);
    }

    /** The sleep timer chosen by the user: 1800, 3600, or 0 for off. */
    public interface OnTimeCountListener {
        /**
         * The view only reports the choice; any countdown and stop belong to the listener.
         */
        void onTimeCount(long second);
    }

    /**
     * state is one of the STATE_ constants; second is the position at the change, 0 when nothing
     * is prepared.
     */
    public interface OnPlayStateListener {
        void onPlayStateChanged(int state, int second);
    }

    /**
     * Both values are whole seconds, truncated: 61500 ms gives 61.
     */
    public interface OnProgressListener {
        void onProgress(int second, int duration);
    }

    /**
     * error is false at a normal end and true on a MediaPlayer error or a failed setDataSource or
     * prepareAsync.
     */
    public interface OnCompleteListener {
        void onComplete(boolean error);
    }

    /**
     * state starts at 0, which matches none of these until play() sets STATE_PREPARING; at 0 the
     * controls show the play icon and hide the center button.
     */
    public static final int STATE_PREPARING = 1, STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_COMPLETED = 5, STATE_ERROR = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final View loadingView, topBar, bottomBar;
    private final ImageView centerPlay, playButton;
    private final TextView titleText, hintView, timeText, definitionText, timerText, listButton, fullButton;
    private final SeekBar seekBar;
    private final RecyclerView listView;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private String url, bqUrl, highUrl, hintText;
    private int startMs, state, tick, portraitHeight, videoWidth, videoHeight, playMode, currentItem, definitionMode, timerIndex;
    /**
     * prepared guards every call that needs a prepared player. wantPlay records whether start() or
     * pause() came last, so onPrepared knows whether to play. pausedByLifecycle marks a pause made
     * by onPause, so onResume resumes only that one.
     */
    private boolean prepared, wantPlay, pausedByLifecycle, fullScreenOnly, showTop = true, showCenter = true, supportGesture, fitXY;
    private List<ZYPlayerListBean> playList;
    private PlayerListAdapter listAdapter;
    private Runnable completionRunnable;
    private OnNetChangeListener netChangeListener;
    private OnPlayTimeListener playTimeListener;
    private OnPlayerControlListener controlListener;
    private OnTimeCountListener timeCountListener;
    private OnPlayStateListener playStateListener;
    private OnProgressListener progressListener;
    private OnCompleteListener completeListener;
    private ItemSelectListener itemSelectListener;
    private GestureDetector gestureDetector;
    /**
     * Pending swipe-seek target in ms, -1 for none; set in onScroll and applied on ACTION_UP in
     * onTouchEvent.
     */
    private int seekTargetMs = -1;

    /**
     * Reposts itself every second from the first start() until onDestroy clears the handler, but
     * reads the player only while playing, so tick and the listeners freeze during pauses.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                // Example: pos 65400 and dur 600000 show 01:05/10:00 and report 65 and 600
                // seconds.
                int pos = player.getCurrentPosition(), dur = player.getDuration();
                showTime(pos, dur);
                tick++;
                if (playTimeListener != null) playTimeListener.onPlayTime(pos / 1000);
                if (controlListener != null) {
                    controlListener.onTick(tick);
                    controlListener.onPositionChanged(pos / 1000);
                }
                if (progressListener != null) progressListener.onProgress(pos / 1000, dur / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered right at registration reports the current state, not
            // a change, so it is skipped.
            if (netChangeListener == null || isInitialStickyBroadcast()) return;
            if (!NetworkUtils.isNetworkAvailable(context)) {
                netChangeListener.onDisConnect();
            } else if (!NetworkUtils.isWifiConnected(context)) {
                netChangeListener.onMobile();
            }
        }
    };

    /**
     * Inflates the layout, binds the views, wires clicks, seek bar and gestures, then sets the
     * controls for state 0. It is the only constructor, so the view comes from XML or explicit
     * attrs.
     */
    public ZPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_zplayer, this);
        surfaceView = findViewById(R.id.zplayer_surface);
        loadingView = findViewById(R.id.zplayer_loading);
        hintView = findViewById(R.id.zplayer_hint);
        topBar = findViewById(R.id.zplayer_top);
        titleText = findViewById(R.id.zplayer_title);
        centerPlay = findViewById(R.id.zplayer_center_play);
        bottomBar = findViewById(R.id.zplayer_bottom);
        playButton = findViewById(R.id.zplayer_play);
        timeText = findViewById(R.id.zplayer_time);
        seekBar = findViewById(R.id.zplayer_seek);
        definitionText = findViewById(R.id.zplayer_definition);
        timerText = findViewById(R.id.zplayer_timer);
        listButton = findViewById(R.id.zplayer_list_btn);
        fullButton = findViewById(R.id.zplayer_fullscreen);
        listView = findViewById(R.id.zplayer_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // A player made before the surface exists gets the holder in surfaceCreated.
        surfaceView.getHolder().addCallback(this);
        OnClickListener clicks = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.zplayer_play || id == R.id.zplayer_center_play) {
                    if (isPlaying()) pause(); else start();
                } else if (id == R.id.zplayer_back) {
                    // Back first closes the list or leaves landscape; the activity finishes only
                    // when onBackPressed declines.
                    if (!onBackPressed() && activity() != null) activity().finish();
                } else if (id == R.id.zplayer_fullscreen) {
                    // Only requests the other orientation; height and window flags follow in
                    // onConfigurationChanged, which runs only when the activity handles
                    // orientation changes itself.
                    setOrientation(!isLandscape());
                } else if (id == R.id.zplayer_definition) {
                    switchDefinition();
                } else if (id == R.id.zplayer_timer) {
                    // Cycles through 0, 1 and 2: off, 30 and 60 minutes, and the listener gets 0,
                    // 1800 or 3600 seconds.
                    timerIndex = (timerIndex + 1) % 3;
                    timerText.setText(timerIndex == 0 ? "定时" : timerIndex * 30 + "分钟");
                    if (timeCountListener != null) timeCountListener.onTimeCount(timerIndex * 1800L);
                } else if (id == R.id.zplayer_list_btn) {
                    listView.setVisibility(listView.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            }
        };
        for (View v : new View[]{playButton, centerPlay, findViewById(R.id.zplayer_back), fullButton, definitionText, timerText, listButton}) {
            v.setOnClickListener(clicks);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Seeks on every drag step; ticker updates pass fromUser false and cause no seek.
                // Progress is in ms because showTime sets max to the duration in ms.
                if (fromUser && prepared) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Makes onTouchEvent return true on ACTION_DOWN; otherwise the view gets no
                // further events of the gesture, and no taps or scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The top bar follows the bottom bar but shows only when showTop is set or the
                // screen is landscape.
                int v = bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                bottomBar.setVisibility(v);
                topBar.setVisibility(v == VISIBLE && (showTop || isLandscape()) ? VISIBLE : GONE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Ignored unless gestures are on and a video is prepared; e1 can be null, and
                // mostly vertical drags are left to others.
                if (!supportGesture || !prepared || e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // a swipe over the whole width moves two minutes
                int target = player.getCurrentPosition() + (int) ((e2.getX() - e1.getX()) / getWidth() * 120000);
                // Example: in a 1080 px view, a 270 px drag right at 60000 ms gives 60000 + 30000
                // = 90000, clamped to 0..duration; the seek waits for the finger to lift.
                seekTargetMs = Math.max(0, Math.min(target, player.getDuration()));
                hintView.setVisibility(VISIBLE);
                hintView.setText(format(seekTargetMs) + "/" + format(player.getDuration()));
                return true;
            }
        });
        setBackgroundColor(Color.BLACK);
        // With state still 0, this shows the play icon, hides the center button and sets the top
        // bar from showTop (true by default) and orientation.
        updateControls();
    }

    // ---- setters (chained) ----

    public ZPlayer setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        fullButton.setVisibility(fullScreenOnly ? GONE : VISIBLE);
        // Only requests landscape; clearing the flag later does not return to portrait, and while
        // it is set onBackPressed does not leave landscape.
        if (fullScreenOnly) setOrientation(true);
        return this;
    }

    public ZPlayer setShowTopControl(boolean show) {
        showTop = show;
        updateControls();
        return this;
    }

    public ZPlayer setShowCenterControl(boolean show) {
        showCenter = show;
        updateControls();
        return this;
    }

    public ZPlayer setLive(boolean live) {
        // Hides the seek bar and time text only; swipe seeking still follows setSupportGesture.
        seekBar.setVisibility(live ? GONE : VISIBLE);
        timeText.setVisibility(live ? GONE : VISIBLE);
        return this;
    }

    public ZPlayer setNetChangeListener(OnNetChangeListener listener) {
        netChangeListener = listener;
        return this;
    }

    public ZPlayer setPlayTimeListener(OnPlayTimeListener listener) {
        playTimeListener = listener;
        return this;
    }

    public ZPlayer setOnPlayerControlListener(OnPlayerControlListener listener) {
        controlListener = listener;
        return this;
    }

    /** Shown over the video when it cannot be played. */
    public ZPlayer setHintText(String text) {
        hintText = text;
        return this;
    }

    public ZPlayer setOnTimeCountListener(OnTimeCountListener listener) {
        timeCountListener = listener;
        return this;
    }

    public ZPlayer setOnItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
        return this;
    }

    public ZPlayer setSupportGesture(boolean support) {
        supportGesture = support;
        return this;
    }

    /** "fitXY" stretches the video over the view; otherwise it keeps its aspect ratio. */
    public ZPlayer setScaleType(String scaleType) {
        // Any other value, null included, keeps the aspect ratio.
        fitXY = "fitXY".equals(scaleType);
        fitSurface();
        return this;
    }

    /** 1: play the next lesson of the list when one ends. */
    public ZPlayer setPlayMode(int mode) {
        // Only mode 1 is checked, in onCompletion; any other value stops at the end of each
        // lesson.
        playMode = mode;
        return this;
    }

    /** This player has no download button. */
    public ZPlayer setShowDownload(boolean show) {
        return this;
    }

    /** Size in portrait; 0 keeps the layout's size. */
    public ZPlayer setPlayerSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // portraitHeight is saved even in landscape, so onConfigurationChanged can restore it on
        // the return to portrait.
        if (height > 0) portraitHeight = height;
        // Without layout params, before the view has a parent, only portraitHeight changes.
        if (lp != null && (width > 0 || height > 0)) {
            if (width > 0) lp.width = width;
            if (height > 0 && !isLandscape()) lp.height = height;
            setLayoutParams(lp);
        }
        return this;
    }

    /** Run when a video plays to its end. */
    public ZPlayer setOnCompletionRunnable(Runnable runnable) {
        completionRunnable = runnable;
        return this;
    }

    public ZPlayer setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
        return this;
    }

    public ZPlayer setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public ZPlayer setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
        return this;
    }

    public ZPlayer setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /** The lessons offered in the player's list; picking one calls the ItemSelectListener. */
    public ZPlayer setPlayList(List<ZYPlayerListBean> list) {
        // Each call makes a new adapter. A tap hides the list, records the index for play mode 1
        // and notifies the listener, which must load the lesson itself.
        playList = list;
        listAdapter = new PlayerListAdapter(getContext(), list);
        listAdapter.setOnItemClickListener(new PlayerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listView.setVisibility(GONE);
                currentItem = position;
                if (itemSelectListener != null) itemSelectListener.onItemSelected(position);
            }
        });
        listView.setAdapter(listAdapter);
        listButton.setVisibility(list != null && list.size() > 1 ? VISIBLE : GONE);
        return this;
    }

    /**
     * Records currentItem even out of range but highlights only a valid index; onCompletion offers
     * currentItem + 1 next.
     */
    public void setPlaySelect(int position) {
        currentItem = position;
        if (listAdapter != null && playList != null && position >= 0 && position < playList.size()) {
            listAdapter.selectItem(position);
        }
    }

    /** 1 SD only, 2 HD only, 3 both (the label switches between them). */
    public void setQingxiDuView(int mode) {
        // Only mode 3 enables the label as a switch; mode 2 shows the HD text and the others the
        // SD text.
        definitionMode = mode;
        definitionText.setVisibility(VISIBLE);
        definitionText.setEnabled(mode == 3);
        definitionText.setText(mode == 2 ? "高清" : "标清");
    }

    public void setBqUrl(String url) {
        bqUrl = url;
    }

    public void setHighUrl(String url) {
        highUrl = url;
    }

    // ---- playback ----

    /** Loads url and starts at ms once start() is called. */
    public ZPlayer play(String url, int ms) {
        // Clears prepared through releasePlayer and builds a fresh MediaPlayer with this view as
        // every listener. wantPlay is left as it is, so a player that was playing goes on once the
        // new source is prepared.
        this.url = url;
        startMs = ms;
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        hintView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // In mode 3 the label follows the source: HD text only when url equals highUrl.
        if (definitionMode == 3) definitionText.setText(url != null && url.equals(highUrl) ? "高清" : "标清");
        setState(STATE_PREPARING);
        try {
            if (surfaceHolder != null) player.setDisplay(surfaceHolder);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad URL or I/O failure goes to onError, which shows the hint and reports
            // onComplete(true).
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        return this;
    }

    /**
     * May come before preparation: it sets wantPlay and restarts the ticker, and onPrepared then
     * starts playback.
     */
    public void start() {
        wantPlay = true;
        // Removing first keeps repeated start() calls from stacking several ticker loops.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        if (prepared && !player.isPlaying()) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        // Clears wantPlay even before preparation, so a pending onPrepared stays paused.
        wantPlay = false;
        if (isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        // prepared is checked first because player is null before play() and after releasePlayer.
        return prepared && player.isPlaying();
    }

    /** In ms. */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** In ms. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    private void switchDefinition() {
        // Needs mode 3 and both URLs. Example: at 42000 ms on bqUrl it loads highUrl with startMs
        // 42000 and calls start(), so playback resumes there.
        if (definitionMode != 3 || TextUtils.isEmpty(bqUrl) || TextUtils.isEmpty(highUrl)) return;
        int pos = getCurrentPosition();
        play(highUrl.equals(url) ? bqUrl : highUrl, pos);
        start();
    }

    private void releasePlayer() {
        // prepared is cleared before release so no getter touches a released player.
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The only writer of state, so the play icon, center button and state listener stay in step.
     */
    private void setState(int newState) {
        state = newState;
        updateControls();
        if (playStateListener != null) playStateListener.onPlayStateChanged(state, getCurrentPosition() / 1000);
    }

    private void updateControls() {
        boolean playing = state == STATE_PLAYING;
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        centerPlay.setVisibility(showCenter && (state == STATE_PAUSED || state == STATE_COMPLETED) ? VISIBLE : GONE);
        topBar.setVisibility(showTop || isLandscape() ? VISIBLE : GONE);
    }

    private void showTime(int pos, int dur) {
        // Max is set before progress because SeekBar clamps progress to the current max.
        seekBar.setMax(dur);
        seekBar.setProgress(pos);
        timeText.setText(format(pos) + "/" + format(dur));
    }

    private static String format(int ms) {
        // Minutes are not wrapped into hours: 3725000 ms gives 62:05.
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Seeks to startMs when it is above 0, and shows it on the seek bar at once instead of
        // waiting for the first tick.
        prepared = true;
        loadingView.setVisibility(GONE);
        if (startMs > 0) mp.seekTo(startMs);
        showTime(startMs, mp.getDuration());
        // Playback starts here only if start() came first; otherwise start() starts it later.
        if (wantPlay) {
            mp.start();
            setState(STATE_PLAYING);
        } else {
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Order: state, OnCompleteListener(false), completionRunnable, then in mode 1 the next
        // index to the listener, which must call play(). Example: currentItem 2 of 3 lessons gives
        // 3 < 3, false, so playback stops.
        setState(STATE_COMPLETED);
        if (completeListener != null) completeListener.onComplete(false);
        if (completionRunnable != null) completionRunnable.run();
        if (playMode == 1 && playList != null && currentItem + 1 < playList.size() && itemSelectListener != null) {
            itemSelectListener.onItemSelected(currentItem + 1);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returns true so MediaPlayer does not also call onCompletion; prepared is cleared so
        // later calls skip the failed player.
        prepared = false;
        loadingView.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        hintView.setText(TextUtils.isEmpty(hintText) ? "视频播放失败" : hintText);
        setState(STATE_ERROR);
        if (netChangeListener != null && !NetworkUtils.isNetworkAvailable(getContext())) netChangeListener.onNoAvailable();
        if (completeListener != null) completeListener.onComplete(true);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns false, leaving the info unhandled; buffering start and end toggle the loading
        // view.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) loadingView.setVisibility(VISIBLE);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) loadingView.setVisibility(GONE);
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitSurface();
    }

    private void fitSurface() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = lp.height = LayoutParams.MATCH_PARENT;
        int w = getWidth(), h = getHeight();
        // Left at full size for fitXY, before the video size is known, or before layout while
        // width or height is 0.
        if (!fitXY && videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0) {
            // Cross-multiplying compares aspect ratios without division: for a 1080x1080 view and
            // 1280x720 video, 1382400 > 777600, so height becomes 1080*720/1280 = 607 at full
            // width.
            if (videoWidth * h > w * videoHeight) {
                lp.height = w * videoHeight / videoWidth;
            } else {
                lp.width = h * videoWidth / videoHeight;
            }
        }
        surfaceView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new surface params apply after the current layout pass, not during it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fitSurface();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // On lift, a pending swipe seek is applied once, reset to -1 and its hint hidden, whether
        // or not the detector handled the event.
        if (event.getAction() == MotionEvent.ACTION_UP && seekTargetMs >= 0) {
            if (prepared) player.seekTo(seekTargetMs);
            seekTargetMs = -1;
            hintView.setVisibility(GONE);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player keeps running without a display until surfaceCreated attaches a new holder.
        surfaceHolder = null;
        if (player != null) player.setDisplay(null);
    }

    // ---- host lifecycle ----

    public void onResume() {
        // Resumes only a pause made by onPause; a pause by the user stays.
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            start();
        }
    }

    public void onPause() {
        // Sets the flag only when it actually pauses, so a video the user paused is not resumed
        // later.
        if (isPlaying()) {
            pause();
            pausedByLifecycle = true;
        }
    }

    public void onDestroy() {
        // Drops the ticker and any posted fitSurface before release; after this, playback needs
        // play() again.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean land = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (land) {
                // Only a fixed height is saved; MATCH_PARENT and WRAP_CONTENT are negative, so
                // portrait then keeps the last saved value.
                if (lp.height > 0) portraitHeight = lp.height;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (portraitHeight > 0) {
                lp.height = portraitHeight;
            }
            setLayoutParams(lp);
        }
        Activity activity = activity();
        if (activity != null) {
            if (land) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        fullButton.setText(land ? "退出全屏" : "全屏");
        updateControls();
    }

    /** Leaves full screen; false when the host should handle back itself. */
    public boolean onBackPressed() {
        // A fullScreenOnly player always leaves back to the host once the list is closed, even in
        // landscape.
        if (listView.getVisibility() == VISIBLE) {
            listView.setVisibility(GONE);
            return true;
        }
        if (!fullScreenOnly && isLandscape()) {
            setOrientation(false);
            return true;
        }
        return false;
    }

    private boolean isLandscape() {
        // Reads the current configuration, not the requested orientation, so right after
        // setOrientation it may still report the old value.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setOrientation(boolean landscape) {
        Activity activity = activity();
        if (activity != null) {
            // Sensor landscape allows both landscape directions; portrait is fixed, so the device
            // no longer rotates on its own afterwards.
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private Activity activity() {
        Context c = getContext();
        // Unwraps ContextWrapper layers until an Activity appears; returns null for an application
        // or service context, and callers check for it.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterReceiver in onDetachedFromWindow; attach and detach must stay
        // balanced, as unregistering a receiver that is not registered throws.
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(netReceiver);
        super.onDetachedFromWindow();
    }
}
