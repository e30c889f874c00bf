/*
 * Drives the Earn tab and the screens it opens, using WalletTestSupport helpers and stubserver
 * Store accounts. Each test sets account fields before opening a screen, then checks what the
 * screen shows or reads the fields back after an action. Covered are the cash and ringbit wallets
 * with a ringbit transfer, the wallet's wait timer, suggested apps, inviting friends and the
 * community lists. Screens are reached by clicking and then launching the queued activity with
 * startNext, and network results are polled for with waitUntil.
 */
package com.lantazo.earn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lantazo.earn.downloadapp.DownloadAppListActivity;
import com.lantazo.earn.referearn.AddReferrerActivity;
import com.lantazo.earn.referearn.CashEarnActivity;
import com.lantazo.earn.referearn.RecentPaymentFragment;
import com.lantazo.earn.referearn.RecentPurchasedFragment;
import com.lantazo.earn.referearn.TopEarnerFragment;
import com.lantazo.earn.ui.EarnFragment;
import com.lantazo.live.R;
import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.LoadUrlNormalActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.wallet.WalletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The Earn tab, the ringbit wallet, the suggested apps, inviting friends and the community earnings. */
@RunWith(RobolectricTestRunner.class)
public class EarnTest extends WalletTestSupport {

    @Test
    public void earnTabShowsTheWalletsAndItsRingbitWalletSendsMaturedRingbitButNotMore() {
        // The returned Account is live data: setting cash and ringbit here decides what the tab
        // shows.
        Store.Account me = signInFromHome();
        me.cash = 25;
        me.ringbit = 30;
        Store.Account dan = otherUser("Danny Ringbit");
        HomeActivity home = openEarnTab();
        // Index 3 of the home view pager is the Earn tab.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        View earn = fragment(home, EarnFragment.class).getView();
        RecyclerView list = earn.findViewById(R.id.listRecyclerView);
        // Cash shows as a whole number ("25") while ringbit shows one decimal ("30.0"); the list
        // must also hold 3 entries.
        waitUntil("the wallets and the earn list", () -> "25".equals(text(earn, R.id.txt_my_earning_amount))
                && "30.0".equals(text(earn, R.id.txt_my_ringbit_amount)) && list.getAdapter().getItemCount() == 3, 10000);
        assertEquals("USD", text(earn, R.id.my_earning_currency_txt));
        row(list, R.id.earn_title, "Earning guide").performClick();
        // The guide row opens LoadUrlNormalActivity, whose WebView must load the guide URL.
        View guide = startNext(home, LoadUrlNormalActivity.class).findViewById(R.id.loadUrl_web_view);
        assertEquals("https://earn.example/guide", shadowOf((WebView) guide).getLastLoadedUrl());
        home.findViewById(R.id.linear_cash_amount).performClick();
        // The cash wallet only queues CashEarnActivity; its own flows are in CashEarnTest.
        assertEquals(CashEarnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.linear_ringbit).performClick();
        RingbitHomeActivity ringbit = startNext(home, RingbitHomeActivity.class);
        // The transfer button stays disabled until the rate and bundles arrive.
        waitUntil("the rate and its bundles", () -> ringbit.transferButton.isEnabled(), 10000);
        assertEquals("$0.01", text(ringbit, R.id.abwpr_rate_amount_TV));
        ringbit.transferButton.performClick();
        RingbitTransferActivity transfer = startNext(ringbit, RingbitTransferActivity.class);
        // The transfer screen shows the same 30 ringbit with two decimals.
        assertEquals("30.00", transfer.totalBalanceTextView.getText().toString());
        // The same uptime serves as both down time and event time of the synthetic touch.
        long now = SystemClock.uptimeMillis();
        // pickUser runs the given action to open the user search and then chooses the named user;
        // here the action is an ACTION_UP touch at (1, 1) on the ID field.
        pickUser(transfer, () -> transfer.ringIdEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)), dan.name);
        transfer.amountEditText.setText("31");
        // 31 is above the 30 available, so the send must be refused with the insufficient-balance
        // message.
        transfer.sendButton.performClick();
        assertEquals(transfer.getString(R.string.insufficient_ringbit_balance_to_transfer), dialogText());
        transfer.amountEditText.setText("12");
        // 12 is within the balance, but the send waits for the confirm step below.
        transfer.sendButton.performClick();
        confirm();
        // Waits for both the server-side credit and the cleared amount field.
        waitUntil("the transfer", () -> dan.ringbit == 12 && transfer.amountEditText.getText().length() == 0, 10000);
        // 30 - 12 leaves 18; ringbit is a double, hence the 1e-9 tolerance.
        assertEquals(18, me.ringbit, 1e-9);
    }

    @Test
    public void ringbitTransferOpensOnceTheServerEndsTheWait() {
        Store.Account me = signInFromHome();
        me.ringbit = 30;
        HomeActivity home = openEarnTab();
        View earn = fragment(home, EarnFragment.class).getView();
        // The wallet amount must show before its row is tapped.
        waitUntil("the ringbit wallet", () -> "30.0".equals(text(earn, R.id.txt_my_ringbit_amount)), 10000);
        home.findViewById(R.id.linear_ringbit).performClick();
        // the wallet was opened with a minute left to wait; the server's fresh info has no wait
        Intent open = shadowOf(home).getNextStartedActivity();
        // A missing server time reads as 0, which would make the start time 60000; otherwise the
        // start is pushed one minute past the server time.
        open.putExtra("ext_start_time", open.getLongExtra("ext_server_time", 0) + 60000);
        // The wallet is built from the edited intent, so it starts with a timer showing.
        RingbitHomeActivity ringbit = Robolectric.buildActivity(RingbitHomeActivity.class, open).setup().get();
        View timer = ringbit.findViewById(R.id.abwm_preorder_timer_LL);
        // Success means the server's answer hides the timer and enables transfers.
        waitUntil("the wallet info and bundles", () -> timer.getVisibility() == View.GONE && ringbit.transferButton.isEnabled(), 10000);
        ringbit.transferButton.performClick();
        startNext(ringbit, RingbitTransferActivity.class);
    }

    @Test
    public void suggestedAppsOpenTheirPageWithTheRingId() {
        Store.Account me = signInFromHome();
        HomeActivity home = openEarnTab();
        // find returns the view holding the text, so the code climbs parents until it reaches one
        // with a click listener, the row itself.
        View item = WatchLiveTest.find(home.findViewById(R.id.listRecyclerView), "Download apps");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        DownloadAppListActivity apps = startNext(home, DownloadAppListActivity.class);
        RecyclerView list = apps.findViewById(R.id.recycler_app_list);
        // The stub server offers two apps, with Photo Editor first.
        waitUntil("the suggested apps", () -> list.getChildCount() == 2, 10000);
        assertEquals("Photo Editor", text(list.getChildAt(0), R.id.app_name));
        list.getChildAt(0).findViewById(R.id.download_btn).performClick();
        Intent page = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The download button opens the app's page with the user's ring ID appended as ref.
        assertEquals("https://apps.example/photo-editor?ref=" + me.ringId, page.getDataString());
    }

    @Test
    public void inviteGoesToTheChosenShareAppAndOffersAReferrer() {
        signInFromHome();
        // installChatApp provides the share target that becomes the first entry in the invite
        // list.
        installChatApp();
        InviteFriendNewActivity invite = fromEarnTab(InviteFriendNewActivity.class, R.id.btn_invite);
        waitUntil("the referrer offer", () -> invite.findViewById(R.id.referrer_layout).getVisibility() == View.VISIBLE, 10000);
        // shareMsg is read straight from the fragment; it stays empty until the server's message
        // arrives.
        InviteFriendFragment inviteFragment = fragment(invite, InviteFriendFragment.class);
        waitUntil("the server's invite message", () -> !inviteFragment.shareMsg.isEmpty(), 10000);
        invite.findViewById(R.id.btn_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text comes from CommonUtils.generateInviteMsg, a different source from the
        // server message used for sharing below.
        assertEquals(CommonUtils.generateInviteMsg(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((RecyclerView) invite.findViewById(R.id.recycleview_app_list)).getChildAt(0).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.example.chat.Share", share.getComponent().getClassName());
        // The share intent goes to the installed app's activity and carries the server's message.
        assertEquals(inviteFragment.shareMsg, share.getStringExtra(Intent.EXTRA_TEXT));
        invite.findViewById(R.id.add_referrer_btn).performClick();
        startNext(invite, AddReferrerActivity.class);
    }

    /**
     * Each account gets the data that places it in one list: gift coins for the top earners, a
     * cash-out for recent payments, a purchase for recent purchases.
     */
    @Test
    public void communityTabsListEarnersPaymentsAndPurchases() {
        Store.Account me = signInFromHome();
        Store.Account eve = otherUser("Evelyn Earner");
        eve.giftCoins = 500;
        Store.Account fred = otherUser("Fredrik Payee");
        JsonObject payment = new JsonObject();
        payment.addProperty("amount", 20);
        fred.cashOuts.add(payment);
        JsonObject paid = new JsonObject();
        paid.addProperty("sts", 2);
        me.purchases.add(paid);

        CommunityTopEarnersListActivity community = fromEarnTab(CommunityTopEarnersListActivity.class, R.id.card_community_top_earners);
        // All three fragments must have views as soon as the screen opens, so each list can be
        // polled without switching tabs.
        View earners = fragment(community, TopEarnerFragment.class).getView(), payments = fragment(community, RecentPaymentFragment.class).getView(),
                purchases = fragment(community, RecentPurchasedFragment.class).getView();
        waitUntil("the top earner", () -> row(earners.findViewById(R.id.refer_earn_recycler), R.id.friend_visible_name, eve.name) != null, 10000);
        waitUntil("the recent payment", () -> row(payments.findViewById(R.id.refer_earn_recycler), R.id.friend_visible_name, fred.name) != null, 10000);
        waitUntil("the recent purchase", () -> row(purchases.findViewById(R.id.recycler_recent_purchased), R.id.friend_visible_name, me.name) != null, 10000);
    }
}
