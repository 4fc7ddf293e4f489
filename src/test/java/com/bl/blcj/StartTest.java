/*
 * Logs in to home and checks that each bottom tab selects its pager page.
 */
package com.bl.blcj;

import static org.junit.Assert.assertEquals;


import androidx.viewpager.widget.ViewPager;

import com.bl.blcj.activity.BLHomeActivity;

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
        BLHomeActivity home = AppDriver.loginToHome(rule);
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        int[] tabs = {R.id.home_study, R.id.home_kcheng, R.id.home_live, R.id.home_my};
        // Goes from the last tab down to the first, so the first click moves away from page 0 and
        // every click changes the page: index 3 expects item 3, then 2, 1 and 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
