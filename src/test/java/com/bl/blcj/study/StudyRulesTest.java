/*
 * These tests pin rules the other study tests rely on. Switching to a subject with no chapters
 * must empty the chapter list on both the chapter tab and my courses. Returning to my courses
 * after opening a chapter broadcasts "android.myfragment" once, but a plain return does not. The
 * e-sign check, after personal info is posted through PersonalApi, opens the sign web page on the
 * next start. Lifecycle steps are driven on an already running activity through a controller built
 * by reflection.
 */
package com.bl.blcj.study;

import static com.bl.blcj.study.StudyTest.count;
import static com.bl.blcj.study.StudyTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLPlayListActivity;
import com.bl.blcj.activity.BLTsignWebView;
import com.bl.blcj.activity.MyKechengActivity;
import com.bl.blcj.api.PersonalApi;
import com.bl.blcj.fragment.BLStudyChapterFragment;
import com.bl.blcj.fragment.BLStudyFragment;
import com.bl.blcj.httpbean.BLAddPersonalBean;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Rules the study tests rest on: chapters per subject, reload after a chapter was open, the e-sign check. */
@RunWith(RobolectricTestRunner.class)
public class StudyRulesTest {
    /**
     * A fresh rule per test gives each test its own server state.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aSubjectWithoutChaptersShowsNoneOfThePreviousSubjects() {
        AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLHomeActivity home = StudyTest.restartBought();
        TabLayout tabs = page(home, BLStudyChapterFragment.class).getView().findViewById(R.id.studychapter_tablayout);
        RecyclerView grid = page(home, BLStudyChapterFragment.class).getView().findViewById(R.id.studychapter_recyclerview);
        ServerRule.await(() -> tabs.getTabCount() == 3 && count(grid) == 2);
        // Tab 2 is a subject without chapters. The wait below fails if the rows of tab 0 stay in
        // the list.
        tabs.getTabAt(2).select();
        ServerRule.await(() -> count(grid) == 0);

        MyKechengActivity courses = myCourses(home);
        TabLayout subjects = courses.findViewById(R.id.mychapter_tablayout);
        RecyclerView chapters = courses.findViewById(R.id.mychapter_recyclerview);
        // My courses loads the same three subjects; the same empty-tab rule is checked there.
        ServerRule.await(() -> subjects.getTabCount() == 3 && count(chapters) == 2);
        subjects.getTabAt(2).select();
        ServerRule.await(() -> count(chapters) == 0);
    }

    @Test
    public void myCoursesReloadAndTellTheMyTabAfterAChapterWasOpen() {
        AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        BLHomeActivity home = StudyTest.restartBought();
        MyKechengActivity courses = myCourses(home);
        RecyclerView chapters = courses.findViewById(R.id.mychapter_recyclerview);
        ServerRule.await(() -> count(chapters) == 2 && chapters.findViewHolderForAdapterPosition(0) != null);
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.next(BLPlayListActivity.class);
        // Clears earlier broadcasts so the check below sees only those sent on this pause and
        // resume.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Pause then resume stands for coming back from the lesson list.
        controller(courses).pause().resume();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.myfragment".equals(i.getAction())));
        // a second return without opening a chapter reloads nothing
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Nothing was opened since the last resume, so this return must send no broadcast at all.
        controller(courses).pause().resume();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void theESignCheckOpensTheSignPageOnceThePersonalInfoIsIn() {
        AppDriver.loginToHome(rule);
        AppDriver.buy(rule, "102");
        // The Result collects the API callback; await blocks until it arrives, and a null failure
        // means the info was stored.
        ServerRule.Result<BLAddPersonalBean> info = new ServerRule.Result<>();
        new PersonalApi().addPersonalInfo("张三", "110101199003070011", "13900001111", info);
        assertNull(info.await().failure);
        AppDriver.restart();
        // After the restart the sign page starts asynchronously, so the queue is polled first.
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BLTsignWebView sign = AppDriver.next(BLTsignWebView.class);
        assertEquals(1, sign.getIntent().getIntExtra("sign", 0));
        // The sign URL must point at the test server's base URL.
        assertTrue(sign.getIntent().getStringExtra("url").startsWith(rule.server.url()));
    }

    /** My courses, through the bought course's details ("go study"). */
    private static MyKechengActivity myCourses(BLHomeActivity home) {
        RecyclerView recommended = page(home, BLStudyFragment.class).getView().findViewById(R.id.study_recommend_recyclerView);
        // Waits for exactly one recommended course and its laid-out holder before clicking it.
        ServerRule.await(() -> count(recommended) == 1 && recommended.findViewHolderForAdapterPosition(0) != null);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        BLDetailsClassActivity details = AppDriver.next(BLDetailsClassActivity.class);
        ServerRule.await(() -> details.findViewById(R.id.kecheng_gostudy_btn).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.kecheng_gostudy_btn).performClick();
        return AppDriver.next(MyKechengActivity.class);
    }

    /**
     * Wraps the already running activity in a new ActivityController through its constructor.
     * pause and resume then act on that same screen instead of building a fresh one.
     */
    private static ActivityController<Activity> controller(Activity screen) {
        return ReflectionHelpers.callConstructor(ActivityController.class,
                ReflectionHelpers.ClassParameter.from(Activity.class, screen), ReflectionHelpers.ClassParameter.from(Intent.class, screen.getIntent()));
    }
}
