/*
 * Follows downloads from the screens where a user queues them to the cache-manager screens, the
 * task database and the files. Each test logs in through AppDriver and usually buys course 102 on
 * the stub server. Queueing from players, the live tab or the study tab is checked against the
 * screen text and the task rows. The state helpers return 0 when a task has no row, and slow()
 * rewrites catalogue entries so their files arrive slowly enough to be paused. The view helpers
 * flatten a screen into one line per text, so a single contains() can check several rows in order.
 */
package com.bl.blcj.downui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bl.blcj.AppDriver.close;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLDataDownLoadActivity;
import com.bl.blcj.activity.BLDataZLActivity;
import com.bl.blcj.activity.BLDownHandoutTaskActivity;
import com.bl.blcj.activity.BLDownLoadPlayerActivity;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.activity.BLDownSuccessListActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLiveBackDownTaskActivity;
import com.bl.blcj.activity.BLLookPlayerActivity;
import com.bl.blcj.activity.BLLookhandoutActivity;
import com.bl.blcj.activity.BLMyBuyClassActivity;
import com.bl.blcj.activity.BLNetWorkActivity;
import com.bl.blcj.activity.BLPlayListActivity;
import com.bl.blcj.activity.BLSettingActivity;
import com.bl.blcj.activity.BLZLDownActivity;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.BLDownloadActivity;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.fragment.BLLiveBackDownChildeFragment;
import com.bl.blcj.fragment.BLLiveHandoutFragment;
import com.bl.blcj.fragment.BLLuBoDownFragment;
import com.bl.blcj.study.StudyTest;
import com.bl.blcj.utils.PtrClassicRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Downloads for offline study, from the screens where the user queues them to where they are kept. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The download database is a process-wide singleton: each test starts on its own app's database. */
    @Before
    public void freshDatabase() {
        ReflectionHelpers.setStaticField(TaskDatabaseManager.class, "instance", null);
        // Wifi is made active with no broadcast. Downloads are then not held back for mobile data,
        // and no receiver sees a change.
        network(ConnectivityManager.TYPE_WIFI, false);
    }

    // ---- the server's catalogue, the app's screens ---------------------------------------

    private TaskDatabaseManager db() {
        // Built from the current test's application, which works because the singleton is cleared
        // before every test.
        return TaskDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private String account() {
        return UserSession.getAccount();
    }

    /** The lesson's state in the download table. */
    private int lessonState(String id) {
        // 0 means the table has no row for the id and account, so a deleted or never-queued lesson
        // reads 0.
        com.bl.blcj.download.VideoTask task = db().getTask(id, account());
        return task == null ? 0 : task.getState();
    }

    private int replayState(String id) {
        com.bl.blcj.download.DownloadItem task = db().getLiveBackTask(id, account());
        return task == null ? 0 : task.getState();
    }

    private int handoutState(String id) {
        com.bl.blcj.download.DocTask task = db().getHandoutTask(id, account());
        return task == null ? 0 : task.getState();
    }

    private int materialState(String id) {
        com.bl.blcj.download.DownloadTask task = db().getDataTask(id, account());
        return task == null ? 0 : task.getState();
    }

    /** Makes the catalogue entry with this id serve its files slowly (a 2 MB file over 20 s). */
    private void slow(String id, String... keys) {
        slow(id, 2000000, keys);
    }

    /**
     * Each key must exist in the entry. For example, with size 2000000 a video_url of
     * "a/b/210101.mp4" becomes "files/video/210101.mp4?size=2000000&rate=100000". A webcast_id
     * keeps its value and only gets the same query appended.
     */
    private void slow(String id, int size, String... keys) {
        JsonObject entry = find(rule.server.state().data, id);
        for (String key : keys) {
            String path = entry.get(key).getAsString();
            entry.addProperty(key, (key.equals("webcast_id") ? path : "files/video/" + path.substring(path.lastIndexOf('/') + 1)) + "?size=" + size + "&rate=100000");
        }
    }

    /**
     * Searches depth first, through object members in entry order and arrays in index order. It
     * returns the first object with a matching id that has no "subjects" key, so a subject sharing
     * an id with a lesson is passed over, and it returns null when nothing matches.
     */
    private static JsonObject find(JsonElement e, String id) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && id.equals(o.get("id").getAsString()) && !o.has("subjects")) {
                return o;
            }
            for (java.util.Map.Entry<String, JsonElement> child : o.entrySet()) {
                JsonObject found = find(child.getValue(), id);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                JsonObject found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** My tab -> bought courses -> the chapter -> its lessons -> the first lesson's player; its download buttons. */
    private BLLookPlayerActivity player(BLHomeActivity home, int chapter) {
        return player(home, 0, chapter);
    }

    /** As above, of the subject at that place in the bought courses' subject list. */
    private BLLookPlayerActivity player(BLHomeActivity home, int subject, int chapter) {
        // Opens the My tab and the bought courses, then waits until the first subject's chapters
        // have loaded.
        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_buyclass_RelativeLayout));
        BLMyBuyClassActivity courses = AppDriver.next(BLMyBuyClassActivity.class);
        android.widget.ListView subjects = courses.findViewById(R.id.mybuyclass_listview);
        RecyclerView chapters = courses.findViewById(R.id.mybuyclass_recyclerview);
        ServerRule.await(() -> chapters.getAdapter().getItemCount() > 0);
        if (subject > 0) {
            // the first subject's chapters are in; the other subject here has another count of them
            int first = chapters.getAdapter().getItemCount();
            subjects.performItemClick(null, subject, 0);
            ServerRule.await(() -> chapters.getAdapter().getItemCount() != first);
        }
        // press, not click, because row() has just idled and laid out the list; another idle could
        // bind a different item to the same view.
        press(row(chapters, chapter));
        BLPlayListActivity lessons = AppDriver.next(BLPlayListActivity.class);
        press(row(lessons.findViewById(R.id.playlist_recyclerview), 0));
        return AppDriver.next(BLLookPlayerActivity.class);
    }

    /** Brings the screen back to the front, as when the user returns to it. */
    private static void returnTo(Activity screen) {
        // Builds an ActivityController around the existing activity by reflection and runs pause
        // and resume on it. Screens that reload their lists on resume are refreshed without being
        // recreated.
        ReflectionHelpers.callConstructor(ActivityController.class, ReflectionHelpers.ClassParameter.from(Activity.class, screen),
                ReflectionHelpers.ClassParameter.from(Intent.class, screen.getIntent())).pause().resume();
    }

    /** Taps the player list's download button of the lesson at position. */
    private static void download(BLLookPlayerActivity player, int position) {
        // Uses the lesson row at that position in the player's free_recycle list, so the list must
        // already show that many lessons.
        press(row(player.findViewById(R.id.free_recycle), position).findViewById(R.id.item_class_down));
    }

    static BLDownManageActivity cacheManager(BLHomeActivity home) {
        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_huancun_RelativeLayout));
        return AppDriver.next(BLDownManageActivity.class);
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static <T extends Fragment> View fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager(), type).getView();
    }

    /**
     * Searches depth first, checking each fragment and then its child managers, and returns the
     * first instance of the type or null.
     */
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts, one a line, with the lists laid out tall enough to hold every row. */
    static String texts(View view) {
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof RecyclerView) {
            // Measures and lays out a RecyclerView at an exact 1000 by 5000, so it binds enough
            // rows for all of them to show in the text. Each non-empty TextView adds its text
            // followed by '\n', which is what multi-line expectations like "已缓存(1)\n中级会计实务" match
            // against.
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 5000);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the text; on time-out fails with what it shows. */
    static void await(View screen, String text) {
        await(screen, () -> texts(screen).contains(text));
    }

    static void await(View screen, java.util.function.BooleanSupplier cond) {
        try {
            ServerRule.await(cond);
        } catch (AssertionError e) {
            // The timeout's own message is replaced by the screen's current texts.
            throw new AssertionError("timed out; the screen shows:\n" + texts(screen));
        }
    }

    /** Clicks; idles first, as ButterKnife ignores a click until the last one's frame has run. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks a row's view as found: a list redraw (an idle) may give the row another item. */
    static void press(View view) {
        view.performClick();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static View row(RecyclerView list, int position) {
        // Waits until the adapter has the item, idles, and then lays the list out tall through
        // texts(). Without that, findViewHolderForAdapterPosition gives null for positions not
        // laid out.
        ServerRule.await(() -> list.getAdapter().getItemCount() > position);
        shadowOf(Looper.getMainLooper()).idle();
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list whose name is text, once the list shows it. */
    static View row(View root, int listId, String text) {
        // The array lets the lambda keep its match. After the idle, the list is searched again,
        // because rows may have been rebound and the earlier view may now show another item.
        View[] found = new View[1];
        await(root, () -> (found[0] = find(root.findViewById(listId), text)) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return find(root.findViewById(listId), text);
    }

    private static View find(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row matches when its item_name or its item_handout_title equals the text exactly.
            for (int nameId : new int[]{R.id.item_name, R.id.item_handout_title}) {
                TextView name = child.findViewById(nameId);
                if (name != null && text.contentEquals(name.getText())) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Sets the active network; with tell, the system announces the change. */
    static void network(int type, boolean tell) {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes only the shadow's active network. Without tell, a receiver learns of the change
        // only when it next asks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        if (tell) {
            ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    // ---- tests ---------------------------------------------------------------------------

    /** Lessons queued from the player list show in the cache manager; edit, select all, delete. */
    @Test
    public void queuedLessonsShowInTheCacheManagerAndAreDeleted() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        // The second lesson is made slow, so it is still running when the cache manager opens
        // while the first lesson has finished.
        AppDriver.buy(rule, "102");
        slow("210102", "video_url", "bq_video_url");
        BLLookPlayerActivity player = player(home, 0);
        download(player, 0);
        download(player, 1);
        ServerRule.await(() -> lessonState("210101") == 4);
        BLDownManageActivity manager = cacheManager(home);
        View lubo = fragment(manager, BLLuBoDownFragment.class);
        await(lubo, "正在下载(1)\n第二节 会计信息质量要求\n已缓存(1)\n中级会计实务\n1个视频");
        File file = new File(db().getTask("210101", account()).getFilePath());
        // The finished lesson is 262144 bytes, which is the 256.0KB shown later (262144 / 1024 =
        // 256).
        assertEquals(262144, file.length());

        click(screen(manager), R.id.down_manage_bianji);
        // Select all picks only the finished lesson, so the delete button reads "删除(1)".
        click(lubo, R.id.my_download_all_election);
        assertEquals("删除(1)", text(lubo, R.id.my_download_cancel_selection));
        click(lubo, R.id.my_download_cancel_selection);
        assertFalse(file.exists());
        assertNull(db().getTask("210101", account()));
        // Lesson 210102 still has its row, yet the child list of its group must be empty after the
        // delete.
        assertTrue(db().queryChildTaskList(db().getTask("210102", account()).getGroupId(), account()).isEmpty());
        assertTrue(texts(lubo), texts(lubo).contains("已缓存(0)\n暂无视频"));
        assertEquals("编辑", text(screen(manager), R.id.down_manage_bianji));
    }

    /** The lesson queue pauses, resumes, pauses all, starts all behind the mobile-data guard, cancels. */
    @Test
    public void lessonQueuePausesResumesAndCancels() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        slow("210101", "video_url", "bq_video_url");
        slow("210102", "video_url", "bq_video_url");
        BLLookPlayerActivity player = player(home, 0);
        download(player, 0);
        download(player, 1);
        View lubo = fragment(cacheManager(home), BLLuBoDownFragment.class);
        // Both lessons are slow, so both are still listed as downloading when the queue screen
        // opens.
        await(lubo, "正在下载(2)");
        click(lubo, R.id.down_manage_relativelayou);
        View queue = screen(AppDriver.next(BLDownloadActivity.class));
        String first = "第一节 会计基本假设";
        // a newly bound screen sees the running lesson as waiting until its next progress report
        await(queue, "正在缓存(2)\n全部暂停\n全部开始\n" + first + "\n正在下载");
        press(row(queue, R.id.down_recyclerview, first).findViewById(R.id.item_action));
        // The first tap pauses 210101 into state 2 and 210102 takes state 1. The second tap swaps
        // them back, so one lesson runs at a time.
        await(queue, () -> lessonState("210101") == 2 && lessonState("210102") == 1);
        press(row(queue, R.id.down_recyclerview, first).findViewById(R.id.item_action));
        await(queue, () -> lessonState("210101") == 1 && lessonState("210102") == 2);
        click(queue, R.id.my_download_pause);
        await(queue, () -> lessonState("210101") == 2 && texts(queue).contains(first + "\n已暂停\n开始"));

        // Mobile data is set without a broadcast, so only the start-all tap sees it and raises the
        // guard dialog.
        network(ConnectivityManager.TYPE_MOBILE, false);
        click(queue, R.id.my_download_star);
        assertEquals("运营商网络下已为您暂停，如仍需缓存可以到[设置]里开启", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_message));
        // The dialog's positive button opens the network settings screen. Checking the switch
        // there lets the second start-all resume the lesson.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        ((Switch) AppDriver.next(BLNetWorkActivity.class).findViewById(R.id.network_switch)).setChecked(true);
        click(queue, R.id.my_download_star);
        await(queue, () -> lessonState("210101") == 1);

        // Cancelling the second lesson must remove its row, and the count drops to 1.
        press(row(queue, R.id.down_recyclerview, "第二节 会计信息质量要求").findViewById(R.id.item_cancel));
        await(queue, "正在缓存(1)");
        assertNull(db().getTask("210102", account()));
    }

    /** A group's finished lessons open the offline player; deleting a chapter's last lesson drops the chapter. */
    @Test
    public void finishedLessonsPlayOfflineAndAreDeleted() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLLookPlayerActivity player = player(home, 0);
        download(player, 0);
        download(player, 1);
        // The first player is finished before the second chapter's player opens, so the next
        // download happens in the new player.
        player.finish();
        download(player(home, 1), 0);
        // Three lessons from two chapters must all reach state 4 before the group shows "3个视频".
        ServerRule.await(() -> lessonState("210101") == 4 && lessonState("210102") == 4 && lessonState("210201") == 4);
        View lubo = fragment(cacheManager(home), BLLuBoDownFragment.class);
        await(lubo, "中级会计实务\n3个视频");
        press(row(lubo, R.id.down_manage_recyclerview, "中级会计实务"));
        View list = screen(AppDriver.next(BLDownSuccessListActivity.class));
        assertTrue(texts(list), texts(list).contains("第一章 总论\n第一节 会计基本假设\n256.0KB\n第二节 会计信息质量要求\n256.0KB\n第二章 存货\n第一节 存货的确认"));
        press(row(list, R.id.downsuccess_recyclerview, "第二节 会计信息质量要求"));
        BLDownLoadPlayerActivity offline = AppDriver.next(BLDownLoadPlayerActivity.class);
        // The offline player gets the tapped row's index under the extra "postion" and the
        // lesson's file path under "url".
        assertEquals(1, offline.getIntent().getIntExtra("postion", -1));
        assertEquals(db().getTask("210102", account()).getFilePath(), offline.getIntent().getStringExtra("url"));

        // 210201 is the only lesson in chapter 2102. Deleting it must remove the file, the task
        // and the child row with id userId-2102, and the chapter heading disappears from the list.
        File last = new File(db().getTask("210201", account()).getFilePath());
        click(list, R.id.tile_baocun);
        press(row(list, R.id.downsuccess_recyclerview, "第一节 存货的确认"));
        assertEquals("删除(1)", text(list, R.id.my_download_cancel_selection));
        click(list, R.id.my_download_cancel_selection);
        assertFalse(last.exists());
        assertNull(db().getTask("210201", account()));
        assertNull(db().getChildTask(UserSession.getUserId() + "-2102", account()));
        assertTrue(texts(list), texts(list).contains("第二节 会计信息质量要求\n256.0KB\n已使用") && !texts(list).contains("第二章"));
    }

    /** Live tab: the first replay downloads (its row shows it done), then the second, served slowly, is queued. */
    private BLHomeActivity queueTwoReplaysFromTheLiveTab() {
        // Only replay 204 is slow. Replay 202, in row 1, finishes before 204, in row 3, is queued.
        slow("204", "webcast_id");
        BLHomeActivity home = AppDriver.loginToHome(rule);
        click(home.findViewById(R.id.home_live));
        RecyclerView lives = fragment(home, com.bl.blcj.fragment.BLKeChengFragment.class).findViewById(R.id.studylist_recyclerview);
        press(row(lives, 1).findViewById(R.id.kecheng_shipin_relativelayout));
        ServerRule.await(() -> replayState("202") == 4);
        await(lives, "已缓存");
        press(row(lives, 3).findViewById(R.id.kecheng_shipin_relativelayout));
        return home;
    }

    /** Replays queued from the live tab; the replay tab and its queue start, pause and delete them. */
    @Test
    public void replaysDownloadAndAreManaged() {
        BLHomeActivity home = queueTwoReplaysFromTheLiveTab();
        BLDownManageActivity manager = cacheManager(home);
        // Switches the manager to the tab that holds the replay and handout fragments, and the
        // test looks the replay fragment up inside it.
        manager.findViewById(R.id.study_quanbucollection).performClick();
        View tab = fragment(manager, BLLiveBackDownChildeFragment.class);
        await(tab, "等待中(1)\n中级会计实务直播：存货\n已缓存(1)\n财务管理直播：资金时间价值");

        click(tab, R.id.down_manage_relativelayou);
        BLLiveBackDownTaskActivity queue = AppDriver.next(BLLiveBackDownTaskActivity.class);
        View root = screen(queue);
        String name = "中级会计实务直播：存货";
        await(root, "正在缓存(1)");
        // The first tap starts the waiting replay and the second pauses it. Select all and delete
        // then empty the queue and remove 204's row.
        press(row(root, R.id.down_recyclerview, name).findViewById(R.id.item_action));
        await(root, name + "\n正在下载");
        press(row(root, R.id.down_recyclerview, name).findViewById(R.id.item_action));
        await(root, name + "\n已暂停");
        click(root, R.id.tile_baocun);
        click(root, R.id.my_download_all_election);
        click(root, R.id.my_download_cancel_selection);
        await(root, "正在缓存(0)");
        assertNull(db().getLiveBackTask("204", account()));

        File replay = new File(db().getLiveBackTask("202", account()).getFilePath());
        assertTrue(replay.exists());
        // The finished replay is deleted from the manager's own edit mode. Its file and row must
        // both be gone.
        click(manager.findViewById(R.id.down_manage_bianji));
        click(tab, R.id.my_download_all_election);
        click(tab, R.id.my_download_cancel_selection);
        assertFalse(replay.exists());
        assertNull(db().getLiveBackTask("202", account()));
        assertTrue(texts(tab), texts(tab).contains("已缓存(0)"));
    }

    /** Replays queued from the live tab follow network changes and log out; the tab's row shows the finished one. */
    @Test
    public void replaysQueuedFromTheLiveTabFollowNetworkAndLogout() {
        BLHomeActivity home = queueTwoReplaysFromTheLiveTab();
        // queued after the first one finished, the second waits for the next start
        ServerRule.await(() -> replayState("204") == 3);
        // A mobile-data broadcast takes the waiting replay to state 2, and a wifi broadcast then
        // takes it to state 5.
        network(ConnectivityManager.TYPE_MOBILE, true);
        ServerRule.await(() -> replayState("204") == 2);
        network(ConnectivityManager.TYPE_WIFI, true);
        ServerRule.await(() -> replayState("204") == 5);

        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_sz_RelativeLayout));
        // Logs out through settings. In that dialog the negative button is the one that logs out,
        // and the test waits for the session to end.
        click(screen(AppDriver.next(BLSettingActivity.class)), R.id.my_tuichu_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_negative).performClick();
        ServerRule.await(() -> !UserSession.isLoggedIn());
    }

    /** Live handouts download; the handout tab lists and opens them, its queue pauses and cancels. */
    @Test
    public void handoutsDownloadOpenAndAreManaged() {
        // Makes the courseware of live 204 slow, so its handout is still downloading when the
        // queue screen opens.
        slow("204", "courseware");
        BLHomeActivity home = AppDriver.loginToHome(rule);
        click(home.findViewById(R.id.home_live));
        RecyclerView lives = fragment(home, com.bl.blcj.fragment.BLKeChengFragment.class).findViewById(R.id.studylist_recyclerview);
        press(row(lives, 1).findViewById(R.id.kecheng_jiangyi_relativelayout));
        ServerRule.await(() -> handoutState("202") == 4);
        press(row(lives, 3).findViewById(R.id.kecheng_jiangyi_relativelayout));
        BLDownManageActivity manager = cacheManager(home);
        manager.findViewById(R.id.study_quanbucollection).performClick();
        View tab = fragment(manager, BLLiveHandoutFragment.class);
        String name = "中级会计实务直播：存货";
        await(tab, "正在下载(1)\n" + name + "\n已缓存(1)\n财务管理直播：资金时间价值");

        click(tab, R.id.down_manage_relativelayou);
        View queue = screen(AppDriver.next(BLDownHandoutTaskActivity.class));
        await(queue, name + "\n正在下载");
        press(row(queue, R.id.down_recyclerview, name).findViewById(R.id.item_action));
        // The pause must show both in state 2 for handout 204 and as "已暂停" in its row. Cancelling
        // then removes the row.
        await(queue, () -> handoutState("204") == 2 && texts(queue).contains(name + "\n已暂停"));
        press(row(queue, R.id.down_recyclerview, name).findViewById(R.id.item_cancel));
        await(queue, "正在缓存(0)");
        assertNull(db().getHandoutTask("204", account()));

        String path = db().getHandoutTask("202", account()).getFilePath();
        // Tapping the finished handout opens the viewer with the stored path, and the viewer must
        // show one page.
        press(row(tab, R.id.down_manage_recyclerview, "财务管理直播：资金时间价值"));
        BLLookhandoutActivity handout = AppDriver.next(BLLookhandoutActivity.class);
        assertEquals(path, handout.getIntent().getStringExtra("path"));
        ServerRule.await(() -> ((ViewGroup) handout.findViewById(R.id.handout_pages)).getChildCount() == 1);
        click(manager.findViewById(R.id.down_manage_bianji));
        click(tab, R.id.my_download_all_election);
        click(tab, R.id.my_download_cancel_selection);
        assertFalse(new File(path).exists());
        assertNull(db().getHandoutTask("202", account()));
    }

    /** Study materials download as PDFs from the study tab and the materials list; finished and in-progress screens. */
    @Test
    public void materialsDownloadAndAreManaged() {
        // Material 303 is slow. The first material is downloaded from the study tab before the
        // list screen opens.
        slow("303", "url");
        BLHomeActivity home = AppDriver.loginToHome(rule);
        View study = fragment(home, com.bl.blcj.fragment.BLStudyFragment.class);
        press(row(study.findViewById(R.id.study_data_download_recyclerview), 0).findViewById(R.id.item_handout_btn));
        ServerRule.await(() -> materialState("301") == 4);
        JsonArray catalogue = rule.server.state().data.getAsJsonArray("study_materials");
        // Adds ten copies of entry 1 with ids 390 to 399. The catalogue grows from 3 to 13
        // entries: the first page shows 10, and the second page must supply the other 3.
        for (int i = 0; i < 10; i++) {
            JsonObject more = catalogue.get(1).getAsJsonObject().deepCopy();
            more.addProperty("id", "39" + i);
            more.addProperty("title", "补充资料" + i);
            more.addProperty("url", "files/pdf/m39" + i + ".pdf");
            catalogue.add(more);
        }
        click(study, R.id.study_zl);
        View list = screen(AppDriver.next(BLDataZLActivity.class));
        await(list, "中级会计实务考点汇总\n2024-03-01\n已下载\n财务管理公式手册\n2024-03-05\n下载讲义\n经济法法条精选");
        // the second page fails to come (the server breaks down); the next pull up asks for it again
        RecyclerView rows = list.findViewById(R.id.data_listView);
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(texts(list).contains("暂无数据"));
        PtrFrameLayout pull = list.findViewById(R.id.data_refreshlayout);
        // With study_materials removed, the next load-more fails. The handler is called directly
        // through reflection instead of by a pull gesture.
        rule.server.state().data.remove("study_materials");
        ReflectionHelpers.<PtrClassicRefreshLayout.LoadMoreHandler>getField(pull, "ptrHandler").onLoadMoreBegin(pull);
        await(list, "暂无数据");
        // With the catalogue restored, the second load-more must bring the list to 13.
        rule.server.state().data.add("study_materials", catalogue);
        ReflectionHelpers.<PtrClassicRefreshLayout.LoadMoreHandler>getField(pull, "ptrHandler").onLoadMoreBegin(pull);
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 13);
        press(row(list, R.id.data_listView, "财务管理公式手册").findViewById(R.id.item_handout_btn));
        await(list, "财务管理公式手册\n2024-03-05\n已下载");
        press(row(list, R.id.data_listView, "经济法法条精选").findViewById(R.id.item_handout_btn));
        await(list, "经济法法条精选\n2024-03-08\n正在下载");

        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_ziliao_RelativeLayout));
        View finished = screen(AppDriver.next(BLZLDownActivity.class));
        await(finished, "正在下载(1)\n经济法法条精选\n已缓存(2)\n中级会计实务考点汇总");
        press(row(finished, R.id.down_manage_recyclerview, "财务管理公式手册"));
        // Opening a finished material must pass the viewer the file path stored for it.
        assertEquals(db().getDataTask("302", account()).getFilePath(), AppDriver.next(BLLookhandoutActivity.class).getIntent().getStringExtra("path"));

        click(finished, R.id.down_manage_relativelayou);
        View queue = screen(AppDriver.next(BLDataDownLoadActivity.class));
        await(queue, "正在缓存(1)");
        await(queue, "经济法法条精选\n正在下载");
        press(row(queue, R.id.down_recyclerview, "经济法法条精选").findViewById(R.id.item_action));
        await(queue, () -> materialState("303") == 2 && texts(queue).contains("经济法法条精选\n已暂停"));
        // The partly downloaded file must exist while paused. Deleting the task from the queue
        // must remove both the file and the row.
        File partial = new File(db().getDataTask("303", account()).getFilePath());
        assertTrue(partial.exists());
        // a delete with nothing selected leaves edit mode; edit again shows the rows' boxes
        click(queue, R.id.tile_baocun);
        click(queue, R.id.my_download_cancel_selection);
        click(queue, R.id.tile_baocun);
        assertEquals(View.VISIBLE, row(queue, R.id.down_recyclerview, "经济法法条精选").findViewById(R.id.item_check).getVisibility());
        click(queue, R.id.my_download_all_election);
        assertEquals("删除(1)", text(queue, R.id.my_download_cancel_selection));
        click(queue, R.id.my_download_cancel_selection);
        assertEquals("正在缓存(0)", text(queue, R.id.tile_text));
        assertFalse(partial.exists());
        assertNull(db().getDataTask("303", account()));
        // a delete on the finished screen leaves edit mode too
        click(finished, R.id.tile_baocun);
        click(finished, R.id.my_download_cancel_selection);
        assertEquals("编辑", text(finished, R.id.tile_baocun));
    }

    /** The screens and tabs that bind the download service release it when they close. */
    @Test
    public void closedScreensReleaseTheDownloadService() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        // The number of bound connections before any download screen opens is the baseline that
        // every later close must return to.
        int before = bound();
        BLLookPlayerActivity player = player(home, 0);
        // Waits until the player has bound, so closing it shows a binding being released.
        ServerRule.await(() -> bound() > before);
        close(player);
        click(fragment(home, com.bl.blcj.fragment.BLStudyFragment.class), R.id.study_zl);
        close(AppDriver.next(BLDataZLActivity.class));
        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_ziliao_RelativeLayout));
        BLZLDownActivity finished = AppDriver.next(BLZLDownActivity.class);
        click(screen(finished), R.id.down_manage_relativelayou);
        close(AppDriver.next(BLDataDownLoadActivity.class));
        close(finished);
        click(home.findViewById(R.id.my_sz_RelativeLayout));
        close(AppDriver.next(BLSettingActivity.class));
        BLDownManageActivity manager = cacheManager(home);
        manager.findViewById(R.id.study_quanbucollection).performClick();
        View replays = fragment(manager, BLLiveBackDownChildeFragment.class);
        assertTrue(fragment(manager, BLLiveHandoutFragment.class) != null && fragment(manager, BLLuBoDownFragment.class) != null);
        click(replays, R.id.down_manage_relativelayou);
        BLLiveBackDownTaskActivity queue = AppDriver.next(BLLiveBackDownTaskActivity.class);
        // Runs pending main-looper work, so the queue screen has bound before it is closed.
        shadowOf(Looper.getMainLooper()).idle();
        close(queue);
        close(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, bound());
        // the home screen's tabs too: the study tab's binding and the My tab's refresh receiver
        close(home);
        // Closing home must leave no connection bound and no receiver for "android.myfragment".
        assertEquals(0, bound());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.myfragment")));
    }

    private static int bound() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
    }

    /** The member buys the course and downloads its first lesson, served slowly; returns home once it runs. */
    private BLHomeActivity downloadingFirstLesson() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        slow("210101", "video_url", "bq_video_url");
        download(player(home, 0), 0);
        // Returns only once the lesson holds state 1, so the callers start from a running
        // download.
        ServerRule.await(() -> lessonState("210101") == 1);
        return home;
    }

    /** On mobile data the queue pauses; the settings switch lets the next network change resume it. */
    @Test
    public void mobileDataSwitchPausesAndResumesDownloads() {
        BLHomeActivity home = downloadingFirstLesson();
        network(ConnectivityManager.TYPE_MOBILE, true);
        ServerRule.await(() -> lessonState("210101") == 2);
        File file = new File(db().getTask("210101", account()).getFilePath());
        // The length is taken when the pause lands. It must still be the same after the network
        // screen has opened with the switch off.
        long length = file.length();

        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_sz_RelativeLayout));
        click(screen(AppDriver.next(BLSettingActivity.class)), R.id.my_network_RelativeLayout);
        Switch mobile = AppDriver.next(BLNetWorkActivity.class).findViewById(R.id.network_switch);
        assertFalse(mobile.isChecked());
        assertEquals(length, file.length());
        // With the switch on, the next mobile broadcast must resume the lesson and the file must
        // grow. Turning it off and broadcasting again must pause it.
        mobile.setChecked(true);
        network(ConnectivityManager.TYPE_MOBILE, true);
        ServerRule.await(() -> lessonState("210101") == 1 && file.length() > length);
        mobile.setChecked(false);
        network(ConnectivityManager.TYPE_MOBILE, true);
        ServerRule.await(() -> lessonState("210101") == 2);
    }

    /** Choosing another direction on the study tab pauses the downloads. */
    @Test
    public void choosingAnotherDirectionPausesTheDownloads() {
        BLHomeActivity home = downloadingFirstLesson();
        click(fragment(home, com.bl.blcj.fragment.BLStudyFragment.class), R.id.tile_text);
        com.bl.blcj.activity.BLClassificationActivity picker = AppDriver.next(com.bl.blcj.activity.BLClassificationActivity.class);
        ServerRule.await(() -> StudyTest.find(screen(picker), "中级会计实务") != null);
        StudyTest.click(StudyTest.find(screen(picker), "中级会计实务"));
        ServerRule.await(picker::isFinishing);
        // The picker's result, with request code 1006, is handed to home by hand, and picking a
        // direction must then pause the running lesson.
        shadowOf(home).receiveResult(picker.getIntent(), 1006, shadowOf(picker).getResultIntent());
        ServerRule.await(() -> lessonState("210101") == 2);
    }

    /** The lists follow changes made while they are open or from the screens they lead to. */
    @Test
    public void listsFollowChangesMadeElsewhere() {
        // Material 303 is 300000 bytes, so it finishes while the finished-materials screen is open
        // and must then appear in its list.
        slow("303", 300000, "url");
        BLHomeActivity home = AppDriver.loginToHome(rule);
        // a material finishing while the finished-materials screen is open joins its list
        click(fragment(home, com.bl.blcj.fragment.BLStudyFragment.class), R.id.study_zl);
        View materials = screen(AppDriver.next(BLDataZLActivity.class));
        press(row(materials, R.id.data_listView, "经济法法条精选").findViewById(R.id.item_handout_btn));
        click(home.findViewById(R.id.home_my));
        click(home.findViewById(R.id.my_ziliao_RelativeLayout));
        View finished = screen(AppDriver.next(BLZLDownActivity.class));
        await(finished, "正在下载(1)");
        await(finished, "已缓存(1)");
        row(finished, R.id.down_manage_recyclerview, "经济法法条精选");

        // a course group whose lessons are all deleted in its finished list leaves the cache manager
        AppDriver.buy(rule, "102");
        download(player(home, 0), 0);
        download(player(home, 1, 0), 0);
        ServerRule.await(() -> lessonState("210101") == 4 && lessonState("220101") == 4);
        BLDownManageActivity manager = cacheManager(home);
        View lubo = fragment(manager, BLLuBoDownFragment.class);
        // Both subjects have one finished lesson each. The first subject's line reads "1个视频  0G",
        // with two spaces.
        await(lubo, "已缓存(2)\n中级会计实务\n1个视频  0G\n财务管理\n1个视频");
        press(row(lubo, R.id.down_manage_recyclerview, "中级会计实务"));
        View list = screen(AppDriver.next(BLDownSuccessListActivity.class));
        click(list, R.id.tile_baocun);
        click(list, R.id.my_download_all_election);
        click(list, R.id.my_download_cancel_selection);
        // another of its lessons still downloading when the user comes back
        slow("210102", "video_url", "bq_video_url");
        // A second lesson of the first subject is queued again, served slowly, and must be running
        // before the manager is brought back.
        download(player(home, 0), 1);
        ServerRule.await(() -> lessonState("210102") == 1);
        returnTo(manager);
        // After returnTo, the finished list must show only the second subject. The first subject
        // must be gone entirely, even though one of its lessons is still downloading.
        assertTrue(texts(lubo), texts(lubo).contains("已缓存(1)\n财务管理\n1个视频") && !texts(lubo).contains("中级会计实务"));
    }
}
