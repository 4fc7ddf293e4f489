/*
 * Counts down on the view's own text: start disables the view and runs one CountDownTimer that
 * rewrites the label every second, and the finish callback enables the view again.
 */
package com.bl.blcj.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** SMS-code button: start(60) disables it and counts "60s" down, then shows "重新获取". */
public class TimeView extends AppCompatTextView {
    private CountDownTimer timer;

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        // Cancels any earlier countdown first, so calling start twice never leaves two timers
        // writing the label.
        stop();
        setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,001 ms left shows 60s and 58,999 ms shows 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
