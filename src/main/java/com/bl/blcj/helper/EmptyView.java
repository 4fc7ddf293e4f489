/*
 * Message view for empty lists. The constructor appends a hidden, centred, full-width TextView to
 * the layout, and showEmpty and hideEmpty only change its text and visibility.
 */
package com.bl.blcj.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows a message (e.g. "暂无数据") in the given LinearLayout, or hides it. */
public class EmptyView {
    private final TextView textView;

    public EmptyView(LinearLayout layout) {
        // Each EmptyView adds its own TextView, so two instances on one layout give two messages;
        // the padding is in pixels.
        textView = new TextView(layout.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 60, 0, 60);
        textView.setVisibility(View.GONE);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void showEmpty(String message) {
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        textView.setVisibility(View.GONE);
    }
}
