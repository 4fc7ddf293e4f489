package com.bl.blcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.bl.blcj.activity.BLExcessiveActivity;
import com.bl.blcj.activity.BLHomeActivity;
import com.bl.blcj.activity.BLLoginActivity;
import com.bl.blcj.api.PhoneCodeApi;
import com.bl.blcj.api.RegisterApi;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLRegisterBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void launcherThenLoginThenHomeWithFourTabs() {
        new PhoneCodeApi().sendPhoneCode("13900001111", 0, new ServerRule.Result<>());
        ServerRule.await(() -> rule.server.lastCode("13900001111") != null);
        ServerRule.Result<BLRegisterBean> reg = new ServerRule.Result<>();
        new RegisterApi().register("13900001111", "pass123", rule.server.lastCode("13900001111"), "", "", reg);
        assertNull(reg.await().failure);
        AppDriver.hostDownloadService();

        org.robolectric.Robolectric.buildActivity(BLExcessiveActivity.class).setup();
        BLLoginActivity login = AppDriver.next(BLLoginActivity.class);
        ((EditText) login.findViewById(R.id.ligon_phone)).setText("13900001111");
        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login_btn).performClick();
        ServerRule.await(UserSession::isLoggedIn);
        BLHomeActivity home = AppDriver.next(BLHomeActivity.class);
        assertTrue(login.isFinishing());

        ViewPager pager = home.findViewById(R.id.home_viewpager);
        int[] tabs = {R.id.home_study, R.id.home_kcheng, R.id.home_live, R.id.home_my};
        for (int i = tabs.length - 1; i >= 0; i--) {
            ((RadioButton) home.findViewById(tabs[i])).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
