package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.walletgold.TransferGoldCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** J41, J44: sending coins to a user found with the user search; what the form refuses before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferCoinTest extends WalletTestSupport {

    static Store.Account otherUser(String name) {
        synchronized (server.store()) {
            return server.store().newAccount(0, name);
        }
    }

    /** Touches the recipient field, then picks the user as {@link #pickUser} does. */
    static void pickRecipient(Activity form, android.view.View field, String query) {
        long now = SystemClock.uptimeMillis();
        pickUser(form, () -> field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)), query);
    }

    /** Opens the user search from the form as the given action does, searches the query, and picks the first result. */
    static void pickUser(Activity form, Runnable openSearch, String query) {
        openSearch.run();
        Intent searchIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        ReferrerSearchActivity search = startNext(form, ReferrerSearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).setText(query);
        RecyclerView results = search.findViewById(R.id.add_contact_recyclerview);
        waitUntil("the search results", () -> results.getChildCount() > 0, 10000);
        results.getChildAt(0).findViewById(R.id.friend_visible_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(form).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    @Test
    public void coinsReachTheUserPickedInTheSearch() {
        Store.Account me = signIn();
        me.coins = 50;
        Store.Account bob = otherUser("Bobby Transfer");
        HomeWalletActivity wallet = WalletHomeTest.openWallet();
        waitUntil("the wallet info", () -> "50".equals(WalletHomeTest.text(wallet.findViewById(R.id.scrollview_wallet), R.id.mycoin_container, R.id.total_coin_tv)), 10000);
        wallet.findViewById(R.id.coin_transfer_button).performClick();
        TransferCoinActivity transfer = startNext(wallet, TransferCoinActivity.class);

        pickRecipient(transfer, transfer.ringIdEdit, "Bobby");
        assertEquals(String.valueOf(bob.ringId).substring(2), transfer.ringIdEdit.getText().toString());
        transfer.amountEdit.setText("20");
        transfer.sendButton.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on).performClick();
        waitUntil("the transfer", () -> ("20 coins sent to " + bob.name).equals(dialogText()), 10000);
        assertEquals(30, me.coins);
        assertEquals(20, bob.coins);
    }

    @Test
    public void formRefusesAMissingOrTooLargeAmountAndAMissingRecipient() {
        Store.Account me = signIn();
        me.coins = 50;
        HomeWalletActivity wallet = WalletHomeTest.openWallet();
        waitUntil("the wallet info", () -> "50".equals(WalletHomeTest.text(wallet.findViewById(R.id.scrollview_wallet), R.id.mycoin_container, R.id.total_coin_tv)), 10000);
        wallet.findViewById(R.id.coin_transfer_button).performClick();
        TransferCoinActivity transfer = startNext(wallet, TransferCoinActivity.class);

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
        assertEquals(50, me.coins);
    }

    @Test
    public void goldCoinsReachTheUserPickedButNotMoreThanTheBalance() {
        Store.Account me = signIn();
        me.gold = 5;
        Store.Account ann = otherUser("Annie Gold");
        HomeWalletActivity wallet = WalletHomeTest.openWallet();
        android.view.View gold = wallet.findViewById(R.id.my_gold_coin_container);
        waitUntil("the gold wallet", () -> gold.findViewById(R.id.price_rate_layout).getVisibility() == android.view.View.VISIBLE, 10000);
        gold.findViewById(R.id.btn_transfer).performClick();
        TransferGoldCoinActivity transfer = startNext(wallet, TransferGoldCoinActivity.class);

        pickRecipient(transfer, transfer.findViewById(R.id.edt_txt_ringid), "Annie");
        ((EditText) transfer.findViewById(R.id.edt_txt_transfer_amount)).setText("6");
        transfer.findViewById(R.id.btn_send_gold_coin).performClick();
        assertEquals(transfer.getString(R.string.insufficient_goldcoin_balance_to_transfer), dialogText());
        ((EditText) transfer.findViewById(R.id.edt_txt_transfer_amount)).setText("2");
        transfer.findViewById(R.id.btn_send_gold_coin).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on).performClick();
        waitUntil("the transfer", () -> ("2.0 sent to " + ann.name).equals(dialogText()), 10000);
        assertEquals(3, me.gold, 1e-9);
        assertEquals(2, ann.gold, 1e-9);
    }
}
