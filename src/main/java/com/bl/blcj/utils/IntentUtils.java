/*
 * Starts an activity by class and can finish the caller, but finish only takes effect when the
 * context is an Activity; otherwise it is ignored.
 */
package com.bl.blcj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /** Opens cls; with finish true the calling activity closes. */
    public static void startActivity(Context context, Class<?> cls, boolean finish) {
        context.startActivity(new Intent(context, cls));
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
