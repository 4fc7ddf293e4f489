/*
 * Runs a live class through the Gensee Player. initView wires the chat list, the send action and
 * the drag gesture on the big window. initData builds an InitParam from the intent and joins, and
 * the player then calls back onJoin, onRosterTotal and onChatWithPublic. The document view and its
 * cover image share one window and the video uses the other; switchWindows moves them, and
 * videoInMax records which side the video is on. Orientation changes resize the big window and
 * hide the chat in landscape, and the player is released in onDestroy.
 */
package com.bl.blcj.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.customview.EmotionKeyBoard.EmotionEditText;
import com.bl.blcj.customview.ToastUtils;
import com.bumptech.glide.Glide;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Live class room (Gensee Player): document in the big window, video in the small one (swapped by
 * btn_change), public chat, full screen, and volume/brightness by a vertical drag on the big window.
 */
public class BLSeedingActivity extends BaseActivity implements OnPlayListener, OnChatListener {
    GSDocViewGx gsDocView;
    GSVideoView gsVideoView;
    ImageView btnBack;
    ImageView btnFull;
    ImageView btnChange;
    ImageView videoVolumeIcon;
    TextView videoVolume;
    LinearLayout videoVolumeBox;
    TextView videoBrightness;
    LinearLayout videoBrightnessBox;
    RelativeLayout viewSuperPlayerCenter;
    ListView listViewChat;
    EmotionEditText emotionEditText;
    LinearLayout ll_char;
    FrameLayout layoutMax;
    FrameLayout lin_min;
    View view_min;
    TextView seed_number;
    ImageView gsDocImageView;
    private Player player;
    private String nickName;
    /**
     * False at start, meaning the document is in layoutMax and the video in lin_min. Each
     * switchWindows call flips it.
     */
    private boolean videoInMax;
    private final List<String> chatLines = new ArrayList<>();
    private ArrayAdapter<String> chatAdapter;
    /**
     * Portrait height of layoutMax, read from the layout before anything changes it.
     * applyOrientation uses it to restore the window after landscape's MATCH_PARENT.
     */
    private int maxHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seeding;
    }

    @Override
    public void initView() {
        nickName = getIntent().getStringExtra("NickName");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(gsDocImageView);
        }
        // Must be read before applyOrientation below, which may overwrite the height with
        // MATCH_PARENT.
        maxHeight = layoutMax.getLayoutParams().height;
        chatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chatLines);
        listViewChat.setAdapter(chatAdapter);
        emotionEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's send action or an Enter key event sends the message. event
                // is null for a plain IME action, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendChat();
                    return true;
                }
                return false;
            }
        });
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets GestureDetector go on to report onScroll for the
                // rest of this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags that are mostly horizontal are not handled.
                if (e1 == null || Math.abs(dy) < Math.abs(dx)) return false;
                // dy is the previous y minus the current y, so dragging up gives a positive
                // change. A drag of 100 px up a 400 px window gives 0.25, a quarter of the full
                // range.
                float change = dy / layoutMax.getHeight();
                // The point where the drag started picks the control: the right half sets volume
                // and the left half sets brightness.
                if (e1.getX() > layoutMax.getWidth() / 2f) {
                    changeVolume(change);
                } else {
                    changeBrightness(change);
                }
                return true;
            }
        });
        layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The volume or brightness panel is shown only while the finger is down.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    viewSuperPlayerCenter.setVisibility(View.GONE);
                }
                return detector.onTouchEvent(event);
            }
        });
        // Applied once at start so that a screen opened in landscape also gets the full-screen
        // layout.
        applyOrientation(getResources().getConfiguration());
    }

    @Override
    public void initData() {
        InitParam param = new InitParam();
        param.setDomain(getIntent().getStringExtra("Domain"));
        param.setNumber(getIntent().getStringExtra("Num"));
        param.setNickName(nickName);
        param.setJoinPwd(getIntent().getStringExtra("JoinPwd"));
        // Any value other than "webcast", including a missing extra, selects TRAINING.
        param.setServiceType("webcast".equals(getIntent().getStringExtra("ServiceType")) ? ServiceType.WEBCAST : ServiceType.TRAINING);
        player = new Player();
        player.setGSVideoView(gsVideoView);
        player.setGSDocViewGx(gsDocView);
        player.setOnChatListener(this);
        // Joining is asynchronous; its result arrives in onJoin.
        player.join(getApplicationContext(), param, this);
    }

    private void sendChat() {
        String text = emotionEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On a false return the text stays in the box and a toast is shown instead.
        if (player.chatToPublic(new ChatMsg(text, nickName))) {
            emotionEditText.setText("");
        } else {
            ToastUtils.show("尚未进入直播间");
        }
    }

    @Override
    public void onJoin(boolean success) {
        // A failed join closes the screen; success needs no action here.
        if (!success) {
            ToastUtils.show("进入直播间失败");
            finish();
        }
    }

    @Override
    public void onRosterTotal(int total) {
        seed_number.setText(total + "人在线");
    }

    @Override
    public void onChatWithPublic(ChatMsg msg) {
        chatLines.add(msg.getSender() + "：" + msg.getContent());
        chatAdapter.notifyDataSetChanged();
        // Scrolls the list to the newest line.
        listViewChat.setSelection(chatLines.size() - 1);
    }

    private void changeVolume(float change) {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // change is scaled to the stream's range, added to the current level, then clamped to
        // 0..max. With max 15 and current level 7, a change of 0.25 adds round(3.75) = 4 and gives
        // 11.
        int volume = Math.max(0, Math.min(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + Math.round(change * max)));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        videoVolumeIcon.setImageResource(volume == 0 ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
        // Integer division, so 11 of 15 shows "73%". When max is 0 it shows "0%" rather than
        // dividing by zero.
        videoVolume.setText(max > 0 ? volume * 100 / max + "%" : "0%");
        showCenter(videoVolumeBox);
    }

    private void changeBrightness(float change) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A negative screenBrightness means the window follows the system setting, so the drag
        // starts from 0.5.
        float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        // Clamped to 0.01..1. For example, 0.5 plus 0.25 gives 0.75, shown as "75%".
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + change));
        getWindow().setAttributes(lp);
        videoBrightness.setText((int) (lp.screenBrightness * 100) + "%");
        showCenter(videoBrightnessBox);
    }

    private void showCenter(View box) {
        viewSuperPlayerCenter.setVisibility(View.VISIBLE);
        // Only the box passed in stays visible; the other one is hidden.
        videoVolumeBox.setVisibility(box == videoVolumeBox ? View.VISIBLE : View.GONE);
        videoBrightnessBox.setVisibility(box == videoBrightnessBox ? View.VISIBLE : View.GONE);
    }

    /** Swaps the video and the document between the big and the small window. */
    private void switchWindows() {
        videoInMax = !videoInMax;
        // The cover image travels with the document view, so both always end up in the same
        // window.
        View[] doc = {gsDocView, gsDocImageView};
        FrameLayout docParent = videoInMax ? lin_min : layoutMax;
        FrameLayout videoParent = videoInMax ? layoutMax : lin_min;
        ((ViewGroup) gsVideoView.getParent()).removeView(gsVideoView);
        // Each view is detached from its old parent before addView, including the video above,
        // because addView throws for a view that still has a parent. Walking from the last element
        // and inserting at index 0 puts the document view first with the image drawn over it.
        // Index 0 also keeps both below any other children of the target window.
        for (int i = doc.length - 1; i >= 0; i--) {
            ((ViewGroup) doc[i].getParent()).removeView(doc[i]);
            docParent.addView(doc[i], 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Also inserted at index 0, so the controls already in the target window stay on top.
        videoParent.addView(gsVideoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void applyOrientation(Configuration config) {
        boolean land = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = layoutMax.getLayoutParams();
        // In landscape the big window fills the screen; in portrait it gets the saved height back.
        lp.height = land ? ViewGroup.LayoutParams.MATCH_PARENT : maxHeight;
        layoutMax.setLayoutParams(lp);
        ll_char.setVisibility(land ? View.GONE : View.VISIBLE);
        if (land) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_full:
                // Toggles between portrait and either landscape direction. applyOrientation adapts
                // the layout once the new configuration reaches onConfigurationChanged.
                setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case R.id.btn_change:
                switchWindows();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; a second back leaves the screen.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // player is null only if initData never ran. release gets the same application context
        // that join got.
        if (player != null) {
            player.release(getApplicationContext());
        }
        super.onDestroy();
    }
}
