/*
 * Tests of the profile screen and the My tab, driven through AppDriver and the AccountTest helpers
 * against the stub server. Profile edits are checked both in UserSession and in the member JSON
 * the stub server keeps; avatar uploads use a generated JPEG or an empty file and watch the
 * progress overlay to catch the moment a request is in flight. After a child screen, returnTo()
 * pauses and resumes the home activity so the My tab shows fresh data, and started() and
 * assertOpens() consume the start intent each row click queues.
 */
package com.bl.blcj.account;

import static com.bl.blcj.account.AccountTest.PHONE;
import static com.bl.blcj.account.AccountTest.click;
import static com.bl.blcj.account.AccountTest.clickDialog;
import static com.bl.blcj.account.AccountTest.myTab;
import static com.bl.blcj.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLAgreementActivity;
import com.bl.blcj.activity.BLCouponActivity;
import com.bl.blcj.activity.BLDownManageActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.activity.BLMyBuyClassActivity;
import com.bl.blcj.activity.BLMyOrderActivity;
import com.bl.blcj.activity.BLNotificationActivity;
import com.bl.blcj.activity.BLPersonalActivity;
import com.bl.blcj.activity.BLSettingActivity;
import com.bl.blcj.activity.BLZLDownActivity;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.net.ApiClient;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

