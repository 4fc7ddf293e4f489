/*
 * Plays the free audition videos of a course taken from the AuditionPlayer singleton, which must
 * already hold the audition before this activity starts. The video titles become ZPlayer's
 * playlist. The starting "position" extra and every later playlist selection both go through
 * playAt, so videos and the playlist stay in step. The activity forwards its lifecycle,
 * configuration and back-press events to the player.
 */
package com.bl.blcj.activity;

import android.content.res.Configuration;

import com.bl.blcj.R;
import com.bl.blcj.audition.AuditionPlayer;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLDetailsClassBean;
import com.bl.blcj.httpbean.ZYPlayerListBean;
import com.bl.blcj.listener.ItemSelectListener;
import com.bl.blcj.mediaplayer.ZPlayer;

import java.util.ArrayList;
import java.util.List;

/** Plays the course's audition videos (held by AuditionPlayer), starting at "position". */
public class BLAuditionPlayActivity extends BaseActivity {
    private ZPlayer player;
    /**
     * Kept in the same order as the playlist built in initView, so a playlist index is also an
     * index into this list.
     */
    private List<BLDetailsClassBean.DataBean.VideoAuditionBean.ListBeanX> videos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auditionplay;
    }

    @Override
    public void initView() {
        player = findViewById(R.id.audition_player);
        BLDetailsClassBean.DataBean.VideoAuditionBean audition = AuditionPlayer.getInstance().getAudition();
        videos = audition != null ? audition.getList() : null;
        int position = getIntent().getIntExtra("position", 0);
        // With no audition list or a position out of range (for example position 3 in a list of
        // 3), the activity toasts and closes before the player gets a playlist.
        if (videos == null || position < 0 || position >= videos.size()) {
            ToastUtils.show("暂无试听视频");
            finish();
            return;
        }
        List<ZYPlayerListBean> names = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            ZYPlayerListBean bean = new ZYPlayerListBean();
            bean.setLessonName(videos.get(i).getTitle());
            // Each playlist entry records its index in videos.
            bean.setPostion(i);
            names.add(bean);
        }
        player.setShowTopControl(true).setPlayMode(1).setSupportGesture(true).setOnItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                playAt(position);
            }
        }).setPlayList(names);
        playAt(position);
    }

    /**
     * Plays the free URL of the chosen video and marks the same index as selected in the playlist.
     * Callers must keep position within videos.
     */
    private void playAt(int position) {
        BLDetailsClassBean.DataBean.VideoAuditionBean.ListBeanX video = videos.get(position);
        player.setTitle(video.getTitle()).play(video.getVideo_url_free(), 0);
        player.start();
        player.setPlaySelect(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown runs.
        player.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the player sees every configuration change delivered to this activity.
        player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when the player returns
        // false.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
