/*
 * Checks the rules around going live: the title the server gives a blank one, the phone
 * verification gate, a screen rotation with the account sheet open, and a live ended when the
 * app's task is removed. Every test signs in a page owner through GoLiveTest.signInWithPage and
 * keeps that page in a field, so the After method can drop any stream the page still has from the
 * store. GoLiveTest's goLive, openPublisher, category and streamOf helpers drive the publisher
 * screen and read the server's side of the stream.
 */
package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.fragment.LiveBeginFragment;
import com.lantazo.live.fragment.SwitchAccountDialog;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.notification.LiveNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Who may go live, the title the server gives an untitled live, and a live left by closing the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoLiveRulesTest extends AppTestSupport {

    /**
     * Each test sets this as its first step; it stays null only if signing in failed.
     */
    private Store.Account page;

    /** A live a test left on air is taken off the server's lists. */
    @After
    public void endLeftoverLive() {
        synchronized (server.store()) {
            // Streams are matched by identity with the page account, so every stream the page
            // published is removed.
            if (page != null) server.store().streams.values().removeIf(s -> s.publisher == page);
        }
    }

    @Test
    public void untitledLiveIsNamedAfterThePage() {
        page = GoLiveTest.signInWithPage(true);
        LivePublisherActivity live = GoLiveTest.openPublisher().get();
        // The title is only spaces, so it counts as untitled.
        Store.Stream stream = GoLiveTest.goLive(live, page, "   ");
        // The page is named after the user plus " Live", so a user named Ana gets "Ana Live's
        // live".
        assertEquals(page.name + "'s live", stream.title);
        // The app's own helper must adopt the title the server chose.
        assertEquals(stream.title, LiveStreamingHelper.getInstance().getTitle());
    }

    @Test
    public void unverifiedPhoneMustBeVerifiedBeforeGoingLive() {
        page = GoLiveTest.signInWithPage(false);
        LivePublisherActivity live = GoLiveTest.openPublisher().get();
        Fragment begin = live.getSupportFragmentManager().findFragmentByTag(LiveBeginFragment.class.getName());
        waitUntil("the begin screen", () -> begin.isResumed(), 5000);
        // Tapping begin without a verified phone must stop at the verification dialog.
        begin.getView().findViewById(R.id.live_send_button).performClick();

        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.mob_verification_title), ((TextView) verify.findViewById(R.id.tv_dialog_title)).getText().toString());
        // No category screen and no stream in the store show that the tap went no further than the
        // dialog.
        assertNull("no category step", GoLiveTest.category(live));
        assertNull("nothing asked of the server", GoLiveTest.streamOf(page));
    }

    @Test
    public void turningTheScreenWithTheAccountSheetOpenKeepsTheBeginScreen() {
        page = GoLiveTest.signInWithPage(true);
        ActivityController<LivePublisherActivity> screen = GoLiveTest.openPublisher();
        Fragment begin = screen.get().getSupportFragmentManager().findFragmentByTag(LiveBeginFragment.class.getName());
        waitUntil("the begin screen", () -> begin.isResumed(), 5000);
        begin.getView().findViewById(R.id.switch_account_ll).performClick();
        // The main looper is idled so that the account sheet is actually shown before the
        // rotation.
        shadowOf(getMainLooper()).idle();

        // recreate tears the activity down and builds it again, as a configuration change does.
        screen.recreate();
        shadowOf(getMainLooper()).idle();
        Fragment restored = screen.get().getSupportFragmentManager().findFragmentByTag(LiveBeginFragment.class.getName());
        waitUntil("the begin screen again", () -> restored.isResumed(), 5000);
        assertTrue("the emptied sheet is closed", screen.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SwitchAccountDialog));
    }

    @Test
    public void closingTheAppFromRecentsEndsTheLive() {
        page = GoLiveTest.signInWithPage(true);
        ActivityController<LivePublisherActivity> screen = GoLiveTest.openPublisher();
        Store.Stream stream = GoLiveTest.goLive(screen.get(), page, "Late show");
        // Pausing the on-air screen starts the notification service; Robolectric only records that
        // start, so the service is built from the recorded Intent.
        screen.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<LiveNotification> notification = Robolectric.buildService(LiveNotification.class, started).create().startCommand(0, 1);

        // The task's removal is sent with a null Intent, and the stream's live flag in the store
        // must then turn false.
        notification.get().onTaskRemoved(null);
        waitUntil("the end of the live (2002)", () -> !stream.live, 10000);
    }
}
