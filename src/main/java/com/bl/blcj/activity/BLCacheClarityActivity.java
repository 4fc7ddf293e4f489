/*
 * Lets the user pick the download quality with two radio buttons and saves each change to
 * UserSession right away, as 1 for 标清 or 0 for 高清.
 */
package com.bl.blcj.activity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;

/** Download video quality: 高清 (0) or 标清 (1). */
public class BLCacheClarityActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_cache_clarity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("缓存清晰度");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        RadioGroup group = findViewById(R.id.clarity_group);
        // Any stored value other than 1 shows 高清 as checked, so the default and unknown values
        // both display as 0.
        group.check(UserSession.getCacheClarity() == 1 ? R.id.clarity_sd : R.id.clarity_hd);
        // The listener is attached after check, so restoring the saved choice does not write it
        // back to UserSession.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                UserSession.setCacheClarity(checkedId == R.id.clarity_sd ? 1 : 0);
            }
        });
    }
}
