/*
 * A dialog on the dialog_choice layout with two labelled rows and a cancel row. Each row's action
 * is set through a chained setter that returns this. The shared choice helper wraps every action
 * so that the dialog closes first and the given listener runs after.
 */
package com.bl.blcj.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bl.blcj.R;

/** 电话咨询 / 在线客服 / 取消; a choice closes the dialog and calls its listener. */
public class ServiceChoiceDialog extends Dialog {

    public ServiceChoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice);
        ((TextView) findViewById(R.id.choice_dialog_first)).setText("电话咨询");
        ((TextView) findViewById(R.id.choice_dialog_second)).setText("在线客服");
        // Cancel is the only row wired in the constructor, so a row whose setter is never called
        // does nothing when tapped.
        findViewById(R.id.choice_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ServiceChoiceDialog setCallListener(View.OnClickListener listener) {
        return choice(R.id.choice_dialog_first, listener);
    }

    public ServiceChoiceDialog setCustomerListener(View.OnClickListener listener) {
        return choice(R.id.choice_dialog_second, listener);
    }

    /**
     * Calling a setter again replaces the row's earlier listener. The listener is not
     * null-checked, so a null one throws NullPointerException when tapped.
     */
    private ServiceChoiceDialog choice(int id, final View.OnClickListener listener) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The row's own view is passed on, so the listener can tell which row was tapped.
                listener.onClick(v);
            }
        });
        return this;
    }
}
