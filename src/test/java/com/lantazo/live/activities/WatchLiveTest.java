/*
 * Robolectric scenarios for a signed-in viewer of lives, run against a stub server whose Store the
 * tests edit while holding its lock before each screen opens. Each test sets up the Store with
 * coins, follows and donation pages, then opens a screen through the static helpers here. It waits
 * for the server's answer to show in the Store or in the views, then acts by clicking views. The
 * static helpers are also called from other test classes in the live packages. Donation-page links
 * set on a stream are cleared in finally blocks, so later tests see the stream unlinked.
 */
package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.LiveNotificationActivity;
import com.lantazo.live.R;
import com.lantazo.live.audio.LiveAudioStreamPlayer;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.wallet.WalletUtils;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A signed-in viewer opens a followed user's live (2003), chats, likes and sends a gift, and leaving it ends its sound player; a swipe leaves the live for the next one; a replay is liked once; a donation page's name in a live opens its lives. */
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
        // The wallet records the account's own number, dial code then mobile, as OTP-verified
        // before any gift is tried.
        WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        Store.Stream asha = liveStreamOf("Asha Rahman");
        // Store fields are edited while holding the store's lock, the same lock liveStreamOf holds
        // while reading the streams.
        synchronized (server.store()) {
            // 50 coins leave 40 after the 10-coin gift, as asserted at the end.
            me.coins = 50;
            // Following the publisher puts her stream in the followed-lives list that
            // openFromFollowedLives searches by name.
            me.following.add(asha.publisher.utId);
        }
        LiveViewerActivity viewer = openFromFollowedLives("Asha Rahman");
        // The join is checked on the server side: the stream's viewer set must hold this account's
        // id.
        waitUntil("the join (2003)", () -> asha.viewers.contains(me.utId), 10000);
        // The window's root view, so find can search the chat lines and not only the type box.
        View screen = viewer.findViewById(R.id.live_streaming_typebox_ll).getRootView();
        // isChatEnable turning true shows the 2003 reply's details have reached the shared
        // LiveStreamingHelper, so chat can be used.
        waitUntil("the stream's details (2003 reply)", () -> LiveStreamingHelper.getInstance().isChatEnable(), 10000);

        viewer.findViewById(R.id.live_streaming_typebox_ll).performClick();
        ((EditText) viewer.findViewById(R.id.edit_text_chat_message)).setText("Hello Asha");
        viewer.findViewById(R.id.image_btn_send_chat).performClick();
        // Sending empties the box at once; the chat line shows only later, hence the wait below.
        assertEquals("", ((EditText) viewer.findViewById(R.id.edit_text_chat_message)).getText().toString());
        waitUntil("the chat line", () -> find(screen, "Hello Asha") != null, 5000);

        viewer.findViewById(R.id.live_vote_holder).performClick();
        // After one press the like button is disabled, so a second like in the same live can't be
        // made.
        assertFalse("one like per live", viewer.findViewById(R.id.live_vote_holder).isEnabled());

        sendTenCoinGift(screen);
        // A gift total of exactly 10 shows the server credited the one 10-coin gift.
        waitUntil("the gift (1040)", () -> asha.publisher.giftCoins == 10, 10000);
        // 50 minus the 10-coin gift; read after the wait has seen the publisher credited.
        assertEquals(40, me.coins);
        savePicture(viewer, "watch_live");
    }

    @Test
    public void aSwipeLeavesTheLiveAndJoinsTheNext() {
        Store.Account me = signIn();
        WalletUtils.saveOTPVerifiedMobile(me.dialCode + me.mobile);
        // Two live streams: Asha's is opened first, and Dev's is expected on the next page.
        Store.Stream asha = liveStreamOf("Asha Rahman"), dev = liveStreamOf("Dev Patel");
        synchronized (server.store()) {
            me.coins = 50;
            // A new account typed 5 becomes a donation page linked to Dev's stream, so his page
            // should show "Flood Relief".
            Store.Account page = server.store().newAccount(0, "Flood Relief");
            page.type = 5; // a donation page
            dev.donationPageId = page.utId;
        }
        // The finally unlinks the page from Dev's stream even when a wait fails.
        try {
            HomeActivity home = openHome();
            // Dev's item must be listed too, since after tapping Asha the test swipes to the next
            // live and expects it to be his.
            waitUntil("the Live tab's lives", () -> home.findViewById(R.id.live_room_home_recycle_view) != null
                    && find(home.findViewById(R.id.live_room_home_recycle_view), "Dev Patel") != null, 15000);
            tap(find(home.findViewById(R.id.live_room_home_recycle_view), "Asha Rahman"));
            LiveViewerActivity viewer = startNext(home, LiveViewerActivity.class);
            waitUntil("the join (2003)", () -> asha.viewers.contains(me.utId), 10000);

            // The page after Asha's, one index on; the test expects it to be Dev's live.
            viewer.viewPager.setCurrentItem(viewer.viewPager.getCurrentItem() + 1); // the swipe to the next live
            waitUntil("the next live's join (2003)", () -> dev.viewers.contains(me.utId), 10000);
            // Checked just after Dev's join: moving to the next live has already taken this
            // account out of Asha's viewers.
            assertFalse("left the first live", asha.viewers.contains(me.utId));
            // The current page's own fragment view, so the name lookup and the gift act on Dev's
            // page and not on another page the pager keeps.
            View next = viewer.pagerAdapter.getFragment(viewer.viewPager.getCurrentItem()).getView();
            waitUntil("the next live's donation page", () -> find(next, "Flood Relief") != null, 10000);
            // The gift goes to Dev, the publisher of the page now shown.
            sendTenCoinGift(next);
            waitUntil("the gift to the next publisher (1040)", () -> dev.publisher.giftCoins == 10, 10000);
        } finally {
            dev.donationPageId = 0;
        }
    }

    @Test
    public void leavingTheLiveEndsItsSoundPlayer() {
        Store.Account me = signIn();
        Store.Stream asha = liveStreamOf("Asha Rahman");
        synchronized (server.store()) {
            me.following.add(asha.publisher.utId);
        }
        // Sound-player threads alive before the live opens, so players left by earlier tests are
        // not counted.
        Set<Thread> before = soundPlayers();
        LiveViewerActivity viewer = openFromFollowedLives("Asha Rahman");
        waitUntil("the stream's details (2003 reply)", () -> LiveStreamingHelper.getInstance().isChatEnable(), 10000);
        // A player thread missing from the before set and in the WAITING state is the one this
        // live started.
        waitUntil("the sound player waiting for sound", () -> soundPlayers().stream().anyMatch(t -> !before.contains(t) && t.getState() == Thread.State.WAITING), 10000);

        // The cross icon leaves the live.
        viewer.findViewById(R.id.live_streaming_cross_iv).performClick();
        // Passes once every live player thread was already alive before, meaning the one this live
        // started has ended.
        waitUntil("the sound player's end", () -> before.containsAll(soundPlayers()), 5000);
    }

    private static Set<Thread> soundPlayers() {
        // Scans all threads for live LiveAudioStreamPlayer instances; since the keys are Threads,
        // the player is itself a Thread subclass.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof LiveAudioStreamPlayer && t.isAlive()).collect(Collectors.toSet());
    }

    /** Opens the live's gifts and sends the 10-coin one. */
    public static void sendTenCoinGift(View live) {
        // Gift enabling shows the 2003 reply reached the helper; live may be any view of the page,
        // since all lookups go through live.findViewById.
        waitUntil("the live's details (2003 reply)", () -> LiveStreamingHelper.getInstance().isGiftEnable(), 10000);
        live.findViewById(R.id.live_streaming_gift_iv).performClick();
        RecyclerView gifts = live.findViewById(R.id.gift_box_recycler_view);
        // Only the children laid out so far are searched, so the 10-coin gift must be among them.
        waitUntil("the gifts", () -> gifts.getChildCount() > 0, 5000);
        // Each child whose price reads exactly "10" is clicked; if none does, Send is pressed with
        // no gift clicked here.
        for (int i = 0; i < gifts.getChildCount(); i++) // the 10-coin gift
            if (((TextView) gifts.getChildAt(i).findViewById(R.id.gift_price)).getText().toString().equals("10")) gifts.getChildAt(i).performClick();
        live.findViewById(R.id.gift_send).performClick();
    }

    @Test
    public void aReplayIsLikedOnce() {
        signIn();
        // Home is built once here, not through openHome and its two starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Four tabs mean Home's pager is filled; index 1, selected next, is the Discover tab.
        waitUntil("Home's tabs", () -> ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount() == 4, 15000);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil("the replays on Discover (85)", () -> home.findViewById(R.id.celebrity_list_rv) != null
                && find(home.findViewById(R.id.celebrity_list_rv), "Mia Clark") != null, 15000);
        tap(find(home.findViewById(R.id.celebrity_list_rv), "Mia Clark"));
        LiveViewerActivity replay = startNext(home, LiveViewerActivity.class);
        // The helper's publisher name matching Mia Clark shows the replay's own details have
        // loaded.
        waitUntil("the replay's details (2003 reply)", () -> "Mia Clark".equals(LiveStreamingHelper.getInstance().getPublisherName()), 10000);

        replay.findViewById(R.id.live_vote_holder).performClick();
        // The first like waits for the success toast from the 2048 reply.
        waitUntil("the like (2048)", () -> replay.getString(R.string.vote_successfull).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The second press is not waited on: the limit message must already be the latest toast.
        replay.findViewById(R.id.live_vote_holder).performClick();
        assertEquals(replay.getString(R.string.vote_limit_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donationPageNameOpensThePagesLives() {
        Store.Account me = signIn();
        Store.Stream asha = liveStreamOf("Asha Rahman");
        Store.Account floodRelief;
        synchronized (server.store()) {
            // A plain new account; openDonationPage makes it a donation page.
            floodRelief = server.store().newAccount(0, "Flood Relief");
        }
        try {
            DonationPageStreamListActivity page = openDonationPage(me, asha, floodRelief);
            assertEquals("Flood Relief", ((TextView) page.findViewById(R.id.live_title_text)).getText().toString());
            RecyclerView lives = page.findViewById(R.id.donation_stream_rv);
            // The page's lives come from the 2075 reply; Asha's stream is linked to the page, so
            // it must appear.
            waitUntil("the page's lives (2075)", () -> find(lives, "Asha Rahman") != null, 10000);
            // Dev's stream isn't linked to this page, so it must not be listed.
            assertNull(find(lives, "Dev Patel"));
        } finally {
            // Unlinks the page from Asha's stream whether or not the checks passed.
            asha.donationPageId = 0;
        }
    }

    /** The live of a publisher who collects for the page, from the followed lives; a tap on the page's name there opens the page's lives. */
    public static DonationPageStreamListActivity openDonationPage(Store.Account me, Store.Stream live, Store.Account page) {
        // Follows the publisher, types the page 5 and links it to the stream, all under the store
        // lock before any screen opens.
        synchronized (server.store()) {
            me.following.add(live.publisher.utId);
            page.type = 5; // a donation page
            live.donationPageId = page.utId;
        }
        LiveViewerActivity viewer = openFromFollowedLives(live.publisher.name);
        // fullyShown rather than find, so the name must be laid out whole before the tap.
        waitUntil("the donation page's name", () -> viewer.findViewById(R.id.donation_page_name_text) != null
                && fullyShown(viewer.findViewById(R.id.donation_page_name_text), page.name), 10000);
        // The tap goes to the name's holder, not to the text view.
        viewer.findViewById(R.id.donation_page_name_holder).performClick();
        return startNext(viewer, DonationPageStreamListActivity.class);
    }

    /** The text shows the words, whole: on screen, clipped by nothing, as high as its line. */
    static boolean fullyShown(TextView text, String words) {
        Rect onScreen = new Rect();
        // getGlobalVisibleRect fills onScreen with the visible part; equal heights mean nothing
        // clips it, and a view as high as its text layout shows every line. Example: a 40-pixel
        // view fully on screen with a 36-pixel layout passes; clipped to 20 pixels it fails.
        return text.isShown() && text.getText().toString().equals(words) && text.getGlobalVisibleRect(onScreen)
                && onScreen.height() == text.getHeight() && text.getHeight() >= text.getLayout().getHeight();
    }

    public static Store.Stream liveStreamOf(String name) {
        synchronized (server.store()) {
            // First stream that is live and whose publisher's name matches exactly; streams that
            // are no longer live are skipped.
            for (Store.Stream s : server.store().streams.values()) if (s.live && s.publisher.name.equals(name)) return s;
        }
        // Thrown after the lock is released, when no live stream matches.
        throw new AssertionError("no live stream of " + name);
    }

    /** Opens Home, then the lives of the users one follows, and taps the publisher's stream. */
    public static LiveViewerActivity openFromFollowedLives(String name) {
        // Home first, so the live server is known before the list opens.
        HomeActivity home = openHome();
        // The followed-lives screen is built straight from an Intent, not reached through Home's
        // menu.
        LiveNotificationActivity lives = Robolectric.buildActivity(LiveNotificationActivity.class, new Intent(home, LiveNotificationActivity.class)).setup().get();
        RecyclerView list = lives.findViewById(R.id.live_streamers_rv);
        waitUntil("the stream in the list", () -> find(list, name) != null, 15000);
        tap(find(list, name));
        // The viewer is the activity the tap on the list item started.
        return startNext(lives, LiveViewerActivity.class);
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Home, with the live server known. Home does its set-up (device size, room and gift lists) only when it starts with
     * the live server already known, as on the app's next start; right after sign-in it first asks for the live server.
     */
    public static HomeActivity openHome() {
        // First start, right after sign-in: Home asks for the live server.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A port above zero in AppPrefs marks the live server as known.
        waitUntil("the live server set-up", () -> AppPrefs.getLiveChannelComPort() > 0, 15000);
        // Second start, now with the server known, so Home does its full set-up.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    public static View find(View v, String text) {
        // Depth-first, the first shown TextView whose text contains the words; because this uses
        // contains, "Asha Rahman" also matches a longer line holding it, and hidden views are
        // skipped.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no shown TextView in the tree holds the words.
        return null;
    }
}
