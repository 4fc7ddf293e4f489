/*
 * Test helpers that drive the app through its real screens under Robolectric. Screens are reached
 * by reading the start intents the app queues and building each activity from its intent with
 * next(), so every start must be consumed in order. Server-side setup (register, order, buy) goes
 * through the app's api classes or the stub server state of a ServerRule, and waits with
 * ServerRule.await. texts() walks a window's view tree to dump the visible text.
 */
package com.bl.blcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.bl.blcj.activity.BLExcessiveActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.api.OrderApi;
import com.bl.blcj.api.PhoneCodeApi;
import com.bl.blcj.api.RegisterApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.EventBannerDialog;
import com.bl.blcj.download.DownloadService;
import com.bl.blcj.httpbean.BLAddressBean;
import com.bl.blcj.httpbean.BLOrderBean;
import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.stubserver.OrderEndpoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user does: follows the activities it starts and reads what the screen shows. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Lets bindService reach the app's DownloadService, as the system would. */
    public static void hostDownloadService() {
        // Robolectric does not start a service on bind by itself; registering this binder under
        // the component makes later bindService calls deliver it to their connection.
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
    }

    /** Registers the phone on the replacement server (through the app's own api classes). */
    public static void register(ServerRule rule, String phone, String password) {
        // The reply to the code request is not checked; the wait below is on the server having
        // stored a code for this phone.
        new PhoneCodeApi().sendPhoneCode(phone, 0, new ServerRule.Result<>());
        ServerRule.await(() -> rule.server.lastCode(phone) != null);
        ServerRule.Result<BLRegisterBean> reg = new ServerRule.Result<>();
        new RegisterApi().register(phone, password, rule.server.lastCode(phone), "", "", reg);
        // A null failure means the register call succeeded; the test stops here otherwise.
        assertEquals(null, reg.await().failure);
    }

    /** The launcher, then the login screen it opens. */
    public static BLLoginActivity launch() {
        // Hosted before the launcher runs, so any bind made during its setup finds the service.
        hostDownloadService();
        Robolectric.buildActivity(BLExcessiveActivity.class).setup();
        return next(BLLoginActivity.class);
    }

    /** Types phone and password into the login screen and taps the login button. */
    public static void login(BLLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ligon_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Starts the app again from the launcher (the member stays logged in). */
    public static BLHomeActivity restart() {
        // Drops start intents still queued from earlier screens, so next() reads the one this
        // launcher starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(BLExcessiveActivity.class).setup();
        return next(BLHomeActivity.class);
    }

    /** A registered member goes from the launcher through login to the home screen. */
    public static BLHomeActivity loginToHome(ServerRule rule) {
        register(rule, "13900001111", "pass123");
        login(launch(), "13900001111", "pass123");
        // The home start follows the login reply, so the session is awaited before its intent is
        // read.
        ServerRule.await(UserSession::isLoggedIn);
        BLHomeActivity home = next(BLHomeActivity.class);
        // the study tab's event banner pops up once its own response is in; wait for it so that it can't come over
        // a dialog that the test opens later
        ServerRule.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof EventBannerDialog));
        return home;
    }

    /** Opens an order for the course through the app's api classes, as the order screen does; returns its id. */
    public static String order(String classId) {
        ServerRule.Result<BLOrderBean> buy = new ServerRule.Result<>();
        new OrderApi().getOrder(classId, buy);
        assertNull(buy.await().failure);
        ServerRule.Result<BLAddressBean> done = new ServerRule.Result<>();
        // createOrder takes the order id and the pay config id that getOrder returned; the pay
        // config id becomes a string by concatenation.
        new OrderApi().createOrder(classId, 0, "上海市", "南京路1号", "张三", "13900001111", buy.bean.getData().getOrder_id(),
                "" + buy.bean.getData().getPay_config_id(), "", done);
        assertNull(done.await().failure);
        // The id returned is the one from the createOrder reply.
        return done.bean.getData().getOrder_id();
    }

    /** The member (logged in) buys the course and pays for it, as the outside payment service would report. */
    public static void buy(ServerRule rule, String classId) {
        // Payment is marked directly in the stub server state, not through any screen.
        OrderEndpoints.pay(rule.server.state(), order(classId), "支付宝");
    }

    /** Starts the activity that the app asked for last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Leaves the screen for good (back), as the system ends it. */
    public static void close(Activity screen) {
        screen.finish();
        // The controller is built by reflection around the existing activity, so its lifecycle can
        // be driven through to destroyed.
        ReflectionHelpers.callConstructor(ActivityController.class, ReflectionHelpers.ClassParameter.from(Activity.class, screen),
                ReflectionHelpers.ClassParameter.from(Intent.class, screen.getIntent())).pause().stop().destroy();
    }

    /** The texts of the visible text views, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Covers both invisible and gone views, and skips their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView such as buttons and edit fields count too; empty texts add no
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first in child order, so the lines follow the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
