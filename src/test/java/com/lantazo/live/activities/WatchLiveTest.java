package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.LiveNotificationActivity;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.wallet.WalletUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Store;

/** J26, J35: a signed-in viewer opens a followed user's live (2003), chats, likes and sends a gift; a donation page's name in a live opens its lives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchLiveTest extends AppTestSupport {

    /**
     * The viewer loops a loading animation until the stream's pictures come; with frames run as soon as they are asked
     * for, the main looper would never be idle. Frames then come only as waitUntil moves the clock.
     */
    @Before
    public void runFramesWithTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void viewerJoinsChatsLikesAndSendsAGift() throws Exception {
        Store.Account me = signIn();
        WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        Store.Stream asha = liveStreamOf("Asha Rahman");
        synchronized (server.store()) {
            me.coins = 50;
            me.following.add(asha.publisher.utId);
        }
        LiveViewerActivity viewer = openFromFollowedLives("Asha Rahman");
        waitUntil("the join (2003)", () -> asha.viewers.contains(me.utId), 10000);
        View screen = viewer.findViewById(R.id.live_streaming_typebox_ll).getRootView();
        waitUntil("the stream's details (2003 reply)", () -> LiveStreamingHelper.getInstance().isChatEnable(), 10000);

        viewer.findViewById(R.id.live_streaming_typebox_ll).performClick();
        ((EditText) viewer.findViewById(R.id.edit_text_chat_message)).setText("Hello Asha");
        viewer.findViewById(R.id.image_btn_send_chat).performClick();
        assertEquals("", ((EditText) viewer.findViewById(R.id.edit_text_chat_message)).getText().toString());
        waitUntil("the chat line", () -> find(screen, "Hello Asha") != null, 5000);

        viewer.findViewById(R.id.live_vote_holder).performClick();
        assertFalse("one like per live", viewer.findViewById(R.id.live_vote_holder).isEnabled());

        viewer.findViewById(R.id.live_streaming_gift_iv).performClick();
        RecyclerView gifts = viewer.findViewById(R.id.gift_box_recycler_view);
        waitUntil("the gifts", () -> gifts.getChildCount() > 0, 5000);
        for (int i = 0; i < gifts.getChildCount(); i++) // the 10-coin gift
            if (((TextView) gifts.getChildAt(i).findViewById(R.id.gift_price)).getText().toString().equals("10")) gifts.getChildAt(i).performClick();
        viewer.findViewById(R.id.gift_send).performClick();
        waitUntil("the gift (1040)", () -> asha.publisher.giftCoins == 10, 10000);
        assertEquals(40, me.coins);
        savePicture(viewer, "watch_live");
    }

    @Test
    public void donationPageNameOpensThePagesLives() {
        Store.Account me = signIn();
        Store.Stream asha = liveStreamOf("Asha Rahman");
        synchronized (server.store()) {
            me.following.add(asha.publisher.utId);
            Store.Account page = server.store().newAccount(0, "Flood Relief");
            page.type = 5; // a donation page
            asha.donationPageId = page.utId;
        }
        try {
            LiveViewerActivity viewer = openFromFollowedLives("Asha Rahman");
            waitUntil("the donation page's name", () -> viewer.findViewById(R.id.donation_page_name_holder) != null && viewer.findViewById(R.id.donation_page_name_holder).isShown(), 10000);
            viewer.findViewById(R.id.donation_page_name_holder).performClick();
            DonationPageStreamListActivity page = startNext(viewer, DonationPageStreamListActivity.class);
            RecyclerView lives = page.findViewById(R.id.donation_stream_rv);
            waitUntil("the page's lives (2075)", () -> lives.getAdapter().getItemCount() > 0, 10000);
        } finally {
            asha.donationPageId = 0;
        }
    }

    public static Store.Stream liveStreamOf(String name) {
        synchronized (server.store()) {
            for (Store.Stream s : server.store().streams.values()) if (s.live && s.publisher.name.equals(name)) return s;
        }
        throw new AssertionError("no live stream of " + name);
    }

    /** Opens Home, then the lives of the users one follows, and taps the publisher's stream. */
    public static LiveViewerActivity openFromFollowedLives(String name) {
        HomeActivity home = openHome();
        LiveNotificationActivity lives = Robolectric.buildActivity(LiveNotificationActivity.class, new Intent(home, LiveNotificationActivity.class)).setup().get();
        RecyclerView list = lives.findViewById(R.id.live_streamers_rv);
        waitUntil("the stream in the list", () -> find(list, name) != null, 15000);
        View item = find(list, name);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        return startNext(lives, LiveViewerActivity.class);
    }

    /**
     * Home, with the live server known. Home does its set-up (device size, room and gift lists) only when it starts with
     * the live server already known, as on the app's next start; right after sign-in it first asks for the live server.
     */
    public static HomeActivity openHome() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil("the live server set-up", () -> AppPrefs.getLiveChannelComPort() > 0, 15000);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
