/*
 * Account flows driven through the real screens against the stub server: login with local and
 * server-side checks, registration with an SMS code read back from the server, password reset and
 * change, and log-out with a running download. The static helpers (type, click, toast,
 * clickDialog, myTab) and the download helpers are shared with ProfileTest. Each step that depends
 * on a reply waits with ServerRule.await, and every started screen is consumed with
 * AppDriver.next.
 */
package com.bl.blcj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLForgetPhoneActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.activity.BLMyChangePwActivity;
import com.bl.blcj.activity.BLPersonalActivity;
import com.bl.blcj.activity.BLRegisterActivity;
import com.bl.blcj.activity.BLSettingActivity;
import com.bl.blcj.api.LoginRequest;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.TimeView;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.download.VideoTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.listener.download.DownloadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Log in, register, forgot password, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String PHONE = "13900001111";

    @Rule
    public ServerRule rule = new ServerRule();

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view (after the looper ran, as ButterKnife's click listeners ignore a tap until then). */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    static String toast() {
        // Idling first shows toasts the click posted; the result is the latest toast of the test,
        // which may be an older one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        // Polls because such toasts follow a server reply; it matches only the latest toast, not
        // any earlier one.
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void clickDialog(int id) {
        // Acts on the dialog shown last, so it must be the one the previous click opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static BLHomeActivity myTab(BLHomeActivity home) {
        click(home, R.id.home_my);
        // Returns the same home so calls can be chained.
        return home;
    }

    @Test
    public void logInStoresTheSessionAndOpensHome() {
        AppDriver.register(rule, PHONE, "pass123");
        BLLoginActivity login = AppDriver.launch();
        // Empty phone and empty password are refused before any request, so one looper idle is
        // enough to see their toasts.
        AppDriver.login(login, "", "pass123");
        assertEquals("请输入手机号", toast());
        AppDriver.login(login, PHONE, "");
        assertEquals("请输入密码", toast());
        AppDriver.login(login, PHONE, "wrong");
        // A wrong password is only known from the server reply, hence the polling wait.
        awaitToast("密码错误");
        // The failed login leaves the session empty.
        assertFalse(UserSession.isLoggedIn());

        AppDriver.login(login, PHONE, "pass123");
        ServerRule.await(UserSession::isLoggedIn);
        assertEquals(PHONE, UserSession.getAccount());
        assertEquals("学员", UserSession.getUserName());
        assertEquals("1", UserSession.getUserId());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the login action.
        assertEquals("LoginSuccess", sent.get(sent.size() - 1).getAction());
        AppDriver.next(BLHomeActivity.class);
        // The login screen finishes itself once it starts home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeThenLoggedInAtHome() {
        BLLoginActivity login = AppDriver.launch();
        click(login, R.id.login_register);
        BLRegisterActivity reg = AppDriver.next(BLRegisterActivity.class);
        type(reg, R.id.register_phone_hint, PHONE);
        TimeView codeButton = reg.findViewById(R.id.register_phonecode_btn);
        codeButton.performClick();
        // The code button is disabled as soon as it is tapped, before the reply.
        assertFalse(codeButton.isEnabled());
        awaitToast("发送成功");
        // After the send succeeds the button shows a countdown of digits followed by s.
        assertTrue(codeButton.getText().toString().matches("\\d+s"));
        // The password field of the register screen has the id ligon_phone.
        type(reg, R.id.ligon_phone, "secret9");
        // The code is read from what the stub server sent for this phone.
        type(reg, R.id.register_phonecode_edi, rule.server.lastCode(PHONE));
        click(reg, R.id.register_btn);
        ServerRule.await(UserSession::isLoggedIn);
        AppDriver.next(BLHomeActivity.class);
        assertEquals(PHONE, UserSession.getAccount());
        // the channel code of a package without a channel
        assertEquals("1", rule.server.state().members.get(PHONE).get("login_type").getAsString());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        AppDriver.register(rule, PHONE, "old111");
        BLLoginActivity login = AppDriver.launch();
        click(login, R.id.login_forget_password);
        BLForgetPhoneActivity forget = AppDriver.next(BLForgetPhoneActivity.class);
        type(forget, R.id.forget_phone, PHONE);
        // Registration already stored a code for the phone; the new one is told apart from it.
        String oldCode = rule.server.lastCode(PHONE);
        click(forget, R.id.forget_code_btn);
        // Either the code changed or the success toast appeared; the second case covers a resent
        // code equal to the old one.
        ServerRule.await(() -> !rule.server.lastCode(PHONE).equals(oldCode) || "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.forget_code, rule.server.lastCode(PHONE));
        click(forget, R.id.forget_next);
        // The code is accepted when the second step becomes visible.
        ServerRule.await(() -> forget.findViewById(R.id.forget_step_two).getVisibility() == View.VISIBLE);
        type(forget, R.id.forget_password, "new222");
        type(forget, R.id.forget_password_again, "new222");
        click(forget, R.id.forget_submit);
        // The screen finishes after the new password is saved.
        ServerRule.await(forget::isFinishing);

        // The original login screen is still in place and is used again.
        AppDriver.login(login, PHONE, "new222");
        ServerRule.await(UserSession::isLoggedIn);
        AppDriver.next(BLHomeActivity.class);
    }

    @Test
    public void changePasswordFromTheProfileScreen() {
        BLHomeActivity home = myTab(AppDriver.loginToHome(rule));
        click(home, R.id.my_head_linearlayout);
        BLPersonalActivity personal = AppDriver.next(BLPersonalActivity.class);
        click(personal, R.id.my_password_RelativeLayout);
        BLMyChangePwActivity change = AppDriver.next(BLMyChangePwActivity.class);
        type(change, R.id.change_old_pwd, "pass123");
        type(change, R.id.change_new_pwd, "pass456");
        type(change, R.id.change_confirm_pwd, "pass456");
        click(change, R.id.change_submit);
        awaitToast("修改成功");
        assertTrue(change.isFinishing());
        ServerRule.Result<BLLoginBean> r = new ServerRule.Result<>();
        // The new password is checked with a direct login request rather than through the screen.
        new LoginRequest().login(PHONE, "pass456", r);
        assertNull(r.await().failure);
    }

    /** A lesson download queued in the app's DownloadService (as the player queues it). */
    static String runningDownload(ServerRule rule) {
        // A one-element array lets the anonymous connection hand the binder out.
        DownloadService.DownloadBinder[] binder = new DownloadService.DownloadBinder[1];
        // This reaches the service hosted by AppDriver.hostDownloadService; flags 0 asks for no
        // auto-create.
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), DownloadService.class),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        binder[0] = (DownloadService.DownloadBinder) service;
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, 0);
        // The wait lets the connection callback run.
        ServerRule.await(() -> binder[0] != null);
        // A listener with empty callbacks is bound before a task is added.
        binder[0].bindVideoCallback(new DownloadListener() {
            public void onTasksLoaded(List<VideoTask> t) { }
            public void onTaskAdded(int p) { }
            public void onStart(int p, String id) { }
            public void onUpdate(int p, String id) { }
            public void onFinish(int p, String id) { }
            public void onSwitch(int p, String id) { }
            public void onStop(int p, String id) { }
            public void onEmpty() { }
            public void onAllPaused(List<VideoTask> t) { }
            public void onAllQueued(List<VideoTask> t) { }
        });
        // a lesson id of this test's own (the task table outlives a test)
        String id = UserSession.getUserId() + "-" + rule.server.url().replaceAll("\\D", "");
        binder[0].addVideoTask(rule.server.url() + "files/video/110101.mp4?size=400000&rate=100000", id, "第一节", "第一章", "会计基础",
                "g1", UserSession.getUserId() + "-s1", "c1", 0, 0, 0);
        // running, or queued behind unfinished downloads the member has (the task table outlives a test)
        ServerRule.await(() -> task(rule) != null && (task(rule).getState() == 1 || task(rule).getState() == 3));
        // The id returned is the lesson id the task was added with.
        return id;
    }

    /** This test's lesson download (read without the session, which log-out clears). */
    static VideoTask task(ServerRule rule) {
        // Looks up user id 1 and PHONE as constants; a task is this test's when its URL starts
        // with this server's URL.
        for (VideoTask t : TaskDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).queryTaskList("1", PHONE)) {
            if (t.getDownloadUrl().startsWith(rule.server.url())) {
                return t;
            }
        }
        // Null until the service has stored the task.
        return null;
    }

    /** Every unfinished download of the member is paused. */
    static void assertDownloadsPaused(ServerRule rule) {
        // This test's task must be in state 2, and every task of the member in state 2 or 4.
        assertEquals(2, task(rule).getState());
        for (VideoTask t : TaskDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).queryTaskList("1", PHONE)) {
            assertTrue(t.getState() == 2 || t.getState() == 4);
        }
    }

    @Test
    public void logOutFromSettingsPausesDownloadsAndShowsLogin() {
        BLHomeActivity home = myTab(AppDriver.loginToHome(rule));
        runningDownload(rule);
        click(home, R.id.my_sz_RelativeLayout);
        BLSettingActivity settings = AppDriver.next(BLSettingActivity.class);
        click(settings, R.id.my_tuichu_btn);
        // The negative button of the confirm dialog is the one that logs out here.
        clickDialog(R.id.common_dialog_negative);
        assertFalse(UserSession.isLoggedIn());
        // Log-out resets the account to an empty string, not null.
        assertEquals("", UserSession.getAccount());
        // Checked right after the confirm tap, with no wait.
        assertDownloadsPaused(rule);
        assertTrue(settings.isFinishing());
        // The login screen follows the settings screen finishing.
        AppDriver.next(BLLoginActivity.class);
    }
}
