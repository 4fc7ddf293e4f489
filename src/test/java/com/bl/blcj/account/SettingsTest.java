/*
 * Drives the settings, login and home screens under Robolectric against the stub server that
 * ServerRule runs. Each test checks what a tap leaves behind: started intents, toasts, dialogs,
 * the server's stored state and UserSession values. The static helpers at the top are shared with
 * other tests. settings() walks from home to the settings screen, newRelease() raises the server's
 * version, grantStorage() answers the update's permission request, and downloadUpdate() takes the
 * update dialog through its download. Tests that change static state, such as ApiConfig's URLs or
 * FileProvider's cache, reset it, because static fields outlive a single test.
 */
package com.bl.blcj.account;

import static com.bl.blcj.account.AccountTest.PHONE;
import static com.bl.blcj.account.AccountTest.awaitToast;
import static com.bl.blcj.account.AccountTest.click;
import static com.bl.blcj.account.AccountTest.clickDialog;
import static com.bl.blcj.account.AccountTest.myTab;
import static com.bl.blcj.account.AccountTest.toast;
import static com.bl.blcj.account.AccountTest.type;
import static com.bl.blcj.account.ProfileTest.returnTo;
import static com.bl.blcj.account.ProfileTest.started;
import static com.bl.blcj.account.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;

import com.bl.blcj.AppDriver;
import com.bl.blcj.R;
import com.bl.blcj.ServerRule;
import com.bl.blcj.activity.BLAgreementActivity;
import com.bl.blcj.activity.BLCacheClarityActivity;
import com.bl.blcj.activity.BLFeedBackActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.activity.BLNetWorkActivity;
import com.bl.blcj.activity.BLSettingActivity;
import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ConfirmDialog;
import com.bl.blcj.customview.DownloadDialog;
import com.bl.blcj.utils.StoragePathUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

