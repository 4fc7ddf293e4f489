/*
 * Plays back a recorded live class with Gensee. initData asks VodSite for the replay that matches
 * the intent's room, onVodObject hands the id to VODPlayer, and onInit reports the duration and
 * moves playback to last_time. From then on the player drives the seek bar and time label through
 * onPosition, while the user's drags on the seek bar move the player. The play button, onPause and
 * onPlayStop all end in showPlaying, which redraws the icon from the player's own state.
 */
package com.bl.blcj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.customview.ToastUtils;
import com.bumptech.glide.Glide;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.vod.VodSite;

import java.util.List;
import java.util.Locale;

/**
 * Replay of a live class (Gensee VodSite + VODPlayer). It starts at "last_time" (ms); the replay is
 * found by the room number "Num" on "Domain".
 */
public class BLVodSeedingActivity extends BaseActivity implements VodSite.OnVodListener, VODPlayer.OnVodPlayListener {
    private VODPlayer vodPlayer;
    private View loadingView;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeText;
    /**
     * Start position in milliseconds; 0 when the extra is absent.
     */
    private int lastTime;
    /**
     * Replay length in milliseconds, set by onInit. It is 0 before then, so any time shown earlier
     * reads against "00:00:00".
     */
    private int duration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vodseeding;
    }

    @Override
    public void initView() {
        lastTime = getIntent().getIntExtra("last_time", 0);
        ((TextView) findViewById(R.id.tile_text)).setText(getIntent().getStringExtra("LiveClassName"));
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into((ImageView) findViewById(R.id.vod_cover));
        }
        loadingView = findViewById(R.id.vod_loading);
        playButton = findViewById(R.id.vod_play);
        seekBar = findViewById(R.id.vod_seek);
        timeText = findViewById(R.id.vod_time);
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles based on the player's current state, then redraws the icon from that
                // same state.
                if (vodPlayer.isPlaying()) {
                    vodPlayer.pause();
                } else {
                    vodPlayer.resume();
                }
                showPlaying();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by onPosition arrives with fromUser false, so
                // it does not send a seek back to the player.
                if (fromUser) {
                    vodPlayer.seekTo(progress);
                    showTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Created in initView so that the click handler, the seek handler and onPause never find
        // it null.
        vodPlayer = new VODPlayer();
        vodPlayer.setGSVideoView(findViewById(R.id.vod_video_view));
        vodPlayer.setGSDocViewGx(findViewById(R.id.vod_doc_view));
    }

    @Override
    public void initData() {
        InitParam param = new InitParam();
        param.setDomain(getIntent().getStringExtra("Domain"));
        // The room number "Num" is passed as the live id when looking up the replay.
        param.setLiveId(getIntent().getStringExtra("Num"));
        param.setNickName(getIntent().getStringExtra("NickName"));
        param.setJoinPwd(getIntent().getStringExtra("JoinPwd"));
        param.setServiceType("webcast".equals(getIntent().getStringExtra("ServiceType")) ? ServiceType.WEBCAST : ServiceType.TRAINING);
        VodSite vodSite = new VodSite(getApplicationContext());
        vodSite.setVodListener(this);
        vodSite.getVodObject(param);
    }

    // VodSite reports on a background thread.
    @Override
    public void onVodErr(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                ToastUtils.show("回放加载失败（" + errCode + "）");
            }
        });
    }

    @Override
    public void onVodObject(final String vodId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup may finish after the user has left, and a destroyed activity does not
                // start playback.
                if (!isDestroyed()) {
                    vodPlayer.play(vodId, BLVodSeedingActivity.this);
                }
            }
        });
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {
    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more) {
    }

    @Override
    public void onInit(int result, boolean haveVideo, int duration) {
        loadingView.setVisibility(View.GONE);
        // Any non-zero result counts as a failure; the seek bar range and the time label are left
        // unset.
        if (result != 0) {
            ToastUtils.show("回放播放失败");
            return;
        }
        this.duration = duration;
        seekBar.setMax(duration);
        // last_time is used only when it lies strictly inside the replay. For example, 90000 with
        // a one-hour duration seeks to 90000 and shows "00:01:30/01:00:00".
        if (lastTime > 0 && lastTime < duration) {
            vodPlayer.seekTo(lastTime);
        }
        showTime(lastTime);
        showPlaying();
    }

    @Override
    public void onPosition(int position) {
        seekBar.setProgress(position);
        showTime(position);
    }

    @Override
    public void onPlayStop() {
        showPlaying();
    }

    private void showPlaying() {
        playButton.setImageResource(vodPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void showTime(int position) {
        timeText.setText(format(position) + "/" + format(duration));
    }

    /**
     * Truncates to whole seconds and wraps nothing past hours: 3725000 ms gives 3725 s, shown as
     * "01:02:05".
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground, and the icon is updated to
        // match.
        vodPlayer.pause();
        showPlaying();
    }

    @Override
    protected void onDestroy() {
        // Releases the player created in initView.
        vodPlayer.release();
        super.onDestroy();
    }
}
