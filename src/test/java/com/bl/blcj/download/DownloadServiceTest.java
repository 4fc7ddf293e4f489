/*
 * Drives DownloadService through its binder, without screens, for lessons, handouts, PDFs and live
 * replays. Progress is checked in the task database that TaskDatabaseManager keeps per account.
 * Tasks are added with ids of the form "7-101" and looked up by the part after the dash together
 * with the account. Stub server URLs carry size and rate query parameters, which make a file large
 * and slow enough to be caught partway. The listeners record what they are told in a synchronized
 * list, which the waiting conditions read.
 */
package com.bl.blcj.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bl.blcj.config.UserSession;
import com.bl.blcj.ServerRule;
import com.bl.blcj.listener.download.DownloadListener;
import com.bl.blcj.listener.download.DocTaskListener;
import com.bl.blcj.listener.download.DownloadCallback;
import com.bl.blcj.stubserver.ReplacementServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule public ServerRule rule = new ServerRule();
    ReplacementServer server;
    Context ctx;
    DownloadService service;
    DownloadService.DownloadBinder binder;
    /**
     * Synchronized, because service callbacks add entries while the test's await conditions read
     * the list.
     */
    List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before public void setUp() {
        server = rule.server;
        ctx = RuntimeEnvironment.getApplication();
        // The user id and account are set before the service starts. They are the "7" prefix and
        // the "13800000000" account that the lookups below use.
        UserSession.setUserId("7");
        UserSession.setAccount("13800000000");
        service = Robolectric.setupService(DownloadService.class);
        // Calls onBind directly and casts the result to the binder, which is how every test queues
        // and controls tasks.
        binder = (DownloadService.DownloadBinder) service.onBind(new Intent());
    }

    /**
     * Records loading, adding, start, finish, switch, empty and the all-paused and all-queued
     * calls. Progress and stop reports are ignored so the list stays small.
     */
    DownloadListener video = new DownloadListener() {
        public void onTasksLoaded(List<VideoTask> t) { events.add("loaded" + t.size()); }
        public void onTaskAdded(int p) { events.add("added" + p); }
        public void onStart(int p, String id) { events.add("start " + id); }
        public void onUpdate(int p, String id) { }
        public void onFinish(int p, String id) { events.add("finish " + id); }
        public void onSwitch(int p, String id) { events.add("switch " + id); }
        public void onStop(int p, String id) { }
        public void onEmpty() { events.add("empty"); }
        public void onAllPaused(List<VideoTask> t) { events.add("allPaused"); }
        public void onAllQueued(List<VideoTask> t) { events.add("allQueued"); }
    };

    @Test public void videoDownloadsPausesResumesQueuesDeletes() {
        binder.bindVideoCallback(video);
        TaskDatabaseManager db = TaskDatabaseManager.getInstance(ctx);
        // url1 serves 400000 bytes at a rate of 200000, slow enough for a pause to land partway.
        // url2 serves 100000 bytes with no rate given.
        String url1 = server.url() + "files/video/110101.mp4?size=400000&rate=200000";
        String url2 = server.url() + "files/video/110102.mp4?size=100000";
        binder.addVideoTask(url1, "7-101", "第一课", "分组", "课程", "g1", "7-s1", "c1", 0, 0, 0);
        binder.addVideoTask(url2, "7-102", "第二课", "分组", "课程", "g1", "7-s1", "c1", 1, 0, 0);
        // While 101 holds state 1, 102 must hold state 3, so only one lesson runs at a time.
        ServerRule.await(() -> db.getTask("101", "13800000000").getState() == 1);
        assertEquals(3, db.getTask("102", "13800000000").getState());
        // pause 1: 2 starts
        binder.pauseTask(url1, "7-101", DownloadService.TYPE_VIDEO);
        ServerRule.await(() -> db.getTask("101", "13800000000").getState() == 2);
        File f1 = new File(db.getTask("101", "13800000000").getFilePath());
        // A length strictly between 0 and 400000 shows the pause stopped the transfer partway and
        // kept what had arrived. Meanwhile 102 runs on to state 4.
        long partial = f1.length();
        assertTrue(partial > 0 && partial < 400000);
        ServerRule.await(() -> db.getTask("102", "13800000000").getState() == 4);
        // resume 1
        binder.startTask(url1, "7-101", DownloadService.TYPE_VIDEO);
        ServerRule.await(() -> db.getTask("101", "13800000000").getState() == 4);
        // After resuming, the file must reach the full 400000 bytes.
        assertEquals(400000, f1.length());
        // Both lessons share group g1 and child 7-s1, so there is one child row and two tasks
        // under it with status "4".
        assertNotNull(db.getGroupTask("g1", "13800000000"));
        assertEquals(1, db.queryChildTaskList("g1", "13800000000").size());
        assertEquals(2, db.queryTasksByChild("7-s1", "4", "13800000000").size());
        // delete as the screens do
        f1.delete();
        db.deleteTask("7-101");
        assertNull(db.getTask("101", "13800000000"));
        db.deleteChildTask("7-s1");
        assertEquals(0, db.queryChildTaskList("g1", "13800000000").size());
        db.deleteGroupTask("g1");
        assertNull(db.getGroupTask("g1", "13800000000"));
    }

    @Test public void handoutAndPdf() {
        TaskDatabaseManager db = TaskDatabaseManager.getInstance(ctx);
        // Only the handout's start and finish and the PDF's updated and removed calls are
        // recorded; the other callbacks are empty.
        binder.bindDocCallback(new DocTaskListener() {
            public void onTasksLoaded(List<DocTask> t) {}
            public void onTaskAdded(int p) {}
            public void onStart(int p, String id) { events.add("docstart"); }
            public void onUpdate(int p, String id) {}
            public void onFinish(int p, String id) { events.add("docfinish"); }
            public void onSwitch(int p, String id) {}
            public void onTaskError(int p, String id) {}
            public void onEmpty() {}
            public void onAllPaused(List<DocTask> t) {}
            public void onAllQueued(List<DocTask> t) {}
        });
        binder.bindPdfCallback(new DownloadCallback() {
            public void onDownloadListUpdated(List<DownloadTask> t) {}
            public void onItemInserted(int p) {}
            public void onItemUpdated(int p, String id) { events.add("pdfstart"); }
            public void onItemRangeChanged(int p, String id) {}
            public void onItemRemoved(int p, String id) { events.add("pdffinish"); }
            public void onItemChanged(int p, String id) {}
            public void onItemStateUpdated(int p, String id) {}
            public void onCountChanged() {}
            public void onDownloadListRefreshed(List<DownloadTask> t) {}
            public void onDownloadListReset(List<DownloadTask> t) {}
        });
        binder.addDocTask(server.url() + "files/pdf/live201.pdf", "7-201", "讲义", "10:00", 0);
        binder.addPdfTask(server.url() + "files/pdf/m301.pdf", "7-301", "资料", "10:00", 0);
        // Both tasks must reach state 4. The handout's image is waited for separately, because it
        // may still be empty when the state changes.
        ServerRule.await(() -> db.getHandoutTask("201", "13800000000").getState() == 4 && db.getDataTask("301", "13800000000").getState() == 4);
        ServerRule.await(() -> !db.getHandoutTask("201", "13800000000").getImage().isEmpty());
        assertTrue(new File(db.getDataTask("301", "13800000000").getFilePath()).length() > 100);
        // Looks up by user "7", status "4" and the account, and must find only the one finished
        // PDF.
        assertEquals(1, db.queryDataTasksByUserStatus("7", "4", "13800000000").size());
        db.deleteHandoutTask("7-201");
        db.deleteDataTask("7-301");
        assertNull(db.getHandoutTask("201", "13800000000"));
        assertNull(db.getDataTask("301", "13800000000"));
    }

    /**
     * A different DownloadListener interface from the one imported above, so it is named in full.
     * It records prepare, update, finish and empty.
     */
    com.bl.blcj.listener.DownloadListener live = new com.bl.blcj.listener.DownloadListener() {
        public void onTasksLoaded(List<DownloadItem> t) {}
        public void onTaskAdded(int p) {}
        public void onPrepare(int p, String id) { events.add("prepare"); }
        public void onUpdate(int p, String id) { events.add("update"); }
        public void onFinish(int p, String id) { events.add("finish"); }
        public void onTaskFailed(int p, String id) {}
        public void onStop(int p, String id, List<DownloadItem> t) {}
        public void onEmpty() { events.add("empty"); }
        public void onAllPaused(List<DownloadItem> t) {}
        public void onAllQueued(List<DownloadItem> t) {}
    };

    @Test public void liveReplay() {
        TaskDatabaseManager db = TaskDatabaseManager.getInstance(ctx);
        binder.bindDownloadCallback(live);
        // The same string, with its size and rate query, goes in both places the replay is named,
        // so the server serves 600000 bytes slowly.
        String slow = "live202?size=600000&rate=200000";
        binder.addLiveTask("回放", "7-401", slow, 0, null, host(), "nick", "training", slow, "", "老师");
        // Waits for the first progress report, so the replay is running when the queue call below
        // is made.
        ServerRule.await(() -> events.contains("update"));
        // queueing the live list again keeps the running replay going
        binder.queueByType(DownloadService.STATE_WAITING);
        ServerRule.await(() -> db.getLiveBackTask("401", "13800000000").getState() == 4);
        DownloadItem item = db.getLiveBackTask("401", "13800000000");
        assertEquals(600000, new File(item.getFilePath()).length());
    }

    String host() {
        return server.url().replace("http://", "").replace("/", "");
    }

    @Test public void aReplayTheCatalogueDoesNotNameIsNotFound() {
        // "r1" is not in the server's replay catalogue, so the service must report it with a toast
        // instead of queueing a download.
        binder.addLiveTask("回放", "7-402", "r1", 0, null, host(), "nick", "training", "r1", "", "老师");
        ServerRule.await(() -> "点播编号不存在或点播不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void mobileDataPauses() {
        binder.bindVideoCallback(video);
        binder.bindDownloadCallback(live);
        TaskDatabaseManager db = TaskDatabaseManager.getInstance(ctx);
        String url1 = server.url() + "files/video/110201.mp4?size=400000&rate=100000";
        binder.addVideoTask(url1, "7-501", "课", "分组", "课程", "g1", "7-s1", "c1", 0, 0, 0);
        // a replay too, done in under two seconds unless it is stopped
        String replay = "live202?size=150000&rate=100000";
        binder.addLiveTask("回放", "7-502", replay, 0, null, host(), "nick", "training", replay, "", "老师");
        // Both tasks must be running, the lesson in state 1 and the replay sending progress,
        // before mobile data is announced.
        ServerRule.await(() -> db.getTask("501", "13800000000").getState() == 1 && events.contains("update"));
        // the screen that queued it has gone: the service has no listener left
        service.onUnbind(new Intent());
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes mobile, and the broadcast that follows lets the service's
        // receiver react even with no listener bound.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ServerRule.await(() -> db.getTask("501", "13800000000").getState() == 2);
        // The length is taken as soon as the lesson reaches state 2. It must not change over a 1 s
        // main-looper idle, a real 2 s wait and a final idle, during which an unpaused replay
        // would have finished.
        long len = new File(db.getTask("501", "13800000000").getFilePath()).length();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        try { Thread.sleep(2000); } catch (InterruptedException e) {}
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(len, new File(db.getTask("501", "13800000000").getFilePath()).length());
        assertEquals(2, db.getLiveBackTask("502", "13800000000").getState());
        // Going back to wifi must resume both: the lesson and the replay each reach state 4.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ServerRule.await(() -> db.getTask("501", "13800000000").getState() == 4 && db.getLiveBackTask("502", "13800000000").getState() == 4);
    }
}
