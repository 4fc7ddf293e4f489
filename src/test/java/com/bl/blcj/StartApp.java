/*
 * Prints the visible texts of the launcher and of the login screen it starts, as a smoke run
 * against the stub server of ServerRule.
 */
package com.bl.blcj;

import android.app.Activity;

import com.bl.blcj.activity.BLExcessiveActivity;
import com.bl.blcj.activity.BLLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (README: mvn -q test -Dtest=StartApp) and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void start() {
        // Hosted before the launcher, so its binds are answered.
        AppDriver.hostDownloadService();
        show(Robolectric.buildActivity(BLExcessiveActivity.class).setup().get());
        // Reads the login start that the launcher queued during setup.
        show(AppDriver.next(BLLoginActivity.class));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(AppDriver.texts(activity));
    }
}
