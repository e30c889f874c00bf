/*
 * Checks the wallet's coin transfer, gold transfer, gift and donation screens against the stub
 * server's store. Helpers open each screen from the wallet and pick a recipient through the user
 * search, reached by touching the recipient field or pressing send. The tests then enter amounts,
 * confirm, wait for the success dialog and compare balances in Store.Account directly. The form
 * tests walk through refused inputs one after another, checking the message each one shows. Two
 * tests recreate a screen mid-flow to check that search results and donation amounts survive a
 * configuration change.
 */
package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.activities.DonationPageStreamListActivity;
import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.ring.profile.ui.ProfileIntentKeys;
import com.lantazo.wallet.ui.DonationBundleSheet;
import com.lantazo.walletgold.TransferGoldCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Coins, gold coins, gifts and donations reach the user found with the user search, not more than the balance; what the forms refuse before sending; the not-enough-coins dialog. */
@RunWith(RobolectricTestRunner.class)
public class SendCoinsTest extends WalletTestSupport {
    /** Touches the recipient field (which opens the user search) and picks the user. */
    static void pickRecipient(Activity form, String name) {
        // The touch is a lone ACTION_UP at (1, 1), with its down and event times both now and no
        // meta state.
        long now = SystemClock.uptimeMillis();
        View field = form.findViewById(R.id.edt_txt_ringid);
        pickUser(form, () -> field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)), name);
    }

    static TransferCoinActivity openTransfer(String coins) {
        // The coins string goes to the wallet opener as the balance it should show.
        HomeWalletActivity wallet = WalletHomeTest.openWallet(coins);
        wallet.findViewById(R.id.coin_transfer_button).performClick();
        return startNext(wallet, TransferCoinActivity.class);
    }

    /** Opens the gold transfer from the wallet, once it shows the gold wallet, and picks the recipient. */
    static TransferGoldCoinActivity openGoldTransfer(String recipient) {
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        View gold = wallet.findViewById(R.id.my_gold_coin_container);
        // The transfer button is pressed only once the gold wallet's rate layout is visible.
        waitUntil("the gold wallet", () -> gold.findViewById(R.id.price_rate_layout).getVisibility() == View.VISIBLE, 10000);
        gold.findViewById(R.id.btn_transfer).performClick();
        TransferGoldCoinActivity transfer = startNext(wallet, TransferGoldCoinActivity.class);
        pickRecipient(transfer, recipient);
        return transfer;
    }

    /** Opens the gift grid from the wallet, once it shows the gifts and the balance, and picks the Heart (5 coins). */
    static GiveGiftActivity pickHeart(int coins) {
        HomeWalletActivity wallet = WalletHomeTest.openWallet(String.valueOf(coins));
        wallet.findViewById(R.id.coin_send_button).performClick();
        GiveGiftActivity gifts = startNext(wallet, GiveGiftActivity.class);
        RecyclerView grid = gifts.findViewById(R.id.give_gift_recycler_view);
        // Both the Heart row and a balance equal to coins must be in before the pick, so the gift
        // is judged against the right balance.
        waitUntil("the gifts and the balance", () -> row(grid, R.id.ggr_gift_name_tv, "Heart") != null && gifts.myCoinBalance == coins, 10000);
        row(grid, R.id.ggr_gift_name_tv, "Heart").findViewById(R.id.give_gift_card_view).performClick();
        return gifts;
    }

    @Test
    public void coinsReachTheUserPickedInTheSearch() {
        Store.Account me = signIn();
        me.coins = 50;
        Store.Account bob = otherUser("Bobby Transfer");
        TransferCoinActivity transfer = openTransfer("50");
        pickRecipient(transfer, bob.name);
        // The field shows the ring ID without its first two characters; a ring ID 2110012345, for
        // example, would show as 10012345.
        assertEquals(String.valueOf(bob.ringId).substring(2), transfer.ringIdEdit.getText().toString());
        transfer.amountEdit.setText("20");
        transfer.sendButton.performClick();
        confirm();
        assertFalse(transfer.sendButton.isEnabled()); // a second tap while the transfer is pending sends nothing
        waitUntil("the transfer", () -> ("20 coins sent to " + bob.name).equals(dialogText()), 10000);
        assertTrue(transfer.sendButton.isEnabled());
        // The store's balances move by exactly the 20 sent: 50 becomes 30.
        assertEquals(30, me.coins);
        assertEquals(20, bob.coins);
    }

    @Test
    public void theUserSearchStillReturnsThePickAfterTheScreenTurns() {
        signIn().coins = 50;
        Store.Account bob = otherUser("Bobby Turned");
        TransferCoinActivity transfer = openTransfer("50");
        long now = SystemClock.uptimeMillis();
        // The touch is sent by hand here, not through pickRecipient, so the search screen can be
        // driven and recreated step by step.
        transfer.ringIdEdit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The intent is peeked and kept, so it stays available both for building the search screen
        // below and for receiveResult later.
        Intent searchIntent = shadowOf(transfer).peekNextStartedActivityForResult().intent;
        ActivityController<ReferrerSearchActivity> screen = Robolectric.buildActivity(ReferrerSearchActivity.class, shadowOf(transfer).getNextStartedActivity()).setup();
        ((EditText) screen.get().findViewById(R.id.searchEt)).setText(bob.name);
        waitUntil("the search results", () -> row(screen.get().findViewById(R.id.add_contact_recyclerview), R.id.friend_visible_name, bob.name) != null, 10000);
        // recreate destroys and rebuilds the activity as a configuration change would; the search
        // must come back with the same results.
        ReferrerSearchActivity search = screen.recreate().get(); // turned: the search text and its results come back
        RecyclerView results = search.findViewById(R.id.add_contact_recyclerview);
        waitUntil("the search results again", () -> row(results, R.id.friend_visible_name, bob.name) != null, 10000);
        row(results, R.id.friend_visible_name, bob.name).findViewById(R.id.friend_visible_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The pick is delivered to the transfer screen by hand, with the original request intent.
        shadowOf(transfer).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(String.valueOf(bob.ringId).substring(2), transfer.ringIdEdit.getText().toString());
    }

    @Test
    public void formRefusesAMissingZeroOrTooLargeAmountAndAMissingRecipient() {
        Store.Account me = signIn();
        me.coins = 50;
        TransferCoinActivity transfer = openTransfer("50");
        // Checks go in this order: no amount gives one toast and 0 gives another. Then 51, over
        // the 50 balance, gives a dialog, and 50 passes the amount checks but is refused for the
        // missing recipient.
        transfer.sendButton.performClick();
        assertEquals(transfer.getString(R.string.validation_msg_transfer_gold_coin_amount), ShadowToast.getTextOfLatestToast());
        transfer.amountEdit.setText("0");
        transfer.sendButton.performClick();
        assertEquals(transfer.getString(R.string.transfer_zero_amount), ShadowToast.getTextOfLatestToast());
        transfer.amountEdit.setText("51");
        transfer.sendButton.performClick();
        assertEquals(transfer.getString(R.string.insufficient_coin_balance_to_transfer), dialogText());
        transfer.amountEdit.setText("50");
        transfer.sendButton.performClick();
        assertEquals(transfer.getString(R.string.validation_msg_transfer_recipant_ringid), ShadowToast.getTextOfLatestToast());
        // The balance is untouched after all four refusals.
        assertEquals(50, me.coins);
    }

    @Test
    public void goldCoinsReachTheUserPickedButNotMoreThanTheBalance() {
        Store.Account me = signIn();
        me.gold = 5;
        Store.Account ann = otherUser("Annie Gold");
        TransferGoldCoinActivity transfer = openGoldTransfer(ann.name);
        EditText amount = transfer.findViewById(R.id.edt_txt_transfer_amount);
        // 6 is one more than the 5 gold balance, so the insufficient-balance dialog shows.
        amount.setText("6");
        transfer.findViewById(R.id.btn_send_gold_coin).performClick();
        assertEquals(transfer.getString(R.string.insufficient_goldcoin_balance_to_transfer), dialogText());
        amount.setText("2");
        transfer.findViewById(R.id.btn_send_gold_coin).performClick();
        confirm();
        // Gold amounts are shown with a decimal, so 2 reads "2.0".
        waitUntil("the transfer", () -> ("2.0 sent to " + ann.name).equals(dialogText()), 10000);
        // Gold balances are floating point, hence the 1e-9 delta: 5 - 2 = 3.
        assertEquals(3, me.gold, 1e-9);
        assertEquals(2, ann.gold, 1e-9);
    }

    @Test
    public void theGoldSendButtonStaysOffUntilTheTransferIsAnswered() {
        Store.Account me = signIn();
        me.gold = 5;
        Store.Account ann = otherUser("Annie Once");
        TransferGoldCoinActivity transfer = openGoldTransfer(ann.name);
        ((EditText) transfer.findViewById(R.id.edt_txt_transfer_amount)).setText("2");
        View send = transfer.findViewById(R.id.btn_send_gold_coin);
        send.performClick();
        confirm();
        assertFalse(send.isEnabled()); // a second tap while the transfer is pending sends nothing
        waitUntil("the transfer", () -> ("2.0 sent to " + ann.name).equals(dialogText()), 10000);
        // Enabled again once the transfer has been answered.
        assertTrue(send.isEnabled());
        assertEquals(3, me.gold, 1e-9);
    }

    @Test
    public void aGiftReachesTheUserPickedInTheSearch() {
        Store.Account me = signInFromHome(); // Home keeps the server's gift list
        me.coins = 50;
        Store.Account bob = otherUser("Bobby Gift");
        GiveGiftActivity gifts = pickHeart(50);
        pickUser(gifts, () -> gifts.findViewById(R.id.send_gift_button).performClick(), bob.name);
        // An empty pendingRequestId shows the screen has had its answer; the Heart's 5 coins reach
        // the recipient's gift coins.
        waitUntil("the gift", () -> bob.giftCoins == 5 && gifts.pendingRequestId.isEmpty(), 10000);
        // 50 - 5 = 45, both in the store and on the screen.
        assertEquals(45, me.coins);
        assertEquals("45", gifts.myCoinView.getText().toString());
    }

    @Test
    public void aGiftBeyondTheBalanceOffersRechargeAndFreeCoins() {
        signInFromHome().coins = 2;
        // With 2 coins the 5-coin Heart cannot be afforded, so picking it opens the
        // not-enough-coins dialog at once.
        GiveGiftActivity gifts = pickHeart(2);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(gifts.getString(R.string.not_enough_coin), text(alert.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("Recharge", text(alert.getWindow().getDecorView(), R.id.live_dialog_recharge));
        TextView earn = alert.findViewById(R.id.live_earn_free_coins);
        assertTrue(earn.isShown());
        assertEquals("Earn free coins", earn.getText().toString());
        earn.performClick();
        // Earn free coins must lead to the wallet screen.
        startNext(gifts, HomeWalletActivity.class);
    }

    static View bundleRow(GiveDonationActivity donation, long amount) {
        // Returns null rather than throwing while the sheet or its view is not there yet, so it
        // can be polled inside waitUntil.
        DonationBundleSheet sheet = fragment(donation, DonationBundleSheet.class);
        // The row is found by its amount text, formatted with the same dbi_coin_count string
        // resource.
        View row = sheet == null || sheet.getView() == null ? null
                : row(sheet.getView().findViewById(R.id.dblf_RV), R.id.dbi_coin_amount_TV, donation.getString(R.string.dbi_coin_count, amount));
        // The clickable layout inside the row is returned, not the text view that matched.
        return row == null ? null : row.findViewById(R.id.dbi_main_RL);
    }

    @Test
    public void aDonationReachesThePageButNotMoreThanTheBalance() {
        Store.Account me = signIn();
        me.coins = 60;
        Store.Account page = otherUser("Helping Hands");
        Store.Stream live = WatchLiveTest.liveStreamOf("Asha Rahman");
        ShadowChoreographer.setPaused(true); // the live loops its loading animation: frames come only as waitUntil moves the clock
        try {
            DonationPageStreamListActivity pageStreams = WatchLiveTest.openDonationPage(me, live, page);
            pageStreams.findViewById(R.id.btn_donate_now).performClick();
            GiveDonationActivity donation = startNext(pageStreams, GiveDonationActivity.class);
            waitUntil("the balance", () -> donation.myCoinCount == 60, 10000);
            donation.donateAmountView.performClick();
            waitUntil("the donation amounts", () -> bundleRow(donation, 100) != null, 10000);
            // 100 exceeds the 60-coin balance, so the refusal dialog shows; 50 then fits.
            bundleRow(donation, 100).performClick();
            assertEquals(donation.getString(R.string.insufficient_coin_balance_to_donate), dialogText());
            bundleRow(donation, 50).performClick();
            donation.doneButton.performClick();
            confirm();
            waitUntil("the donation", () -> page.giftCoins == 50, 10000);
            // 60 - 50 = 10.
            assertEquals(10, me.coins);
        } finally {
            // Runs even when the test fails, clearing the donation page id on the store's stream
            // so it does not carry over.
            live.donationPageId = 0;
        }
    }

    @Test
    public void theDonationAmountsStillPickAfterTheScreenTurns() {
        signIn().coins = 60;
        Store.Account page = otherUser("Turning Hands");
        // Built straight from an intent with the page's id and name, without going through a live.
        ActivityController<GiveDonationActivity> screen = Robolectric.buildActivity(GiveDonationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiveDonationActivity.class).putExtra(ProfileIntentKeys.EXTRA_PAGE_ID, page.utId)
                        .putExtra(ProfileIntentKeys.EXTRA_NAME, page.name)).setup();
        waitUntil("the balance", () -> screen.get().myCoinCount == 60, 10000);
        screen.get().donateAmountView.performClick();
        waitUntil("the donation amounts", () -> bundleRow(screen.get(), 50) != null, 10000);
        // Recreated while the amounts sheet is open; the balance and the sheet must both come
        // back.
        GiveDonationActivity donation = screen.recreate().get(); // turned with the amounts open
        waitUntil("the balance again", () -> donation.myCoinCount == 60, 10000);
        waitUntil("the donation amounts again", () -> bundleRow(donation, 50) != null, 10000);
        bundleRow(donation, 50).performClick();
        // Picking 50 in the rebuilt sheet fills the amount and enables the done button.
        assertEquals("50", donation.donateAmountView.getText().toString());
        assertTrue(donation.doneButton.isEnabled());
    }
}
