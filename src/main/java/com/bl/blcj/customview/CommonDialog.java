/*
 * A reusable dialog configured by chained setters that each return this. Every setter goes through
 * put, which writes the text and makes that view visible, so any part that is never set keeps the
 * visibility it has in the layout. Button listeners run without dismissing, so a listener that
 * should close the dialog must call dismiss itself.
 */
package com.bl.blcj.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bl.blcj.R;

/** Title, message lines and up to two buttons; the buttons don't close the dialog themselves. */
public class CommonDialog extends Dialog {
    private final TextView titleText;
    private final TextView messageText;
    private final TextView idCardText;
    private final TextView phoneText;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public CommonDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView adds the content,
        // so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleText = findViewById(R.id.common_dialog_title);
        messageText = findViewById(R.id.common_dialog_message);
        idCardText = findViewById(R.id.common_dialog_idcard);
        phoneText = findViewById(R.id.common_dialog_phone);
        negativeButton = findViewById(R.id.common_dialog_negative);
        positiveButton = findViewById(R.id.common_dialog_positive);
    }

    public CommonDialog setTitleText(String title) {
        return put(titleText, title);
    }

    public CommonDialog setMessageText(String message) {
        return put(messageText, message);
    }

    public CommonDialog setIdCardText(String idCard) {
        // The fixed label is prepended, so the value passed in should be the bare number.
        return put(idCardText, "身份证号：" + idCard);
    }

    public CommonDialog setPhoneText(String phone) {
        return put(phoneText, phone);
    }

    public CommonDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Passing null here removes any earlier click listener from the button.
        positiveButton.setOnClickListener(listener);
        return put(positiveButton, text);
    }

    public CommonDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return put(negativeButton, text);
    }

    /**
     * This takes a colour value such as one from ContextCompat.getColor, not a resource id.
     */
    public CommonDialog setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        return this;
    }

    public CommonDialog setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        return this;
    }

    /**
     * Every setter shares this helper, so setting a part always makes it visible as well.
     */
    private CommonDialog put(TextView view, String text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }
}
