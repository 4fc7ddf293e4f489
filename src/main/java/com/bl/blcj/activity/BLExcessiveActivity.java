/*
 * On start, routes by UserSession.isLoggedIn: logged-in users go to BLHomeActivity and this
 * activity closes, while everyone else sees BLLoginActivity on top of it.
 */
package com.bl.blcj.activity;

import android.content.Intent;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;

/**
 * Launcher: opens home when logged in (and closes), else opens login and stays beneath it until
 * login or register closes it through ActivityStack.
 */
public class BLExcessiveActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_excessive;
    }

    @Override
    public void initData() {
        if (UserSession.isLoggedIn()) {
            startActivity(new Intent(this, BLHomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, BLLoginActivity.class));
        }
    }
}
