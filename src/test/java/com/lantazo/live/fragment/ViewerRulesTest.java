/*
 * Two checks of a signed-in viewer in Asha Rahman's live. With 5 coins the viewer tries the
 * 10-coin gift through WatchLiveTest.sendTenCoinGift. A not-enough-coins dialog must show, and the
 * viewer's coins and Asha's gift coins must stay as they were. In the second check, tapping the
 * publisher opens a details dialog whose report icon opens a popup placed at the icon's screen
 * position.
 */
package com.lantazo.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.wallet.WalletUtils;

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

/** A gift dearer than the viewer's coins is refused on the spot, and nothing reaches the server; the publisher's report menu opens at its icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerRulesTest extends AppTestSupport {

    @Before
    public void noLiveSessionYet() {
        // Frames wait for the clock, as in WatchLiveTest, so the looping loader doesn't keep the
        // looper busy.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void giftDearerThanTheCoinsIsNotSent() {
        Store.Account me = signIn();
        WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        Store.Stream asha = WatchLiveTest.liveStreamOf("Asha Rahman");
        // Asha's gift total before the attempt, compared at the end.
        long ashaCoins = asha.publisher.giftCoins;
        synchronized (server.store()) {
            me.coins = 5;
            me.following.add(asha.publisher.utId);
        }
        LiveViewerActivity viewer = WatchLiveTest.openFromFollowedLives("Asha Rahman");
        // The helper must show this test's balance of 5, so the refusal is made against these
        // coins.
        waitUntil("the stream's details and the coins", () -> LiveStreamingHelper.getInstance().isGiftEnable()
                && LiveStreamingHelper.getInstance().getViewerCoinCount() == 5, 10000);

        // The whole window is passed, since the gift views are looked up from it.
        WatchLiveTest.sendTenCoinGift(viewer.getWindow().getDecorView());

        String notEnough = viewer.getString(R.string.not_enough_coin);
        // Any dialog still showing counts, not only the latest, matched by its message view
        // holding the not_enough_coin text.
        waitUntil("the not-enough-coins alert", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.tv_message) instanceof TextView && notEnough.contentEquals(((TextView) d.findViewById(R.id.tv_message)).getText())), 5000);
        // Both totals unchanged show no gift reached the server.
        assertEquals(5, me.coins);
        assertEquals(ashaCoins, asha.publisher.giftCoins);
    }

    @Test
    public void reportMenuOpensAtItsIcon() {
        Store.Account me = signIn();
        Store.Stream asha = WatchLiveTest.liveStreamOf("Asha Rahman");
        synchronized (server.store()) {
            me.following.add(asha.publisher.utId);
        }
        LiveViewerActivity viewer = WatchLiveTest.openFromFollowedLives("Asha Rahman");
        waitUntil("the stream's details", () -> LiveStreamingHelper.getInstance().isChatEnable(), 10000);
        // Tapping the publisher's view opens the details dialog.
        viewer.findViewById(R.id.streamer).performClick();
        waitUntil("the publisher's details", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.live_streaming_report_block) != null, 5000);
        View icon = ShadowDialog.getLatestDialog().findViewById(R.id.live_streaming_report_block);
        // The icon's screen position means nothing until it has a size.
        waitUntil("the details laid out", () -> icon.getWidth() > 0, 5000);
        icon.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's window layout params carry the x and y it was placed at.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
        int[] iconAt = new int[2];
        icon.getLocationOnScreen(iconAt);
        // Compared as "x,y" strings so a failure shows both coordinates.
        assertEquals(iconAt[0] + "," + iconAt[1], at.x + "," + at.y);
    }
}
