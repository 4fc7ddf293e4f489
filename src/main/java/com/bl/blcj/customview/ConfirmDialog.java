/*
 * An AlertDialog with a message and two buttons, where the positive button calls the given
 * listener.
 */
package com.bl.blcj.customview;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A message with 取消 / 确定; 确定 calls the listener. */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String message, final ConfirmListener listener) {
        super(context);
        setMessage(message);
        // Without a listener the negative button only closes the dialog, since AlertDialog buttons
        // dismiss on their own.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is not null-checked, so a null listener makes the positive button
                // throw NullPointerException.
                listener.onConfirm();
            }
        });
    }
}
