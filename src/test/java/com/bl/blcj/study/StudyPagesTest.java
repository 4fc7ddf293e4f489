/*
 * These tests drive the study-related screens under Robolectric against the server that ServerRule
 * provides. Each test logs in through AppDriver and clicks real views. It then polls with
 * ServerRule.await until asynchronous loads land, and asserts on adapters, started intents and
 * stored download tasks. Started activities come off the application shadow's queue in order, so
 * each AppDriver.next or getNextStartedActivity call consumes exactly one start. The page, count
 * and rowText helpers come from StudyTest. Two local helpers find a notice type's list and install
 * a Wi-Fi network.
 */
package com.bl.blcj.study;

import static com.bl.blcj.study.StudyTest.count;
import static com.bl.blcj.study.StudyTest.page;
import static com.bl.blcj.study.StudyTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.UniMpAppActivity;
import com.bl.blcj.activity.BLBiJiActivity;
import com.bl.blcj.activity.BLCollectionActivity;
import com.bl.blcj.activity.BLDataZLActivity;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLErrorTiLXActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLiShiActivity;
import com.bl.blcj.activity.BLLookPlayerActivity;
import com.bl.blcj.activity.BLMoNiActivity;
import com.bl.blcj.activity.BLMyBuyClassActivity;
import com.bl.blcj.activity.BLNoticeActivity;
import com.bl.blcj.activity.BLNoticeDetailsActivity;
import com.bl.blcj.activity.BLPlayListActivity;
import com.bl.blcj.activity.BLWholeActivity;
import com.bl.blcj.activity.BLYueKaoActivity;
import com.bl.blcj.activity.BLZhangJieZNActivity;
import com.bl.blcj.activity.BLZhenTiActivity;
import com.bl.blcj.activity.MyKechengActivity;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.fragment.BLKeChengFragment;
import com.bl.blcj.fragment.BLNoticeListFragment;
import com.bl.blcj.fragment.BLStudyChapterFragment;
import com.bl.blcj.fragment.BLStudyFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The chapter and live tabs, my courses, the lesson list, notices and the question-bank hub. */
@RunWith(RobolectricTestRunner.class)
public class StudyPagesTest {
    /**
     * JUnit needs the rule to be a public field, and a new one is built for every test, so no
     * server state carries between tests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void chapterTabShowsTheBoughtSubjectsChaptersAndSelfService() throws Exception {
        AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        // restartBought asserts and consumes the contract-form start each time. That leaves the
        // started-activity queue empty before the clicks below read from it.
        StudyTest.restartBought();
        // the plan-class code the study tab stored on that start shows the self-service button from the next one
        BLHomeActivity home = StudyTest.restartBought();
        home.findViewById(R.id.home_kcheng).performClick();
        View chapters = page(home, BLStudyChapterFragment.class).getView();
        TabLayout tabs = chapters.findViewById(R.id.studychapter_tablayout);
        RecyclerView grid = chapters.findViewById(R.id.studychapter_recyclerview);
        // Waits for both the subject tabs and the first tab's chapter rows. Asserting earlier
        // would read adapters that are still empty or null.
        ServerRule.await(() -> tabs.getTabCount() == 3 && count(grid) == 2);
        assertEquals("财务管理", tabs.getTabAt(1).getText().toString());
        assertTrue(rowText(grid, 1).contains("第二章 存货"));

        chapters.findViewById(R.id.studychapter_zzfw_btn).performClick();
        // The self-service start does not happen inside performClick, so the queue is polled
        // before AppDriver.next takes it.
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        UniMpAppActivity app = AppDriver.next(UniMpAppActivity.class);
        // The mini-app arguments travel as one JSON string extra, parsed here to check each field.
        JSONObject arguments = new JSONObject(app.getIntent().getStringExtra("arguments"));
        assertEquals("PC102", arguments.getString("planclassesCode"));
        assertEquals("13900001111", arguments.getString("telphone"));
        // The org code is read from the server's state rather than written as a constant, so the
        // test follows whatever the server hands out.
        assertEquals(rule.server.state().data.get("study_org_code").getAsString(), arguments.getString("orgCode"));
        // The sign is the md5 of orgCode, plan-class code, phone and ts joined in that order.
        // Reusing the ts read back from the intent checks the order without pinning the clock.
        assertEquals(UserSession.md5(arguments.getString("orgCode") + "PC102" + "13900001111" + arguments.getLong("ts")), arguments.getString("sign"));
    }

    @Test
    public void liveTabListsTheDirectionsLivesAndQueuesTheirDownloads() {
        // Sets a connected Wi-Fi network before any screen starts.
        wifi();
        BLHomeActivity home = AppDriver.loginToHome(rule);
        home.findViewById(R.id.home_live).performClick();
        RecyclerView lives = page(home, BLKeChengFragment.class).getView().findViewById(R.id.studylist_recyclerview);
        // Also waits for the holder at position 1 to be laid out, because the clicks below go to
        // that holder's real child views, not to a rebound copy.
        ServerRule.await(() -> count(lives) == 5 && lives.findViewHolderForAdapterPosition(1) != null);
        assertTrue(rowText(lives, 0).contains("直播中") && rowText(lives, 1).contains("回放") && rowText(lives, 2).contains("未直播"));
        View replay = lives.findViewHolderForAdapterPosition(1).itemView;
        replay.findViewById(R.id.kecheng_jiangyi_relativelayout).performClick();
        replay.findViewById(R.id.kecheng_shipin_relativelayout).performClick();
        // Runs whatever the clicks posted to the main looper before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // rowText binds a fresh holder, so the labels come from the adapter's current data; the
        // row text is the failure message.
        assertTrue(rowText(lives, 1), !rowText(lives, 1).contains("下载讲义") && !rowText(lives, 1).contains("视频下载"));
        TaskDatabaseManager db = TaskDatabaseManager.getInstance(home);
        // Both the handout task and the replay task stored for item "202" under the logged-in
        // account must reach state 4; the wait polls the database until they do.
        ServerRule.await(() -> db.getHandoutTask("202", UserSession.getAccount()).getState() == 4
                && db.getLiveBackTask("202", UserSession.getAccount()).getState() == 4);
    }

    @Test
    public void myCoursesMoreCoursesAndAChaptersLessons() {
        AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLHomeActivity home = StudyTest.restartBought();
        // more courses, from the chapter tab
        home.findViewById(R.id.home_kcheng).performClick();
        // This tile on the chapter tab opens the more-courses screen.
        page(home, BLStudyChapterFragment.class).getView().findViewById(R.id.tile_baocun).performClick();
        MyKechengActivity more = AppDriver.next(MyKechengActivity.class);
        RecyclerView courses = more.findViewById(R.id.mychapter_buyclass_recyclerview);
        // Position 1 must be laid out before its itemView is clicked; a null holder would throw.
        ServerRule.await(() -> count(courses) == 2 && courses.findViewHolderForAdapterPosition(1) != null);
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("103", AppDriver.next(BLDetailsClassActivity.class).getIntent().getStringExtra("id"));
        // my courses, from the details of the bought course ("go study")
        RecyclerView recommended = page(home, BLStudyFragment.class).getView().findViewById(R.id.study_recommend_recyclerView);
        // The home activity stays alive under the started screens, so its study page is clicked
        // directly without navigating back.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        BLDetailsClassActivity details = AppDriver.next(BLDetailsClassActivity.class);
        // The go-study button only shows once the details have loaded for the bought course; the
        // purchase button is hidden at the same time.
        ServerRule.await(() -> details.findViewById(R.id.kecheng_gostudy_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.detailsclass_purchase_btn).getVisibility());
        details.findViewById(R.id.kecheng_gostudy_btn).performClick();
        MyKechengActivity mine = AppDriver.next(MyKechengActivity.class);
        TabLayout tabs = mine.findViewById(R.id.mychapter_tablayout);
        ServerRule.await(() -> tabs.getTabCount() == 3 && count(mine.findViewById(R.id.mychapter_recyclerview)) == 2);
        // my bought classes, from the My tab: a chapter's lessons
        home.findViewById(R.id.home_my).performClick();
        home.findViewById(R.id.my_buyclass_RelativeLayout).performClick();
        BLMyBuyClassActivity bought = AppDriver.next(BLMyBuyClassActivity.class);
        RecyclerView chapters = bought.findViewById(R.id.mybuyclass_recyclerview);
        // Waits for all three: the list view's three rows, the two chapter rows and a laid-out
        // first chapter holder, which is clicked next.
        ServerRule.await(() -> ((ListView) bought.findViewById(R.id.mybuyclass_listview)).getCount() == 3
                && count(chapters) == 2 && chapters.findViewHolderForAdapterPosition(0) != null);
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        BLPlayListActivity lessons = AppDriver.next(BLPlayListActivity.class);
        RecyclerView list = lessons.findViewById(R.id.playlist_recyclerview);
        ServerRule.await(() -> count(list) == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(rowText(list, 1).contains("第二节 会计信息质量要求"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The player is checked only as an intent and is never built.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BLLookPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The id is the tapped lesson's id, and the position matches the tapped row index 1.
        assertEquals("2101", player.getStringExtra("id"));
        assertEquals(1, player.getIntExtra("position", -1));
    }

    @Test
    public void noticesByTypeAndTheirDetails() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        page(home, BLStudyFragment.class).getView().findViewById(R.id.study_gg).performClick();
        BLNoticeActivity notices = AppDriver.next(BLNoticeActivity.class);
        // The notice screen has six type tabs; the lists behind them are created later.
        ServerRule.await(() -> ((TabLayout) notices.findViewById(R.id.notice_tablayout)).getTabCount() == 6);
        // The type-5 page's fragment may not exist yet, and notice returns null until it does.
        // That is why the null check comes first inside the wait.
        ServerRule.await(() -> notice(notices, 5) != null && count(notice(notices, 5)) == 2
                && notice(notices, 5).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = notice(notices, 5);
        assertTrue(rowText(list, 0).contains("2024年中级会计职称考试报名通知"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("501", AppDriver.next(BLNoticeDetailsActivity.class).getIntent().getStringExtra("id"));

        page(home, BLStudyFragment.class).getView().findViewById(R.id.study_qb).performClick();
        // This hub entry opens the notice screen, with the pager then moved to the page for that
        // type.
        AppDriver.next(BLWholeActivity.class).findViewById(R.id.whole_kssj).performClick();
        BLNoticeActivity exams = AppDriver.next(BLNoticeActivity.class);
        // The pager ends on item 5 instead of 0, and item 5 holds the list of type 10 checked
        // below.
        ServerRule.await(() -> ((ViewPager) exams.findViewById(R.id.notice_viewpager)).getCurrentItem() == 5);
        ServerRule.await(() -> notice(exams, 10) != null && count(notice(exams, 10)) == 1);
        assertTrue(rowText(notice(exams, 10), 0).contains("2024年考试时间安排"));
    }

    @Test
    public void questionBankHubReachesEveryEntryAndTheLiveTab() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        page(home, BLStudyFragment.class).getView().findViewById(R.id.study_qb).performClick();
        BLWholeActivity hub = AppDriver.next(BLWholeActivity.class);
        // Each row holds the hub view id, the expected activity and, for notice entries, the
        // expected news_type_id extra as a string.
        Object[][] entries = {{R.id.stydy_zhangjie, BLZhangJieZNActivity.class}, {R.id.study_zhenti, BLZhenTiActivity.class},
                {R.id.study_yuekao, BLYueKaoActivity.class}, {R.id.study_collection, BLCollectionActivity.class},
                {R.id.whole_qbbj, MyKechengActivity.class}, {R.id.whole_lb, MyKechengActivity.class},
                {R.id.whole_zkz, BLNoticeActivity.class, "6"}, {R.id.whole_bm, BLNoticeActivity.class, "5"},
                {R.id.whole_zc, BLNoticeActivity.class, "9"}, {R.id.whole_zs, BLNoticeActivity.class, "8"},
                {R.id.whole_cf, BLNoticeActivity.class, "7"}, {R.id.whole_kssj, BLNoticeActivity.class, "10"},
                {R.id.whole_zlxz, BLDataZLActivity.class}, {R.id.studu_biji, BLBiJiActivity.class},
                {R.id.study_cuotilianxi, BLErrorTiLXActivity.class}, {R.id.study_gonggu, BLMoNiActivity.class},
                {R.id.study_lianxilishi, BLLiShiActivity.class}, {R.id.study_kaodian, DatiActivity.class}};
        // Every click must start exactly one activity. A missing start leaves
        // getNextStartedActivity null and fails on getComponent.
        for (Object[] entry : entries) {
            hub.findViewById((Integer) entry[0]).performClick();
            // Idles the main looper so a start posted by the click is in the queue before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry.length > 2) {
                assertEquals(entry[2], started.getStringExtra("news_type_id"));
            }
            // the course list is my courses (the bought subjects' tabs); my class, more courses
            assertEquals(entry[0].equals(R.id.whole_lb) ? 1 : 0, started.getIntExtra("my_gostudy", 0));
        }
        // This entry finishes the hub with a result instead of starting a screen.
        hub.findViewById(R.id.whole_zbkc).performClick();
        assertTrue(hub.isFinishing());
        // Robolectric does not hand a finished activity's result to its caller, so the hub's
        // result code is delivered to home by hand, with the hub's own intent standing as the
        // request.
        shadowOf(home).receiveResult(hub.getIntent(), shadowOf(hub).getResultCode(), null);
        // On that result home moves its pager to page 2 and checks the live button.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.home_live)).isChecked());
    }

    /** The notice list of the type's page, null until it is made. */
    private static RecyclerView notice(BLNoticeActivity notices, int typeId) {
        // Only fragments of the activity's own manager are searched. A page whose fragment exists
        // but has no view yet counts as not made.
        for (androidx.fragment.app.Fragment f : notices.getSupportFragmentManager().getFragments()) {
            // The type comes from the "subiectId" argument, read as an int. This assumes every
            // notice list fragment has arguments.
            if (f instanceof BLNoticeListFragment && f.getArguments().getInt("subiectId") == typeId && f.getView() != null) {
                return f.getView().findViewById(R.id.studylist_recyclerview);
            }
        }
        return null;
    }

    /**
     * Puts a connected TYPE_WIFI NetworkInfo on the shadow ConnectivityManager as its active
     * network, so code asking for the active network sees Wi-Fi.
     */
    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
