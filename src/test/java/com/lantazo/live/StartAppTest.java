/*
 * Starts the app from its launcher activity and follows it to Home, checking that the
 * communication port from the server set-up is known and that four tabs and four pager pages are
 * built. The splash must finish before startNext takes the activity it started. The tab count is
 * polled, and a picture of Home is saved once it is drawn.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher leads to Home, signed out, which fetches its server set-up from the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTestSupport {

    @Test
    public void launcherOpensHomeWithItsTabs() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitUntil("the splash to move on", splash::isFinishing, 5000);
        HomeActivity home = startNext(splash, HomeActivity.class);

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("the bootstrap and the tabs", () -> tabs.getTabCount() == 4, 15000);
        assertTrue(AppPrefs.getComPort() > 0);
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(savePicture(home, "home").length() > 0);
    }
}
