/*
 * Opens the troubleshooting screen through the settings' General tab. It checks that the screen's
 * web view loads the page for this device's maker with JavaScript on, and that a loading dialog
 * shows until the page's web client reports the load finished.
 */
package com.lantazo.ring.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ring.settings.SettingsParentActivityTest;
import com.lantazo.ringme.HomeShellTest;
import com.lantazo.utils.UrlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The troubleshooting page for the phone's maker, opened from the General settings. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootActivityTest extends AppTestSupport {

    @Test
    public void theMakersPageLoadsWhileALoadingNoticeShows() throws Exception {
        TroubleshootActivity page = SettingsParentActivityTest.openFromGeneralTab(R.id.troubleshoot_relative,
                TroubleshootActivity.class, new Store.Account[1]);
        WebView web = page.findViewById(R.id.highLights_view);
        // The expected address is the troubleshoot base followed by the build's manufacturer in
        // lower case, so it follows whatever maker the test build reports.
        String url = UrlConstants.troubleshootUrl + Build.MANUFACTURER.toLowerCase();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(page.loadingDialog.isShowing());

        // The shadow web view loads nothing on its own, so the test calls the page's own client
        // callback by hand to mark the end of loading; only then must the dialog close.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(page.loadingDialog.isShowing());
    }
}
