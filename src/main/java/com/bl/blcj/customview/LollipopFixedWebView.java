/*
 * A WebView whose constructor changes the context it passes to WebView only on API levels 21 and
 * 22.
 */
package com.bl.blcj.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView that inflates on Android 5.0/5.1 too (their WebView fails with the app's resources). */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        // Only API 21 and 22 get a context built from an empty Configuration. Every other level
        // passes the given context unchanged.
        super(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                ? context.createConfigurationContext(new Configuration()) : context, attrs);
    }
}
