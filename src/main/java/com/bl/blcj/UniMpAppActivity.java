/*
 * Shows one centered TextView with the page path that the launching intent carries under
 * DCUniMPSDK.EXTRA_REDIRECT_PATH, and nothing else.
 */
package com.bl.blcj;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** Hosts the mini program DCUniMPSDK.startApp opens; without its runtime it shows the page path. */
public class UniMpAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // If the extra is missing, getStringExtra returns null and the concatenation shows the
        // word null after the prefix.
        text.setText("小程序 " + getIntent().getStringExtra(DCUniMPSDK.EXTRA_REDIRECT_PATH));
        setContentView(text);
    }
}
