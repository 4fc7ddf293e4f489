/*
 * Robolectric tests play lessons, auditions, live rooms, replays and downloaded files against the
 * stub server. ShadowMediaPlayer's media-info provider records every data source handed to a
 * player and reports each as 100 s long, so played shows what was played in what order.
 * play(seconds) advances the main looper to move playback along. The row helpers force a
 * RecyclerView layout so item views exist to click. controller and returnTo drive the lifecycle of
 * activities that already exist, so screens refresh as they would when the user comes back. The
 * download database singleton is reset before each test so tasks from one test do not leak into
 * another.
 */
package com.bl.blcj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bl.blcj.AppDriver.close;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLAuditionPlayActivity;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLDownLoadPlayerActivity;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.activity.BLDownSuccessListActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLookPlayerActivity;
import com.bl.blcj.activity.BLLookhandoutActivity;
import com.bl.blcj.activity.BLMyBuyClassActivity;
import com.bl.blcj.activity.BLPlayListActivity;
import com.bl.blcj.activity.BLSeedingActivity;
import com.bl.blcj.activity.BLVodSeedingActivity;
import com.bl.blcj.api.LateRequest;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLLateBean;
import com.bl.blcj.study.StudyTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Each test instance gets its own stub server, and JUnit needs this field to be public.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /** What the app's media players were given to play, in order; each video lasts 100 s. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void videosPrepare() {
        // the download database is a process-wide singleton: each test starts on its own app's database
        ReflectionHelpers.setStaticField(TaskDatabaseManager.class, "instance", null);
        // The provider is static on ShadowMediaPlayer, so it is set again each test to capture
        // this instance's list. MediaInfo(100000, 10) means a 100000 ms duration and a 10 ms
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100000, 10);
        });
    }

    /** The row's view once the list shows at least that many rows. */
    private static View row(Activity screen, int listId, int position) {
        return row(screen.findViewById(listId), position);
    }

    private static View row(RecyclerView list, int position) {
        // Waits for enough items, then scrolls and runs a manual measure and layout at 1000×5000
        // px. Without this layout pass, findViewHolderForAdapterPosition can return null for rows
        // that were never laid out.
        ServerRule.await(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** My tab -> my courses -> the first subject's chapter -> its lesson list -> the lesson. */
    private BLLookPlayerActivity openLesson(BLHomeActivity home, int chapter, int lesson) {
        home.findViewById(R.id.home_my).performClick();
        home.findViewById(R.id.my_buyclass_RelativeLayout).performClick();
        BLMyBuyClassActivity courses = AppDriver.next(BLMyBuyClassActivity.class);
        // The chapter index picks a row in my courses, and the lesson index picks a row in that
        // chapter's list.
        row(courses, R.id.mybuyclass_recyclerview, chapter).performClick();
        BLPlayListActivity lessons = AppDriver.next(BLPlayListActivity.class);
        row(lessons, R.id.playlist_recyclerview, lesson).performClick();
        return AppDriver.next(BLLookPlayerActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the video play on for the given seconds, a second at a time (server answers come in between). */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Each step moves the main looper's clock by one second. The 40 ms real sleep lets
            // server answers on other threads arrive, and the final idle runs what they posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String url(String path) {
        return rule.server.url() + path;
    }

    private DataSource video(String name) {
        // DataSource equality is by its string, so the expected source is built from the same
        // server URL the app requests.
        return DataSource.toDataSource(url("files/video/" + name));
    }

    private DataSource playing() {
        // Throws on an empty list, which is why callers first wait for played to be non-empty.
        return played.get(played.size() - 1);
    }

    /** Controls the screen's lifecycle as the system would. */
    private static ActivityController<Activity> controller(Activity screen) {
        // ActivityController's constructor is not public; reflection wraps the existing activity
        // and its intent so lifecycle calls act on that very instance.
        return ReflectionHelpers.callConstructor(ActivityController.class,
                ReflectionHelpers.ClassParameter.from(Activity.class, screen), ReflectionHelpers.ClassParameter.from(Intent.class, screen.getIntent()));
    }

    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network; without it the handout download meets the mobile-data dialog
        // shown in liveRowsThatOpenNoRoom.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The list of the home's third tab (live courses). */
    private static RecyclerView liveTab(BLHomeActivity home) {
        home.findViewById(R.id.home_live).performClick();
        // Fragment index 2 is the live tab, which depends on the order in which the home activity
        // added its fragments.
        return home.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.studylist_recyclerview);
    }

    /** Brings the screen back to the front, as when the user returns to it. */
    private static void returnTo(Activity screen) {
        controller(screen).pause().resume();
    }

    @Test
    public void watchChapterLessons() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLLookPlayerActivity player = openLesson(home, 0, 0);
        // the chapter's lessons, the chosen one playing in SD (bq_video_url) first
        ServerRule.await(() -> !played.isEmpty());
        // Requesting row 1 makes sure both lessons are bound before the screen text is read.
        row(player, R.id.free_recycle, 1);
        assertTrue(AppDriver.texts(player), AppDriver.texts(player).contains("第一节 会计基本假设\n缓存\n第二节 会计信息质量要求\n缓存"));
        assertEquals(video("210101.mp4"), playing());
        assertEquals("标清", text(player, R.id.zplayer_definition));
        // After 40 s the definition switch starts the HD file. Playing 5 s more shows 00:4x, so
        // playback went on from about 40 s instead of restarting.
        play(40);
        // HD goes on from the same place
        player.findViewById(R.id.zplayer_definition).performClick();
        assertEquals(video("210101-hd.mp4"), playing());
        assertEquals("高清", text(player, R.id.zplayer_definition));
        play(5);
        assertTrue(text(player, R.id.zplayer_time), text(player, R.id.zplayer_time).startsWith("00:4"));
        // the next lesson when one ends
        play(60);
        assertEquals(video("210102.mp4"), playing());
        // the download button queues the lesson
        row(player, R.id.free_recycle, 1).findViewById(R.id.item_class_down).performClick();
        ServerRule.await(() -> AppDriver.texts(player).contains("第二节 会计信息质量要求\n已缓存"));
        // the sleep timer closes the screen after 30 minutes
        player.findViewById(R.id.zplayer_timer).performClick();
        assertEquals("30分钟", text(player, R.id.zplayer_timer));
        // 1795 s is under the 30 minutes (1800 s), so the screen is still open; 10 s more (1805 s)
        // closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1795));
        assertFalse(player.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(player.isFinishing());
    }

    @Test
    public void learnLogKeepsThePlaceAndTheMyTabResumesIt() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLLookPlayerActivity player = openLesson(home, 0, 1);
        ServerRule.await(() -> !played.isEmpty());
        // the log opens once playing has moved 30 s, and follows it
        play(65);
        close(player);
        returnTo(home);
        ServerRule.await(() -> text(home, R.id.my_lubo_title).equals("第二节 会计信息质量要求"));
        assertEquals("上次观看到：01分03秒", text(home, R.id.my_lubo_time));
        // the row resumes the lesson there; its reports kept one log (the first)
        home.findViewById(R.id.my_lubo_layout).performClick();
        BLLookPlayerActivity again = AppDriver.next(BLLookPlayerActivity.class);
        // The resumed player carries log id 1: the reports of the first viewing all kept a single
        // log.
        assertEquals("1", again.getIntent().getStringExtra("log_id"));
        // Two entries: the first viewing and this resumed one, which plays the same second lesson.
        ServerRule.await(() -> played.size() == 2);
        assertEquals(video("210102.mp4"), playing());
        play(1);
        assertTrue(text(again, R.id.zplayer_time), text(again, R.id.zplayer_time).startsWith("01:0"));
        // 35 s more moves the saved place into 01分3x.
        play(35);
        close(again);
        returnTo(home);
        ServerRule.await(() -> text(home, R.id.my_lubo_time).startsWith("上次观看到：01分3"));
    }

    @Test
    public void aLessonWatchedFromTheChapterTabShowsOnTheMyTab() {
        AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        // The home screen used here is the one StudyTest.restartBought returns, started after the
        // purchase.
        BLHomeActivity home = StudyTest.restartBought();
        home.findViewById(R.id.home_kcheng).performClick();
        row(home, R.id.studychapter_recyclerview, 0).performClick();
        BLPlayListActivity lessons = AppDriver.next(BLPlayListActivity.class);
        row(lessons, R.id.playlist_recyclerview, 1).performClick();
        BLLookPlayerActivity player = AppDriver.next(BLLookPlayerActivity.class);
        ServerRule.await(() -> !played.isEmpty());
        play(65);
        close(player);
        // Both the player and the lesson list are closed so the home activity is on top again
        // before returnTo refreshes it.
        close(lessons);
        returnTo(home);
        home.findViewById(R.id.home_my).performClick();
        ServerRule.await(() -> text(home, R.id.my_lubo_title).equals("第二节 会计信息质量要求"));
        assertEquals("上次观看到：01分03秒", text(home, R.id.my_lubo_time));
    }

    @Test
    public void auditionVideosPlayFromCourseDetails() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        row(home, R.id.study_recommend_recyclerView, 0).performClick();
        BLDetailsClassActivity details = AppDriver.next(BLDetailsClassActivity.class);
        // The title shows once the course details have loaded; the tabs are used only after that.
        ServerRule.await(() -> text(details, R.id.tile_text).equals("中级会计职称定金班"));
        ((TabLayout) details.findViewById(R.id.detailsclass_tablayout)).getTabAt(2).select();
        // Index 2 is the catalog fragment, matching the tab selected just above.
        Fragment catalog = details.getSupportFragmentManager().getFragments().get(2);
        row(catalog.getView().findViewById(R.id.studylist_recyclerview), 0).performClick();
        BLAuditionPlayActivity audition = AppDriver.next(BLAuditionPlayActivity.class);
        ServerRule.await(() -> !played.isEmpty());
        assertEquals(video("a102-1.mp4"), playing());
        assertEquals("长期股权投资试听", text(audition, R.id.zplayer_title));
        // the next audition when one ends
        play(101);
        assertEquals(video("a102-2.mp4"), playing());
        assertEquals("资金时间价值试听", text(audition, R.id.zplayer_title));
    }

    @Test
    public void todayLivesOpenTheRoomAndHandouts() {
        // Wi-Fi is set before login so the handout below is downloaded rather than held back.
        wifi();
        BLHomeActivity home = AppDriver.loginToHome(rule);
        RecyclerView lives = home.findViewById(R.id.study_zhibo_recycleriview);
        // live first, then not started, then ended
        String[] status = {"正在直播", "直播未开始", "直播已结束"};
        // Rows 0 to 2 are, in order, a live, one not yet started and an ended one.
        for (int i = 0; i < 3; i++) {
            assertEquals(status[i], ((TextView) row(lives, i).findViewById(R.id.todaylive_study_zhibozhong)).getText().toString());
        }
        // the handout of the ended live: download, then view
        row(lives, 2).findViewById(R.id.todaylive_jiangyi_btn).performClick();
        // The button text changes to the view-handout label once the download has finished; row is
        // looked up again because the list may rebind.
        ServerRule.await(() -> ((TextView) row(lives, 2).findViewById(R.id.todaylive_jiangyi_btn)).getText().equals("查看讲义"));
        row(lives, 2).findViewById(R.id.todaylive_jiangyi_btn).performClick();
        BLLookhandoutActivity handout = AppDriver.next(BLLookhandoutActivity.class);
        assertEquals(url("files/pdf/live202.pdf"), handout.getIntent().getStringExtra("path"));
        // The handout screen renders the downloaded PDF as one page view.
        ServerRule.await(() -> ((ViewGroup) handout.findViewById(R.id.handout_pages)).getChildCount() == 1);
        // the live row opens the room: roster, chat, layout switch, full screen
        row(lives, 0).performClick();
        BLSeedingActivity room = AppDriver.next(BLSeedingActivity.class);
        assertEquals("live201", room.getIntent().getStringExtra("Num"));
        ServerRule.await(() -> text(room, R.id.seed_number).equals("1人在线"));
        EditText chat = room.findViewById(R.id.emotion_edit_text);
        chat.setText("老师好");
        // The IME send action posts the message, which comes back with the member's phone number
        // masked.
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ServerRule.await(() -> AppDriver.texts(room).contains("139****1111：老师好"));
        room.findViewById(R.id.btn_change).performClick();
        // The layout switch moves the video view into layout_max.
        assertEquals(room.findViewById(R.id.layout_max), room.findViewById(R.id.gs_video_view).getParent());
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.btn_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, room.getRequestedOrientation());
        // Setting landscape qualifiers and delivering configurationChange to the existing room
        // simulates the rotation that full screen asks for; the chat area is then hidden.
        RuntimeEnvironment.setQualifiers("+land");
        controller(room).configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.GONE, room.findViewById(R.id.ll_char).getVisibility());
    }

    @Test
    public void replaysPlayFromTheLiveTabAndTheMyTab() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        // a new member has watched no replay: no last live
        ServerRule.Result<BLLateBean> late = new ServerRule.Result<>();
        new LateRequest().loadLate(late);
        // A new member has no last live, so the late record's live_info is null.
        assertNull(late.await().bean.getData().getLive_info());
        RecyclerView lives = liveTab(home);
        View ended = row(lives, 1);
        assertEquals("回放", ((TextView) ended.findViewById(R.id.item_jinqi_type)).getText().toString());
        // The time cell reads as a start-end range such as 10:00-11:00.
        assertTrue(((TextView) ended.findViewById(R.id.item_jinqi_time_text)).getText().toString().matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        ended.performClick();
        BLVodSeedingActivity replay = AppDriver.next(BLVodSeedingActivity.class);
        // the replay file, from the start; the live service keeps where the member stops
        ServerRule.await(() -> text(replay, R.id.vod_time).startsWith("00:00:00/00:01:40"));
        assertEquals(DataSource.toDataSource(url("files/replay/live202")), playing());
        play(25);
        close(replay);
        // The stop position is saved in the server's member record as replay_times; waiting for it
        // keeps the restart from racing the save.
        ServerRule.await(() -> rule.server.state().members.get("13900001111").has("replay_times"));
        // on the next start the My tab's last live is that replay at that point, and goes on from there
        BLHomeActivity again = AppDriver.restart();
        ServerRule.await(() -> text(again, R.id.my_zhibo_title).equals("财务管理直播：资金时间价值"));
        // 25 s of play shows as 00分2x, and the replay resumed from the My tab starts at 00:00:2x.
        assertTrue(text(again, R.id.my_zhibo_time), text(again, R.id.my_zhibo_time).startsWith("上次观看到：00分2"));
        again.findViewById(R.id.my_zhibo_layout).performClick();
        BLVodSeedingActivity resumed = AppDriver.next(BLVodSeedingActivity.class);
        ServerRule.await(() -> text(resumed, R.id.vod_time).startsWith("00:00:2"));
        assertEquals(DataSource.toDataSource(url("files/replay/live202")), playing());
    }

    @Test
    public void downloadedLessonsPlayOfflineFromWhereTheyWereLeft() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLLookPlayerActivity player = openLesson(home, 0, 0);
        for (int i = 0; i < 2; i++) {
            row(player, R.id.free_recycle, i).findViewById(R.id.item_class_down).performClick();
            // Runs the queued work after each click so the two downloads are queued in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ServerRule.await(() -> AppDriver.texts(player).contains("第一节 会计基本假设\n已缓存\n第二节 会计信息质量要求\n已缓存"));
        close(player);
        // The My tab from openLesson is still showing, so its cache row can be clicked directly.
        home.findViewById(R.id.my_huancun_RelativeLayout).performClick();
        BLDownManageActivity manager = AppDriver.next(BLDownManageActivity.class);
        row(manager, R.id.down_manage_recyclerview, 0).performClick();
        BLDownSuccessListActivity finished = AppDriver.next(BLDownSuccessListActivity.class);
        // the first lesson plays its file, with the chapter's finished lessons as the playlist
        row(finished, R.id.downsuccess_recyclerview, 1).performClick();
        BLDownLoadPlayerActivity offline = AppDriver.next(BLDownLoadPlayerActivity.class);
        assertEquals(DataSource.toDataSource(offline.getIntent().getStringExtra("url")), playing());
        // The offline playlist holds the chapter's two finished lessons.
        assertEquals(2, ((RecyclerView) offline.findViewById(R.id.zplayer_list)).getAdapter().getItemCount());
        play(35);
        close(offline);
        // the watch time saved on the way is where it goes on next time
        returnTo(finished);
        row(finished, R.id.downsuccess_recyclerview, 1).performClick();
        BLDownLoadPlayerActivity again = AppDriver.next(BLDownLoadPlayerActivity.class);
        // After 35 s of play, the saved watch time is 30, and playback resumes in 00:3x.
        assertEquals(30, again.getIntent().getIntExtra("watchtime", 0));
        play(1);
        assertTrue(text(again, R.id.zplayer_time), text(again, R.id.zplayer_time).startsWith("00:3"));
        // then the next lesson of the playlist
        play(70);
        String next = TaskDatabaseManager.getInstance(again).getTask("210102", UserSession.getAccount()).getFilePath();
        assertEquals(DataSource.toDataSource(next), playing());
        // the first lesson, watched to its end, picked again from the playlist starts from the beginning
        row(again, R.id.zplayer_list, 0).performClick();
        play(1);
        assertTrue(text(again, R.id.zplayer_time), text(again, R.id.zplayer_time).startsWith("00:0"));
        // Watched to its end, the first lesson stores 100 s as its watch time, yet picking it
        // again starts at 00:0x.
        assertEquals(100, TaskDatabaseManager.getInstance(again).getTask("210101", UserSession.getAccount()).getWatchTime());
        // what was watched offline is the direction's last lesson on the My tab
        close(again);
        returnTo(home);
        ServerRule.await(() -> text(home, R.id.my_lubo_title).equals("第二节 会计信息质量要求"));
    }

    @Test
    public void liveRowsThatOpenNoRoom() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        RecyclerView today = home.findViewById(R.id.study_zhibo_recycleriview);
        // the live room refuses a password that is no longer the room's (changed since the list came)
        row(today, 0);
        rule.server.state().data.getAsJsonArray("study_lives").get(0).getAsJsonObject().addProperty("watch_password", "000000");
        row(today, 0).performClick();
        BLSeedingActivity room = AppDriver.next(BLSeedingActivity.class);
        // The room finishes on its own after the refusal, with the failure toast.
        ServerRule.await(room::isFinishing);
        assertEquals("进入直播间失败", ShadowToast.getTextOfLatestToast());
        row(today, 1).performClick();
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        row(today, 2).performClick();
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // on mobile data, where caching is not allowed, the handout is not queued: a dialog points at the setting
        row(today, 2).findViewById(R.id.todaylive_jiangyi_btn).performClick();
        assertEquals("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message)).getText().toString());
        // No handout task is stored for live 202 while on mobile data.
        assertNull(TaskDatabaseManager.getInstance(home).getHandoutTask("202", UserSession.getAccount()));
        RecyclerView all = liveTab(home);
        row(all, 2).performClick();
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        // once logged out, neither list opens a room
        UserSession.clearUserInfo();
        row(all, 0).performClick();
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        // Clears the toast so the second assertion checks a toast made by the click on the today
        // list.
        ShadowToast.reset();
        row(today, 0).performClick();
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        // Neither logged-out click left a started activity in the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
