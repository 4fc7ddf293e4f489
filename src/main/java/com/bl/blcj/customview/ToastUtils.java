/*
 * Shows short toasts through the UserSession context, so callers need not pass a Context.
 */
package com.bl.blcj.customview;

import android.widget.Toast;

import com.bl.blcj.config.UserSession;

public class ToastUtils {

    /** A short toast; call on the main thread. */
    public static void show(String message) {
        Toast.makeText(UserSession.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