/** Settings, the update check (home and settings), the notification tip. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Both storage permissions in the order grantStorage expects. The update's request must carry
     * WRITE_EXTERNAL_STORAGE at index 1, and this same array is granted and passed back in the
     * result.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Gives every test its own rule.server, whose state(), url() and lastCode() the tests read and
     * change.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** FileProvider keeps the paths of the first test's app in a static cache; this test's app has other ones. */
    @Before
    public void forgetEarlierFilePaths() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Returns the application of the running test, which the helpers use for permissions, the
     * package manager and system services. Callers should not keep the result across tests.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Taps the settings row on home's My tab and returns the settings screen that AppDriver.next
     * reports as started. Home stays open, so a test can navigate from either screen afterwards.
     */
    static BLSettingActivity settings(BLHomeActivity home) {
        click(myTab(home), R.id.my_sz_RelativeLayout);
        return AppDriver.next(BLSettingActivity.class);
    }

    /** The server publishes a newer release. */
    void newRelease() {
        // Sets version_name in the server's account_version data to "1.1". That is above the "1.0"
        // the settings screen shows as installed, so the next version check finds an update.
        rule.server.state().data.getAsJsonObject("account_version").addProperty("version_name", "1.1");
    }

    /** The storage permission the update asked for is granted. */
    static void grantStorage(Activity a) {
        // Fails unless the last permission request had WRITE_EXTERNAL_STORAGE second. It grants
        // both permissions in the shadow before delivering the result, so a permission check made
        // inside onRequestPermissionsResult already sees them granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(app()).grantPermissions(STORAGE);
        a.onRequestPermissionsResult(8, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** Waits for the update dialog, starts the download and waits until it is done. */
    static DownloadDialog downloadUpdate() {
        // Works only after newRelease(), because it requires a DownloadDialog titled for 1.1.
        // After confirming, it waits for the dialog to close on its own and then requires the
        // percent label to read 100%. That tells a finished download apart from a dialog that was
        // dismissed early.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", ((android.widget.TextView) dialog.findViewById(R.id.download_dialog_title)).getText().toString());
        dialog.findViewById(R.id.download_dialog_confirm).performClick();
        ServerRule.await(() -> !dialog.isShowing());
        assertEquals("100%", ((android.widget.TextView) dialog.findViewById(R.id.download_dialog_percent)).getText().toString());
        return dialog;
    }

    /**
     * Scans every dialog shown in this test, not only the latest, for the notification-permission
     * prompt. Dialogs without a common_dialog_message view are skipped before the cast. Counting
     * the matches shows whether the prompt appeared more than once.
     */
    static java.util.List<Dialog> tips() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.common_dialog_message) != null
                && ((android.widget.TextView) d.findViewById(R.id.common_dialog_message)).getText().toString()
                .equals("检测到您没有打开通知权限，是否去打开")).collect(java.util.stream.Collectors.toList());
    }

    /** Whether the system installer was asked to open an APK. */
    static boolean installerStarted() {
        // Takes started intents one at a time until started() returns null and stops at the first
        // intent with the APK MIME type. Every intent it passes over is used up, so a later
        // started() call in the same test will not see it.
        for (Intent i = started(); i != null; i = started()) {
            if ("application/vnd.android.package-archive".equals(i.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the whole downloaded update. The file name is appended directly to getDownloadPath(),
     * so that path must already end with a separator.
     */
    static byte[] apk() throws Exception {
        try (FileInputStream in = new FileInputStream(StoragePathUtil.getDownloadPath() + "BLCJ.apk")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void settingsRowsReachTheirScreensAndSettings() throws Exception {
        // A 2048-byte file written before login makes the cache row read "2.0KB" (2048 / 1024 =
        // 2.0). The clear toast must report the same amount.
        File cached = new File(app().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        BLSettingActivity settings = settings(AppDriver.loginToHome(rule));
        // No debuggable flag is set here, so the station switch stays hidden and the base URL
        // stays the stub server's.
        assertEquals(View.GONE, settings.findViewById(R.id.my_switch_station_relayoutlayout).getVisibility());
        assertEquals(rule.server.url(), ApiConfig.baseUrl);
        assertEquals("1.0", text(settings, R.id.my_banben_text));

        // The contact row asks for confirmation first. Confirming starts a dial intent, not a
        // call, with the service number.
        click(settings, R.id.my_contact_RelativeLayout);
        clickDialog(R.id.common_dialog_positive);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // The size must read "0.0B" after clearing and the file must be gone, which shows the row
        // recomputes the size rather than keeping its old text.
        assertEquals("2.0KB", text(settings, R.id.my_huancun_text));
        click(settings, R.id.my_qingchu_RelativeLayout);
        assertEquals("已清除2.0KB缓存", toast());
        assertFalse(cached.exists());
        assertEquals("0.0B", text(settings, R.id.my_huancun_text));

        // The feedback count comes from the server, so the test waits for the zero count before
        // typing. The submitted text must then appear first in this member's feedback array on the
        // server.
        click(settings, R.id.my_fankui_RelativeLayout);
        BLFeedBackActivity feedback = AppDriver.next(BLFeedBackActivity.class);
        ServerRule.await(() -> text(feedback, R.id.feedback_num).equals("您已提交0条反馈"));
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        click(feedback, R.id.feedback_submit);
        awaitToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间模式", rule.server.state().members.get(PHONE).getAsJsonArray("feedback")
                .get(0).getAsJsonObject().get("content").getAsString());

        // Checking the switch on the network screen must store mobile downloading as allowed. The
        // following clicks go back to the settings screen, which is still open.
        click(settings, R.id.my_network_RelativeLayout);
        click(AppDriver.next(BLNetWorkActivity.class), R.id.network_switch);
        assertTrue(UserSession.isMobileDownloadAllowed());

        // Both agreement rows open the same activity class, and only its title tells the two
        // apart.
        click(settings, R.id.setting_look_privacy_agreement);
        assertEquals("隐私政策", text(AppDriver.next(BLAgreementActivity.class), R.id.tile_text));
        click(settings, R.id.setting_look_user_agreement);
        assertEquals("用户协议", text(AppDriver.next(BLAgreementActivity.class), R.id.tile_text));

        // Checking the SD button stores clarity 1 at once. The settings row shows the new label
        // only after returnTo has brought the settings screen back to the front.
        assertEquals("高清", text(settings, R.id.my_cache_clarity_text));
        click(settings, R.id.my_cache_clarity_RelativeLayout);
        BLCacheClarityActivity clarity = AppDriver.next(BLCacheClarityActivity.class);
        ((RadioGroup) clarity.findViewById(R.id.clarity_group)).check(R.id.clarity_sd);
        assertEquals(1, UserSession.getCacheClarity());
        returnTo(settings);
        assertEquals("标清", text(settings, R.id.my_cache_clarity_text));

        click(settings, R.id.my_backstage_notification);
        assertTrue(UserSession.isBackstageNotificationOn());
    }

    @Test
    public void debugBuildsOfferPresetAccountsAndSwitchTheServer() {
        // The flag is set on the app's info before launch. That makes the login screen offer
        // preset numbers and the settings screen show the station switch; the release test below
        // runs without it.
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppDriver.register(rule, PHONE, "pass123");
        BLLoginActivity login = AppDriver.launch();
        click(login, R.id.ligon_phone);
        // phonePopup is read by reflection. Whether it shows after a tap on the phone field is the
        // difference these two tests check.
        assertTrue(((ListPopupWindow) ReflectionHelpers.getField(login, "phonePopup")).isShowing());
        AppDriver.login(login, PHONE, "pass123");
        ServerRule.await(UserSession::isLoggedIn);
        try {
            BLSettingActivity settings = settings(AppDriver.next(BLHomeActivity.class));
            assertEquals(View.VISIBLE, settings.findViewById(R.id.my_switch_station_relayoutlayout).getVisibility());
            // After a debug login the base URL is the production address rather than the stub
            // server's. Switching the station changes both the base URL and the web URL.
            assertEquals("https://prod.example", ApiConfig.baseUrl);
            assertEquals("当前为正式站", text(settings, R.id.my_switch_station));
            click(settings, R.id.my_switch_switch);
            assertTrue(UserSession.isTestStation());
            assertEquals("http://staging.example", ApiConfig.baseUrl);
            assertEquals("http://staging.example/test/app/", ApiConfig.webUrl);
        } finally {
            // ApiConfig's URL fields are static, so they are pointed back at the stub server even
            // if an assertion failed. Otherwise later tests would send their requests elsewhere.
            ApiConfig.baseUrl = rule.server.url();
            ApiConfig.webUrl = ApiConfig.baseUrl + "web2/";
        }
    }

    @Test
    public void presetAccountsAreNotOfferedInReleaseBuilds() {
        // Runs without the debuggable flag, so the same tap must leave the popup hidden.
        BLLoginActivity login = AppDriver.launch();
        click(login, R.id.ligon_phone);
        assertFalse(((ListPopupWindow) ReflectionHelpers.getField(login, "phonePopup")).isShowing());
    }

    @Test
    public void newerVersionOnStartIsDownloadedAndItsSignatureRefused() throws Exception {
        // Home checks the version by itself after login and asks for storage. The test waits for
        // that request before granting it. The downloaded file starts with the ZIP signature "PK"
        // and is over 60000 bytes, yet the failed signature check must keep it away from the
        // installer.
        newRelease();
        BLHomeActivity home = AppDriver.loginToHome(rule);
        ServerRule.await(() -> shadowOf(home).getLastRequestedPermission() != null);
        grantStorage(home);
        downloadUpdate();
        awaitToast("安装包校验失败");
        byte[] apk = apk();
        assertTrue(apk.length > 60000 && apk[0] == 'P' && apk[1] == 'K');
        assertFalse(installerStarted());
    }

    @Test
    public void updateFromSettingsSaysCurrentOrHandsTheApkToTheInstaller() throws Exception {
        // The first check runs against the unchanged server version and must say the app is up to
        // date. Only then is the release raised and checked again.
        BLSettingActivity settings = settings(AppDriver.loginToHome(rule));
        click(settings, R.id.my_banben_RelativeLayout);
        awaitToast("已是最新版本");

        newRelease();
        click(settings, R.id.my_banben_RelativeLayout);
        ServerRule.await(() -> shadowOf(settings).getLastRequestedPermission() != null);
        grantStorage(settings);
        downloadUpdate();
        // installs from unknown sources must be allowed first
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click posted, so the request to allow unknown sources has been
        // started before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // Skips any other intents started for a result until it reaches the unknown-app-sources
        // request, whose intent is needed to deliver the reply.
        Intent allow = shadowOf(settings).getNextStartedActivityForResult().intent;
        while (!Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(allow.getAction())) {
            allow = shadowOf(settings).getNextStartedActivityForResult().intent;
        }
        // The install permission is granted in the shadow before RESULT_OK is delivered. That way
        // the check made on the result passes and the APK is handed to the installer.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(settings).receiveResult(allow, Activity.RESULT_OK, null);
        assertTrue(installerStarted());
        assertTrue(apk().length > 60000);
    }

    @Test
    public void notificationTipIsShownOnce() {
        // Notifications are disabled before login, so the first home screen raises the prompt.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        BLHomeActivity home = AppDriver.loginToHome(rule);
        assertEquals(1, tips().size());
        // The prompt's positive button must open this app's notification settings, with the
        // package name as the extra.
        tips().get(0).findViewById(R.id.common_dialog_positive).performClick();
        Intent open = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, open.getAction());
        assertEquals(app().getPackageName(), open.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // log out and in again: no second tip
        click(settings(home), R.id.my_tuichu_btn);
        // In the logout dialog, the negative button is the one that logs out, as the login screen
        // opened next shows.
        clickDialog(R.id.common_dialog_negative);
        AppDriver.login(AppDriver.next(BLLoginActivity.class), PHONE, "pass123");
        ServerRule.await(UserSession::isLoggedIn);
        AppDriver.next(BLHomeActivity.class);
        // tips() counts every dialog shown in the test, across both home screens. A count still at
        // 1 means the second login raised no prompt.
        assertEquals(1, tips().size());
    }
}
