/*
 * Shows one switch for the mobile-data download setting; its starting state is read from
 * UserSession, and every toggle writes the new value straight back.
 */
package com.bl.blcj.activity;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;

/** Switch that allows downloads on mobile data. */
public class BLNetWorkActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_network;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("移动网络下载");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        Switch networkSwitch = findViewById(R.id.network_switch);
        // The saved value is applied before the listener is attached, so restoring it writes
        // nothing back.
        networkSwitch.setChecked(UserSession.isMobileDownloadAllowed());
        networkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                UserSession.setMobileDownloadAllowed(checked);
            }
        });
    }
}
