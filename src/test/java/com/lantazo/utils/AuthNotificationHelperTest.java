/*
 * Checks that a sign-in on another phone raises the attention notification while Home is in the
 * background, and that opening the app from it removes it. The test first resets the packet
 * processor's last validation time and signs in. It then backgrounds Home and makes the other
 * sign-in through the stub server. Finally it checks the notification's title and text, and the
 * activity its intent opens.
 */
package com.lantazo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.utils.LiveNotificationTest;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** Signed in elsewhere while the app is in the background, the user is told to open it; opening it clears the notice. */
@RunWith(RobolectricTestRunner.class)
public class AuthNotificationHelperTest extends AppTestSupport {

    @Test
    public void signingInOnAnotherPhoneRaisesTheAttentionNotice() throws Exception {
        // As in a fresh process: no session validation was sent in the last 10 s.
        java.lang.reflect.Field validated = com.lantazo.events.DataPacketQueueProcessor.class.getDeclaredField("lastValidationTime");
        // setAccessible lets the test write the field whatever its access level; the value 0 goes
        // into the shared singleton instance.
        validated.setAccessible(true);
        validated.set(com.lantazo.events.DataPacketQueueProcessor.getInstance(), 0L);
        Store.Account account = HomeShellTest.signInFromHome();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Pausing and stopping Home puts the app in the background, where the notice is expected.
        home.pause().stop();

        LiveNotificationTest.signInOtherPhone(account);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the attention notice", () -> shadowOf(manager).getNotification(10001) != null, 10000);
        Notification notice = shadowOf(manager).getNotification(10001);
        assertEquals(app.getString(R.string.app_name), shadowOf(notice).getContentTitle().toString());
        // The string resource is formatted with the app name, and its line breaks are replaced by
        // spaces before it is compared with the shown text.
        assertEquals(app.getString(R.string.authentication_need_attention, app.getString(R.string.app_name)).replaceAll("\n", " "),
                shadowOf(notice).getContentText().toString());

        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        // Home is started with the notice's own saved intent, as a tap on the notice would do.
        Robolectric.buildActivity(HomeActivity.class, opens).setup();
        waitUntil("the notice to go", () -> shadowOf(manager).getNotification(10001) == null, 10000);
    }
}
