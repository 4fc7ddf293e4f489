/*
 * These tests cover the study tab, the direction picker and course details. The class also holds
 * the helpers the other study tests import. Tests log in through AppDriver, click real views, and
 * use ServerRule.await to poll until server data reaches the adapters. Activity results and
 * pull-to-refresh are triggered by hand, since Robolectric does not run them by itself. The list
 * helpers read adapters directly: count gives -1 before an adapter exists, and rowText binds a
 * fresh holder for any position. find and click walk the view tree to reach views by their text.
 */
package com.bl.blcj.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLAuditionPlayActivity;
import com.bl.blcj.activity.BLClassificationActivity;
import com.bl.blcj.activity.BLContractActivity;
import com.bl.blcj.activity.BLCustomerActivity;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.activity.BLEleventActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.activity.BLOrderActivity;
import com.bl.blcj.activity.BLSettingActivity;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.fragment.BLClassCatalogFragment;
import com.bl.blcj.fragment.BLStudyFragment;
import com.bl.blcj.net.MainServiceCreator;
import com.google.android.material.tabs.TabLayout;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import okhttp3.OkHttpClient;

/** The study tab, the direction picker and course details, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * A new rule per test keeps server state from leaking between tests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void studyTabShowsTheDirectionsLivesCoursesHandoutsBannersAndService() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        View study = page(home, BLStudyFragment.class).getView();
        RecyclerView lives = study.findViewById(R.id.study_zhibo_recycleriview);
        RecyclerView courses = study.findViewById(R.id.study_recommend_recyclerView);
        RecyclerView handouts = study.findViewById(R.id.study_data_download_recyclerview);
        // Waits for all three lists at once; each fills from its own request.
        ServerRule.await(() -> count(lives) == 3 && count(courses) == 1 && count(handouts) == 2);
        assertEquals("中级会计(全科)", text(study, R.id.tile_text));
        assertTrue(rowText(lives, 0).contains("正在直播") && rowText(lives, 1).contains("直播未开始") && rowText(lives, 2).contains("直播已结束"));
        assertTrue(rowText(courses, 0).contains("中级会计职称定金班") && rowText(handouts, 1).contains("经济法法条精选"));
        // the event banner (position 4) pops up over the tab
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        ViewPager banner = banner(study);
        ServerRule.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // The pager's first child is clicked; the opened page gets the server base URL joined with
        // the article path.
        banner.getChildAt(0).performClick();
        assertEquals(rule.server.url() + "web2/#/article?id=9001",
                AppDriver.next(BLEleventActivity.class).getIntent().getStringExtra("go_url"));

        // The service icon opens a choice dialog. The second choice opens the customer screen, and
        // the first asks for confirmation before dialing.
        study.findViewById(R.id.tile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_second).performClick();
        AppDriver.next(BLCustomerActivity.class);
        study.findViewById(R.id.tile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        // The dial intent is only inspected, never resolved.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void choosingADirectionReloadsTheTabsAndMovesThePushTags() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        View study = page(home, BLStudyFragment.class).getView();
        RecyclerView handouts = study.findViewById(R.id.study_data_download_recyclerview);
        // Waiting for tag "43" first makes the later check that it is gone meaningful.
        ServerRule.await(() -> count(study.findViewById(R.id.study_recommend_recyclerView)) == 1 && tags().contains("43")
                && handouts.getChildCount() == 2);
        study.findViewById(R.id.tile_text).performClick();
        BLClassificationActivity picker = AppDriver.next(BLClassificationActivity.class);
        // The picker fills its options from the server, so the wait must see the text before click
        // looks for it.
        ServerRule.await(() -> find(picker.getWindow().getDecorView(), "中级会计实务") != null);
        // The matched text view may not take clicks itself; click climbs to the nearest ancestor
        // that does.
        click(find(picker.getWindow().getDecorView(), "中级会计实务"));
        // Choosing an option finishes the picker with result code 1006.
        ServerRule.await(picker::isFinishing);
        assertEquals(1006, shadowOf(picker).getResultCode());
        // The result, with the picker's result intent, is handed to home by hand, because
        // Robolectric does not deliver it on finish.
        shadowOf(home).receiveResult(picker.getIntent(), 1006, shadowOf(picker).getResultIntent());

        ServerRule.await(() -> AppDriver.texts(home).contains("中级会计实务单科班"));
        assertEquals("中级会计(中级会计实务)", text(study, R.id.tile_text));
        // the direction has no handouts: none of the first one's stay on the tab
        ServerRule.await(() -> handouts.getChildCount() == 0);
        // the direction's own banners (one here, two in the first)
        ServerRule.await(() -> banner(study).getAdapter() != null && banner(study).getAdapter().getCount() == 1);
        // Both parts must hold in one poll: the new direction's tag is added and the old one
        // removed.
        ServerRule.await(() -> tags().contains("44") && !tags().contains("43"));
    }

    @Test
    public void courseDetailsShowItsTabsAuditionsAndBuy() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        RecyclerView courses = page(home, BLStudyFragment.class).getView().findViewById(R.id.study_recommend_recyclerView);
        ServerRule.await(() -> count(courses) == 1);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        BLDetailsClassActivity details = AppDriver.next(BLDetailsClassActivity.class);
        ServerRule.await(() -> text(details.getWindow().getDecorView(), R.id.tile_text).equals("中级会计职称定金班"));
        assertEquals("¥3980", text(details.getWindow().getDecorView(), R.id.detailsclass_price));
        // The course is not bought in this test, so go-study stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.kecheng_gostudy_btn).getVisibility());
        TabLayout tabs = details.findViewById(R.id.detailsclass_tablayout);
        assertEquals(3, tabs.getTabCount());
        // Tab 2 holds the course catalog, whose auditions load only after the tab is selected.
        tabs.getTabAt(2).select();
        RecyclerView auditions = page(details, BLClassCatalogFragment.class).getView().findViewById(R.id.studylist_recyclerview);
        ServerRule.await(() -> count(auditions) == 2 && auditions.findViewHolderForAdapterPosition(1) != null);
        auditions.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The audition player gets the tapped row's position, here 1.
        assertEquals(1, AppDriver.next(BLAuditionPlayActivity.class).getIntent().getIntExtra("position", -1));

        details.findViewById(R.id.detailsclass_purchase_btn).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BLOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the course id and its title as extras.
        assertEquals("102", order.getStringExtra("class_id"));
        assertEquals("中级会计职称定金班", order.getStringExtra("title"));
    }

    @Test
    public void loggedOutStudyTabLoadsWithoutAskingToLogIn() {
        BLHomeActivity home = AppDriver.loginToHome(rule);
        home.findViewById(R.id.home_my).performClick();
        home.findViewById(R.id.my_sz_RelativeLayout).performClick();
        AppDriver.next(BLSettingActivity.class).findViewById(R.id.my_tuichu_btn).performClick();
        // Clicking the dialog's negative button is what leads to the login screen taken next.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_negative).performClick();
        AppDriver.next(BLLoginActivity.class);
        home.findViewById(R.id.home_study).performClick();
        View study = page(home, BLStudyFragment.class).getView();
        RecyclerView courses = study.findViewById(R.id.study_recommend_recyclerView);
        // Toasts are reset so that only those raised by the refresh are counted.
        ShadowToast.reset();
        // pulled: the e-sign status, the event banner and the recommended courses come in
        PtrFrameLayout pull = study.findViewById(R.id.study_refreshlayout);
        // Calls the PtrHandler stored in the private mPtrHandler field, which the pull gesture
        // would call, without simulating a drag.
        ReflectionHelpers.<PtrHandler>getField(pull, "mPtrHandler").onRefreshBegin(pull);
        // Casts callFactory to OkHttpClient, which assumes MainServiceCreator builds on OkHttp, so
        // the wait can see in-flight calls.
        OkHttpClient client = (OkHttpClient) MainServiceCreator.create(ApiConfig.baseUrl).callFactory();
        // Waiting until no calls are running ensures every refresh request has answered. The idle
        // that follows then runs their posted callbacks before toasts are counted.
        ServerRule.await(() -> count(courses) == 1 && client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // ---- shared by the study tests ----

    /** Starts the app again for a member who bought a course: the e-sign check opens the contract form first. */
    public static BLHomeActivity restartBought() {
        BLHomeActivity home = AppDriver.restart();
        // The contract start comes asynchronously after the restart, so the queue is polled before
        // it is read.
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Consuming the contract start here leaves the queue clean for the caller.
        assertEquals(BLContractActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        return home;
    }

    /**
     * Returns the first fragment of the type in the activity's own fragment manager; child
     * fragments are not searched. A missing page fails with an AssertionError naming the type
     * rather than returning null.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The study tab's banner pager. */
    static ViewPager banner(View study) {
        // The pager is taken as the first child of the study_banner container, cast without a
        // check.
        return (ViewPager) ((ViewGroup) study.findViewById(R.id.study_banner)).getChildAt(0);
    }

    /**
     * -1 without an adapter keeps waits such as count(list) == 0 from passing before the adapter
     * is even set.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the list's row at this position, bound afresh. */
    @SuppressWarnings("unchecked")
    static String rowText(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder out = new StringBuilder();
        texts(holder.itemView, out);
        return out.toString();
    }

    /**
     * Depth-first, each TextView's text followed by a newline. A row with a title view and a
     * status view gives "title\nstatus\n", so contains checks can match either text.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible view showing exactly this text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    public static void click(View view) {
        // Climbs parents until one has a click listener. If none does, the walk reaches the root
        // and fails with an exception instead of returning.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** This device's push tags (Umeng stand-in). */
    static List<String> tags() {
        List<String> out = new ArrayList<>();
        // The tags come back through a callback that fills the list.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getTagManager().getTags((ok, list) -> out.addAll(list));
        // Idling lets a posted callback fill the list before it is returned; otherwise the result
        // would be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }
}
