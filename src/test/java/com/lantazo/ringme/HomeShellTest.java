/*
 * Drives the Home screen against the stub server. It covers signed-out controls that lead to
 * sign-in, bottom navigation switching pager pages, the country picker, a server message dialog,
 * registration retries to a silent live server, the update offer, a server push that forces
 * logout, and coin balances. The public static helpers open Home and sign in as a new user does,
 * and other tests use them to reach screens that hang off Home. Tests that change the shared Store
 * restore it in a finally block so later tests see the defaults.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.live.dialogs.CountrySelectionDialog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.ring.PasswordLessSignInActivity;
import com.lantazo.utils.AppPrefs;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;
import stubserver.Store;

/** What Home's own controls do for a signed-out user. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends AppTestSupport {

    /** Home as the launcher opens it for a signed-out user, once its tabs are built. */
    public static HomeActivity openHomeSignedOut() throws Exception {
        // Home counts as ready once its tab layout holds four tabs, which are built
        // asynchronously.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("Home's tabs", () -> tabs.getTabCount() == 4, 15000);
        return home;
    }

    /** Signs in the way a new user does: Home first (which learns the live server's ports), then the sign-in screen. */
    public static Store.Account signInFromHome() throws Exception {
        openHomeSignedOut();
        // A port of 0 means Home has not yet learned the live channel port, so sign-in waits for a
        // positive one.
        waitUntil("the live server's ports", () -> AppPrefs.getLiveChannelComPort() > 0, 10000);
        return signIn();
    }

    /** The Home screen that the sign-in screen asks for. */
    public static HomeActivity openHomeSignedIn() {
        // Built after sign-in, Home shows its signed-in state; it is ready once its four tabs
        // exist.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("Home's tabs", () -> tabs.getTabCount() == 4, 15000);
        return home;
    }

    @Test
    public void signedOutControlsLeadToSignInAndTheNavSwitchesTabs() throws Exception {
        HomeActivity home = openHomeSignedOut();
        ViewPager pager = home.findViewById(R.id.viewpager);
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation_view);

        home.findViewById(R.id.profile_image).performClick();
        // For a signed-out user the profile picture starts the password-less sign-in screen.
        assertEquals(PasswordLessSignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        nav.setSelectedItemId(R.id.bottom_tab_discover);
        // Discover is pager page 1, where the settings icon shows and the country selector is
        // gone.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_view_settings).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linear_country_selection).getVisibility());
        home.findViewById(R.id.img_view_settings).performClick();
        assertEquals(PasswordLessSignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        nav.setSelectedItemId(R.id.bottom_tab_earn);
        // Earn is page 3, and its action bar title is the sign-in text.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(home.getString(R.string.signIn), ((android.widget.TextView) home.findViewById(R.id.title_action_bar)).getText().toString());

        // Go live asks for camera, microphone and phone state first; once granted it asks a signed-out user to sign in.
        home.findViewById(R.id.floating_btn_go_live).performClick();
        // Without the permissions, go live requests them with request code 7, and the request also
        // appears as a started activity with the permission action.
        assertEquals(7, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // This second tap comes after camera, microphone and phone state were granted.
        home.findViewById(R.id.floating_btn_go_live).performClick();
        assertEquals(PasswordLessSignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countryFlagOpensTheServersCountryListAndStoresTheChoice() throws Exception {
        HomeActivity home = openHomeSignedOut();
        home.findViewById(R.id.linear_country_selection).performClick();
        // The dialog is a fragment added after the click, so the test polls the fragment manager
        // for it.
        waitUntil("the country dialog", () -> countryDialog(home) != null, 3000);
        CountrySelectionDialog dialog = countryDialog(home);
        RecyclerView list = dialog.getView().findViewById(R.id.most_viewed_rv);
        // The rows must be both loaded and laid out, more than one child, before the scan for
        // India.
        waitUntil("the countries from the server", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 1, 10000);

        // Only laid-out children are searched, so India must be among the rows on screen.
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View child = list.getChildAt(i);
            android.widget.TextView name = child.findViewById(R.id.catOrCountBtn);
            if (name != null && "India".contentEquals(name.getText())) row = child;
        }
        assertNotNull("India listed", row);
        // The list uses the round flag, while Home shows the rectangular one after the choice.
        assertEquals(R.drawable.in_circle, shadowOf(((ImageView) row.findViewById(R.id.img_flag)).getDrawable()).getCreatedFromResId());
        row.performClick();
        waitUntil("the dialog to close", () -> countryDialog(home) == null, 3000);
        assertEquals("India", PrefsHelper.getSelectedCountry(home, "pref_selected_country").getCountryName());
        ImageView flag = home.findViewById(R.id.img_view_flag);
        waitUntil("India's flag on Home", () -> shadowOf(flag.getDrawable()).getCreatedFromResId() == R.drawable.in_rect, 3000);
    }

    @Test
    public void homeShowsTheServersMessageWhoseButtonOpensItsLink() throws Exception {
        Store.Notice notice = new Store.Notice();
        notice.title = "Gift week";
        notice.message = "Every gift counts double this week";
        notice.button = "Read more";
        notice.url = "https://news.example/gift-week";
        // The Store is shared, so the message is cleared in finally; otherwise later Home tests
        // would get the same dialog.
        server.store().homeMessage = notice;
        try {
            HomeActivity home = openHomeSignedOut();
            waitUntil("Home's message", () -> noticeDialog(notice.message) != null, 10000);
            // The dialog's confirm button opens the notice's link as the data of the next started
            // activity.
            noticeDialog(notice.message).findViewById(R.id.tv_turn_on).performClick();
            assertEquals(notice.url, shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            server.store().homeMessage = null;
        }
    }

    @Test
    public void aLiveServerThatNeverAnswersGetsItsRegistrationTwiceMoreAndNoMore() throws Exception {
        // Home knows both servers from an earlier start; both stay silent while the network is up.
        try (DatagramSocket auth = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket live = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The auth and live addresses point at two bound loopback sockets that never reply,
            // saved as if from an earlier start.
            AuthServerDTO authServer = new AuthServerDTO();
            authServer.setAuthServerIP(ReplacementServer.HOST);
            authServer.setComPort(auth.getLocalPort());
            AppPrefs.setAuthServerDTO(authServer);
            LiveSharedPrefs.putString("liveChannelServerIP", ReplacementServer.HOST);
            LiveSharedPrefs.putInt("liveChannelRegPort", live.getLocalPort());
            Robolectric.buildActivity(HomeActivity.class).setup();

            // Home and the app's resume each register (1998): sent, resent 3 times 3 s apart, two more tries, then no more.
            live.setSoTimeout(8000);
            // Two registrations, each sent once, resent three times and tried twice more, give 1 +
            // 3 + 2 = 6 each and 12 in all. The loop reads up to 13 so a thirteenth packet would
            // fail the check. The 8 second timeout, longer than the 3 second resend gap, ends
            // counting once sending stops.
            int received = 0;
            try {
                while (received < 13) {
                    live.receive(new DatagramPacket(new byte[2048], 2048));
                    received++;
                }
            } catch (SocketTimeoutException quiet) {
            }
            // Exactly twelve packets: an extra one makes 13, and a missing one leaves fewer.
            assertEquals(12, received);
        }
    }

    /**
     * Returns a dialog that is still showing and whose tv_message matches the text, or null.
     * Dismissed dialogs stay in the shadow's list and are passed over.
     */
    static Dialog noticeDialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(R.id.tv_message);
            if (d.isShowing() && text != null && message.contentEquals(text.getText())) return d;
        }
        return null;
    }

    /**
     * Looks through Home's framework fragment manager for the country dialog, giving null once it
     * is dismissed.
     */
    static CountrySelectionDialog countryDialog(HomeActivity home) {
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof CountrySelectionDialog) return (CountrySelectionDialog) f;
        }
        return null;
    }

    @Test
    public void signedInHomeOffersTheNewVersionAndOpensProfileAndSettings() throws Exception {
        signInFromHome();
        // A server version code of 234 makes Home show the update panel, and finally sets it back
        // to 50.
        server.store().latestVersionCode = 234;
        try {
            HomeActivity home = openHomeSignedIn();
            View panel = home.findViewById(R.id.update_panel);
            waitUntil("the update panel", () -> panel.getVisibility() == View.VISIBLE, 10000);
            home.findViewById(R.id.update_button).performClick();
            // The update button opens the app's store listing as the next started activity.
            assertEquals("https://play.google.com/store/apps/details?id=com.lantazo.live", shadowOf(home).getNextStartedActivity().getDataString());

            home.findViewById(R.id.profile_image).performClick();
            // Signed in, the profile picture opens the user profile instead of sign-in.
            assertEquals(com.lantazo.ring.NewUserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_tab_file_transfer);
            // On the file transfer tab, the settings icon leads straight to the settings screen.
            home.findViewById(R.id.img_view_settings).performClick();
            assertEquals(com.lantazo.ring.settings.SettingsParentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.store().latestVersionCode = 50;
        }
    }

    @Test
    public void homeAfterSignInBuildsItsTabsAndTheServersNotice120OpensTheLogoutScreen() throws Exception {
        Store.Account me = signIn();
        HomeActivity home = openHomeSignedIn();
        // The app's UDP address comes from the stub server's session for the app's session id, so
        // the push reaches the app directly.
        java.net.InetSocketAddress app = server.store().sessions.get(AppPrefs.getSessionId()).address;
        // The reply for action 120 is built with the account's password hash as key, and the first
        // returned frame is sent.
        byte[] notice = stubserver.Wire.buildReply(120, System.nanoTime(), null,
                stubserver.Wire.bytes(stubserver.Wire.o("actn", 120, "sucs", true, "mg", "Account on hold")), me.passwordHash, true).get(0);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(notice, notice.length, app));
        }
        // The one-element array lets the lambda keep the last intent it read.
        android.content.Intent[] logout = {null}; // skips the Home that the sign-in screen asked for
        // Each poll consumes one started activity, so earlier ones such as Home are passed over
        // until the logout screen appears.
        waitUntil("the logout screen", () -> (logout[0] = shadowOf(home).getNextStartedActivity()) != null
                && com.lantazo.ring.ui.LogoutActivity.class.getName().equals(logout[0].getComponent().getClassName()), 10000);
        // Action 120 gives logout reason 6, where a sign-in on another device gives 1.
        assertEquals(6, logout[0].getIntExtra("extLogoutReason", 0));
    }

    @Test
    public void coinRepliesUpdateHomesBalanceAndAPendingRechargeIsAnnounced() throws Exception {
        Store.Account me = signInFromHome();
        // The account holds 500 coins and 20 gift coins, plus a purchase with status 2 that Home
        // announces as a pending recharge.
        me.coins = 500;
        me.giftCoins = 20;
        me.purchases.add(stubserver.Wire.o("tranId", "t1", "sts", 2));
        // A second account receives the donation.
        Store.Account page = newAccount();
        HomeActivity home = openHomeSignedIn();
        waitUntil("the recharge notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("Mobile recharge..", notice.getText().toString());

        // A donation made on another screen (bundle 2 is 50 coins) reaches Home too.
        com.lantazo.wallet.request.WalletRequests.sendOfflineDonation(page.utId, 2);
        // Bundle 2 costs 50 coins, so the wallet goes from 500 to 450, and the total adds the 20
        // gift coins: 450 + 20 = 470.
        TextView total = home.findViewById(R.id.txt_total_my_coin_balance);
        waitUntil("the new balance", () -> "470".contentEquals(total.getText()), 10000);
        assertEquals("450", ((TextView) home.findViewById(R.id.wallet_coin_amount)).getText().toString());
        // The receiving account's gift coins now hold the 50.
        assertEquals(50, page.giftCoins);
    }
}