/** The profile screen and the My tab (with the message centre). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Lets a second of frames run (the pager lays its pages out in them). */
    static void frames() {
        // Advances the main looper clock by one second, running every task due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen on top closed: the one below comes back. */
    static void returnTo(Activity a) {
        // ActivityController's constructor is called by reflection to wrap the live activity.
        ActivityController<Activity> controller = ReflectionHelpers.callConstructor(ActivityController.class,
                ReflectionHelpers.ClassParameter.from(Activity.class, a), ReflectionHelpers.ClassParameter.from(Intent.class, a.getIntent()));
        // Pause then resume drives the resume callbacks that a returning screen gets.
        controller.pause().resume();
    }

    static Intent started() {
        // Removes the intent it returns, or gives null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Activity a, int row, Class<?> screen) {
        click(a, row);
        // Each call consumes one start, so the rows are checked one by one in order.
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    JsonObject member() {
        // The member's JSON as the stub server stores it, keyed by phone.
        return rule.server.state().members.get(PHONE);
    }

    /** A photo bigger than the 100 KB the screen leaves uncompressed. */
    static File photo() throws Exception {
        BufferedImage image = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same image each run; random pixels compress poorly, so the JPEG
        // of 900 by 900, that is 810,000 pixels, stays large.
        Random random = new Random(1);
        for (int x = 0; x < 900; x++) {
            for (int y = 0; y < 900; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        ImageIO.write(image, "jpg", file);
        // Fails early if the encoder made the file small enough to skip compression.
        assertTrue(file.length() > 100 * 1024);
        return file;
    }

    @Test
    public void profileSavesNameSexAndUploadsThePickedAvatar() throws Exception {
        // Granted before the picked file is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BLHomeActivity home = myTab(AppDriver.loginToHome(rule));
        click(home, R.id.my_head_linearlayout);
        BLPersonalActivity personal = AppDriver.next(BLPersonalActivity.class);
        assertEquals("学员", text(personal, R.id.my_name_editext));

        pickAvatar(personal, photo());
        // head_img is set once the upload reached the server.
        ServerRule.await(() -> !member().get("head_img").getAsString().isEmpty());
        String path = member().get("head_img").getAsString();
        // The progress overlay goes away after the reply is handled.
        ServerRule.await(() -> personal.findViewById(R.id.fl_circle_progress).getVisibility() == View.GONE);

        type(personal, R.id.my_name_editext, "小王");
        // This sex button is what the later asserts read back from session and server.
        click(personal, R.id.my_nv_btn);
        click(personal, R.id.tile_baocun);
        // Saving finishes the screen.
        ServerRule.await(personal::isFinishing);
        assertEquals("小王", UserSession.getUserName());
        assertEquals("女", UserSession.getSex());
        // The session keeps the same path the server stored.
        assertEquals(path, UserSession.getHeadImage());
        assertEquals("女", member().get("sex").getAsString());

        // Home comes back to the front and shows the new name.
        returnTo(home);
        assertEquals("小王", text(home, R.id.my_name_text));
    }

    /** Taps the avatar, chooses the album and picks the file there. */
    static void pickAvatar(BLPersonalActivity personal, File file) {
        click(personal, R.id.my_title_image);
        // The second choice of the dialog starts the album pick.
        clickDialog(R.id.choice_dialog_second);
        // Reads the pick request the screen started for a result.
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the file's URI, as an album would.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Runs the main looper's due tasks one at a time until the upload overlay shows, before any answer comes. */
    static void uploading(View overlay) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (overlay.getVisibility() != View.VISIBLE) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // With nothing due, sleeps so the upload thread can post work; otherwise runs a single
            // task, so the loop stops as soon as the overlay shows and before the reply's task can
            // hide it again, which idle() would not guarantee.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void aRefusedAvatarOrOneAnsweredAfterTheScreenClosedIsNotShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(myTab(AppDriver.loginToHome(rule)), R.id.my_head_linearlayout);
        // The screen is built here, not with AppDriver.next, to keep its controller for destroying
        // it later.
        ActivityController<BLPersonalActivity> screen = Robolectric.buildActivity(BLPersonalActivity.class, started()).setup();
        View overlay = screen.get().findViewById(R.id.fl_circle_progress);
        File empty = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.jpg");
        // createNewFile is true only if no such file existed.
        assertTrue(empty.createNewFile());
        pickAvatar(screen.get(), empty);
        uploading(overlay);
        // the server refuses the empty image: an answer without data
        ServerRule.await(() -> overlay.getVisibility() == View.GONE);

        // closed while the upload is in flight: its answer comes to a screen without views
        pickAvatar(screen.get(), photo());
        uploading(overlay);
        screen.pause().stop().destroy();
        // The OkHttp dispatcher behind the app's Retrofit client tells when the upload call has
        // ended.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiClient.getInstance().getRetrofit(ApiConfig.baseUrl).callFactory()).dispatcher();
        ServerRule.await(() -> calls.runningCallsCount() == 0);
        // Delivers the late answer to the destroyed screen; the test fails if that throws.
        shadowOf(Looper.getMainLooper()).idle();
        // The server still stored the second image.
        assertTrue(member().get("head_img").getAsString().startsWith("/upload/head/"));
    }

    @Test
    public void myTabShowsHeaderBadgesLastLessonAndLiveAndOpensEveryRow() {
        // Set before login, so the screens that load afterwards read column 21.
        UserSession.setCurrentColumnId("21");
        BLHomeActivity home = myTab(AppDriver.loginToHome(rule));
        // a new member in a direction without replays: no last lesson or live yet (PlayerTest opens both rows)
        ServerRule.await(() -> text(home, R.id.my_notification_text).equals("3"));
        // Lets the pager lay out the tab before its texts are read.
        frames();
        assertEquals("您还没有观看记录", text(home, R.id.my_lubo_text));
        assertEquals("您还没有观看记录", text(home, R.id.my_zhibo_text));
        assertEquals("学员", text(home, R.id.my_name_text));

        // exam countdown: the days typed are kept
        click(home, R.id.my_ksdjs_RelativeLayout);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.exam_countdown_days)).setText("45");
        clickDialog(R.id.exam_countdown_confirm);
        // The countdown line takes the typed days at once.
        assertEquals("距考试倒计时45天", text(home, R.id.find_djs_text));
        assertEquals("45", UserSession.getExamDays());

        assertOpens(home, R.id.my_head_linearlayout, BLPersonalActivity.class);
        assertOpens(home, R.id.my_huancun_RelativeLayout, BLDownManageActivity.class);
        assertOpens(home, R.id.my_buyclass_RelativeLayout, BLMyBuyClassActivity.class);
        assertOpens(home, R.id.my_ziliao_RelativeLayout, BLZLDownActivity.class);
        assertOpens(home, R.id.my_order_RelativeLayout, BLMyOrderActivity.class);
        assertOpens(home, R.id.my_coupon_RelativeLayout, BLCouponActivity.class);
        assertOpens(home, R.id.my_sz_RelativeLayout, BLSettingActivity.class);
        click(home, R.id.my_about_RelativeLayout);
        Intent about = started();
        assertEquals(BLAgreementActivity.class.getName(), about.getComponent().getClassName());
        // The about row opens the agreement screen with type 2.
        assertEquals(2, about.getIntExtra("type", 0));

        // download badge: a lesson download queued, the tab refreshed on return
        TextView badge = home.findViewById(R.id.my_down_number_text);
        // A gone badge counts as zero; otherwise its text is the count.
        int before = badge.getVisibility() == View.GONE ? 0 : Integer.parseInt(badge.getText().toString());
        AccountTest.runningDownload(rule);
        click(home, R.id.my_notification_RelativeLayout);
        // Opens a screen only to come back from it.
        AppDriver.next(BLNotificationActivity.class);
        returnTo(home);
        // One more download than before, for example 0 before gives 1.
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // message centre: the list, a message opened
        click(home, R.id.my_notification_RelativeLayout);
        BLNotificationActivity messages = AppDriver.next(BLNotificationActivity.class);
        RecyclerView list = messages.findViewById(R.id.notification_recyclerview);
        // The list fills after the reply; three messages are expected.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // Measured and laid out by hand, so its rows exist as child views for the text dump and
        // getChildAt.
        list.layout(0, 0, 1000, 2000);
        assertTrue(AppDriver.texts(messages).contains("直播课提醒"));
        // Tapping the first row opens a dialog with the full message.
        list.getChildAt(0).performClick();
        assertEquals("今晚19:30《会计基础》直播课开课，请准时参加。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message)).getText().toString());
        // opened, it is read: its row loses the unread mark and the My tab counts two
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_notification_already).getVisibility() == View.INVISIBLE);
        returnTo(home);
        // Back on home, the badge counts one unread message fewer.
        ServerRule.await(() -> text(home, R.id.my_notification_text).equals("2"));
    }

    @Test
    public void loggedOutRowsOpenLogin() {
        BLHomeActivity home = myTab(AppDriver.loginToHome(rule));
        click(home, R.id.my_sz_RelativeLayout);
        AppDriver.next(BLSettingActivity.class).findViewById(R.id.my_tuichu_btn).performClick();
        // The negative button confirms log-out.
        clickDialog(R.id.common_dialog_negative);
        AppDriver.next(BLLoginActivity.class);
        returnTo(home);
        // Logged out, the My tab shows a placeholder name instead of the member's.
        assertEquals("示例学员", text(home, R.id.my_name_text));
        for (int row : new int[]{R.id.my_head_linearlayout, R.id.my_huancun_RelativeLayout, R.id.my_buyclass_RelativeLayout,
                R.id.my_ziliao_RelativeLayout, R.id.my_order_RelativeLayout, R.id.my_coupon_RelativeLayout,
                R.id.my_notification_RelativeLayout, R.id.my_sz_RelativeLayout}) {
            // Every row that needs a member sends a logged-out user to login.
            assertOpens(home, row, BLLoginActivity.class);
        }
    }
}
