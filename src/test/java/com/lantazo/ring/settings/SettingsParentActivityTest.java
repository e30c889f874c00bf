package com.lantazo.ring.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** J21: the settings screen that Home's settings icon opens, with its Profile, Account and General tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsParentActivityTest extends AppTestSupport {

    /** Signs in and opens the settings from Home's settings icon. */
    public static SettingsParentActivity openSettings(Store.Account[] account) throws Exception {
        account[0] = HomeShellTest.signInFromHome();
        HomeActivity home = HomeShellTest.openHomeSignedIn();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_tab_discover);
        home.findViewById(R.id.img_view_settings).performClick();
        return startNext(home, SettingsParentActivity.class);
    }

    /** Signs in, opens the settings from Home, and taps a row of the General tab; returns the screen it asked for. */
    public static <T extends android.app.Activity> T openFromGeneralTab(int rowId, Class<T> type, Store.Account[] account) throws Exception {
        SettingsParentActivity settings = openSettings(account);
        ((TabLayout) settings.findViewById(R.id.settingsTabLayout)).getTabAt(2).select();
        settings.findViewById(rowId).performClick();
        return startNext(settings, type);
    }

    @Test
    public void settingsShowTheAccountAndSaveTheLiveNotificationChoice() throws Exception {
        Store.Account[] account = new Store.Account[1];
        SettingsParentActivity settings = openSettings(account);
        Store.Account me = account[0];
        TabLayout tabs = settings.findViewById(R.id.settingsTabLayout);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = settings.findViewById(R.id.settingsViewPager);

        TextView name = settings.findViewById(R.id.tv_name);
        waitUntil("the profile tab's name", () -> me.name.contentEquals(name.getText()), 10000);
        savePicture(settings, "settings-profile");

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(me.dialCode + me.mobile, ((TextView) settings.findViewById(R.id.NumberTV)).getText().toString().replace(" ", ""));
        savePicture(settings, "settings-account");

        tabs.getTabAt(2).select();
        SwitchCompat liveNotification = settings.findViewById(R.id.switch_view_live_notification);
        savePicture(settings, "settings-general");
        liveNotification.setPressed(true);
        liveNotification.setChecked(!liveNotification.isChecked());
        int wanted = liveNotification.isChecked() ? 1 : 0;
        waitUntil("the server to store the choice", () -> Integer.valueOf(wanted).equals(me.settings.get("16")), 10000);
    }
}
