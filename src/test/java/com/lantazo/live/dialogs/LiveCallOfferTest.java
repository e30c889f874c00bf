/*
 * Checks the call offer made to a viewer of Dev Patel's live, whose Store stream is set to take
 * calls at a 20-coin tariff before each test and reset after. watchDevWith signs in with a chosen
 * coin balance and opens the live through WatchLiveTest's helpers. openOffer taps the call button
 * and finds the LiveCallDialogFragment in the activity's platform fragment manager. With 50 coins
 * the charge is confirmed and the outgoing call shows; with 19, one coin short of a minute, a
 * buy-coins prompt shows and no call starts.
 */
package com.lantazo.live.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.wallet.WalletUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** A viewer of a live that takes calls is offered an audio or video call at the publisher's charge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveCallOfferTest extends AppTestSupport {

    /**
     * Set in devTakesCalls so devStopsTakingCalls resets the same stream.
     */
    private Store.Stream dev;

    /** Dev Patel's live takes calls at 20 coins a minute (as his start request, 2001, set it). */
    @Before
    public void devTakesCalls() {
        // Frames wait for the clock, as in WatchLiveTest, since the viewer's loader animates
        // without end.
        ShadowChoreographer.setPaused(true);
        // Camera and microphone permissions are granted to the application before any call button
        // is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        dev = WatchLiveTest.liveStreamOf("Dev Patel");
        synchronized (server.store()) {
            dev.callsOn = true;
            dev.tariff = 20;
        }
    }

    @After
    public void devStopsTakingCalls() {
        synchronized (server.store()) {
            // Reset so other tests see Dev's live with calls off and no tariff.
            dev.callsOn = false;
            dev.tariff = 0;
        }
    }

    @Test
    public void viewerWithEnoughCoinsConfirmsTheChargeAndCalls() {
        LiveViewerActivity viewer = watchDevWith(50);
        LiveCallDialogFragment offer = openOffer(viewer);
        // The tariff is shown as a floating number, so 20 reads "20.0", followed by the per-minute
        // label.
        assertEquals("20.0 " + viewer.getString(R.string.coins_per_min), text(offer.getView(), R.id.viewer_call_charge));

        offer.getView().findViewById(R.id.btn_live_audio_call).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.live_call_charge_title), text(confirm.getWindow().getDecorView(), R.id.tv_dialog_title));
        confirm.findViewById(R.id.tv_turn_on).performClick();

        waitUntil("the outgoing call", () -> viewer.findViewById(R.id.live_outgoing_layout_container).isShown(), 5000);
        // Media type 1 after the audio button; the short-balance test expects 0 when no call was
        // placed.
        assertEquals(1, LiveStreamingHelper.getInstance().getLiveCallMediaType());
        // Placing the call closes the offer, so the fragment is no longer added.
        waitUntil("the offer to close", () -> !offer.isAdded(), 5000);
    }

    @Test
    public void viewerShortOfOneMinutesChargeIsAskedToBuyCoins() {
        // 19 coins is one short of the 20-coin charge for a single minute.
        LiveViewerActivity viewer = watchDevWith(19);
        LiveCallDialogFragment offer = openOffer(viewer);
        offer.getView().findViewById(R.id.btn_live_video_call).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.live_call_insufficient_balance_title), text(prompt.getWindow().getDecorView(), R.id.tv_dialog_title));
        assertTrue("no call is placed", offer.isAdded());
        assertEquals(0, LiveStreamingHelper.getInstance().getLiveCallMediaType());
    }

    /**
     * Sets the coins and the follow under the store lock, then waits until the helper shows calls
     * on and this same balance, so the offer is judged against these coins.
     */
    private LiveViewerActivity watchDevWith(long coins) {
        Store.Account me = signIn();
        WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        synchronized (server.store()) {
            me.coins = coins;
            me.following.add(dev.publisher.utId);
        }
        LiveViewerActivity viewer = WatchLiveTest.openFromFollowedLives("Dev Patel");
        waitUntil("the stream's details and the coin balance", () -> LiveStreamingHelper.getInstance().isIncomingCallOn()
                && LiveStreamingHelper.getInstance().getViewerCoinCount() == coins, 10000);
        return viewer;
    }

    private static LiveCallDialogFragment openOffer(LiveViewerActivity viewer) {
        viewer.findViewById(R.id.live_call_btn).performClick();
        // The fragment's view must exist too, since the tests click its buttons straight away.
        waitUntil("the call offer", () -> offer(viewer) != null && offer(viewer).getView() != null, 5000);
        return offer(viewer);
    }

    /**
     * Searches the platform android.app fragment manager, not the AndroidX one; null while no
     * offer is attached.
     */
    private static LiveCallDialogFragment offer(LiveViewerActivity viewer) {
        for (android.app.Fragment f : viewer.getFragmentManager().getFragments())
            if (f instanceof LiveCallDialogFragment) return (LiveCallDialogFragment) f;
        return null;
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
