/*
 * A dialog with a text field for the days left. Confirm reads and trims the input, closes the
 * dialog and passes the value to the listener. Cancel only closes it.
 */
package com.bl.blcj.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.bl.blcj.R;

/** Lets the user type the days left until the exam; an empty entry counts as "0". */
public class ExamCountdownDialog extends Dialog {
    private final EditText daysEdit;
    private OnDaysChangedListener listener;

    public interface OnDaysChangedListener {
        void onDaysChanged(String daysLeft);
    }

    public ExamCountdownDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exam_countdown);
        daysEdit = findViewById(R.id.exam_countdown_days);
        findViewById(R.id.exam_countdown_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.exam_countdown_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismiss. For example, "  12 " gives "12" and "   " gives
                // "0". This code does no numeric check, so any other text is passed on as typed.
                String days = daysEdit.getText().toString().trim();
                dismiss();
                if (listener != null) {
                    listener.onDaysChanged(days.isEmpty() ? "0" : days);
                }
            }
        });
    }

    /**
     * Pre-fills the field, so confirming without an edit returns this value trimmed.
     */
    public void setDaysLeft(String daysLeft) {
        daysEdit.setText(daysLeft);
    }

    public void setOnDaysChangedListener(OnDaysChangedListener listener) {
        this.listener = listener;
    }
}
