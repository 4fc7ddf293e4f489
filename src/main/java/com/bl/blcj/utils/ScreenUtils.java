/*
 * Adds window flags to an activity: full screen hides the status bar, and translucent status lets
 * content draw behind it. Neither flag is ever cleared here.
 */
package com.bl.blcj.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** context must be an Activity. */
    public static void setTranslucentStatus(Context context) {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
