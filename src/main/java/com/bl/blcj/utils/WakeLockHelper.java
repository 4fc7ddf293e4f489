/*
 * Adds and clears the keep-screen-on window flag of the activity given to init. acquire and
 * release do nothing before init or after destroy, and destroy releases first, then drops the
 * activity reference. The file also declares a one-method listener interface.
 */
package com.bl.blcj.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.bl.blcj.httpbean.BaseHttpBean;

/** Keeps the screen on while held (player screens). */
public class WakeLockHelper {
    private Activity activity;

    /** The study-log reply of a player screen. */
    public interface HttpResultListener {
        void onDataLoaded(BaseHttpBean bean);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void acquire() {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void release() {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void destroy() {
        release();
        activity = null;
    }
}
