/*
 * Checks the wallet screens beyond the home: cash-out from cash and from gold, gift-coin
 * conversion, PIN creation and entry, number verification, the referrer view, and the earning
 * rules' invite and share screens. Some screens are built directly by open with the extras their
 * callers would pass; others are reached from the wallet home through WalletHomeTest.openWallet.
 * Outcomes are read back from the signed-in Store.Account's cash, gold, coins, giftCoins and
 * cashOuts. typePin is shared by the PIN test's create and enter phases.
 */
package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.widgets.PinEntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Cash out (gold from the wallet), coin conversion, wallet PIN, user verification, referrer, and the invite and share screens of the earning rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoreScreensTest extends WalletTestSupport {

    @Test
    public void paypalCashOutSendsTheWholeBalanceButNotToABadAddress() {
        Store.Account me = signIn();
        me.cash = 25;
        // The cash-out limit of 25 equals the account's cash, and the screen shows it as the
        // amount.
        WalletCashOutActivity cashOut = open(WalletCashOutActivity.class, new Intent().putExtra("CASH_OUT_LIMIT", 25L));
        assertEquals("25", text(cashOut, R.id.cash_out_amount_TV));
        ((EditText) cashOut.findViewById(R.id.paypal_email_address_ET)).setText("pay@example");
        ((EditText) cashOut.findViewById(R.id.paypal_user_email_ET)).setText("me@example.com");
        // This first confirm uses pay@example, which fails the e-mail check. The screen answers
        // with a toast and records no cash-out.
        cashOut.findViewById(R.id.cash_out_confirm_BTN).performClick();
        assertEquals(cashOut.getString(R.string.signin_email_not_valid), ShadowToast.getTextOfLatestToast());
        ((EditText) cashOut.findViewById(R.id.paypal_email_address_ET)).setText("pay@example.com");
        cashOut.findViewById(R.id.cash_out_confirm_BTN).performClick();
        // The wait is on the account's cash-out list. Cash then drops from 25 to 0.
        waitUntil("the cash-out", () -> me.cashOuts.size() == 1, 10000);
        // The 1e-9 delta compares the double cash value without requiring exact equality.
        assertEquals(0, me.cash, 1e-9);
    }

    @Test
    public void goldCashOutSendsTheAmountToTheMethodPicked() {
        Store.Account me = signIn();
        me.gold = 5;
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        View gold = wallet.findViewById(R.id.my_gold_coin_container);
        // The cash-out button is used only after the gold rate has loaded.
        waitUntil("the gold wallet", () -> gold.findViewById(R.id.price_rate_layout).getVisibility() == View.VISIBLE, 10000);
        gold.findViewById(R.id.btn_cashout).performClick();
        // The methods appear as a dialog, found through the newest dialog that Robolectric tracks.
        waitUntil("the cash-out methods", () -> ShadowDialog.getLatestDialog() instanceof PaymentMethodDialog, 10000);
        Dialog methods = ShadowDialog.getLatestDialog();
        ((RecyclerView) methods.findViewById(R.id.methods_recyclview)).getChildAt(0).performClick();
        // Picking the first method and then Next makes the form the newest dialog, which is read
        // next.
        methods.findViewById(R.id.next_btn).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The form's inputs are children of one holder. Child 0 takes the amount, 2, and child 1
        // takes the number.
        ViewGroup fields = form.findViewById(R.id.payment_item_holder);
        ((EditText) fields.getChildAt(0).findViewById(R.id.num_or_amount_edit_txt)).setText("2");
        ((EditText) fields.getChildAt(1).findViewById(R.id.num_or_amount_edit_txt)).setText("01700000001");
        form.findViewById(R.id.send_btn).performClick();
        waitUntil("the cash-out", () -> "Your cash-out request was received".equals(dialogText()), 10000);
        // Gold drops from 5 to 3 by the 2 typed.
        assertEquals(3, me.gold, 1e-9);
        // Both the methods dialog and the form are dismissed once the request is sent.
        assertFalse(methods.isShowing() || form.isShowing());
        gold.findViewById(R.id.btn_cashout).performClick(); // a second cash-out offers the methods again
        // The second wait needs a PaymentMethodDialog other than methods. This shows the second
        // click builds a new dialog.
        waitUntil("the cash-out methods again", () -> ShadowDialog.getLatestDialog() instanceof PaymentMethodDialog && ShadowDialog.getLatestDialog() != methods, 10000);
    }

    @Test
    public void giftCoinsConvertToCoinsLessTheFeeButNotMoreThanOwned() {
        Store.Account me = signIn();
        me.giftCoins = 1000;
        WalletCoinConversionActivity convert = open(WalletCoinConversionActivity.class, new Intent().putExtra("GIFT_COIN_BALANCE", 1000L));
        Spinner bundles = convert.findViewById(R.id.giftCoinSpinner);
        // Two bundles are offered. Index 1 needs 5000 gift coins; index 0 is checked below.
        waitUntil("the conversion bundles", () -> bundles.getAdapter() != null && bundles.getAdapter().getCount() == 2, 10000);
        bundles.setSelection(1);
        // Idling the main looper delivers the spinner's selection callback before the button state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(convert.findViewById(R.id.coin_convert_BTN).isEnabled()); // 5000 is more than the 1000 owned
        bundles.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Bundle 0 takes all 1000 gift coins, as giftCoins reaching 0 shows, and yields 900 coins,
        // so the fee is 100.
        assertEquals("900", text(convert, R.id.converted_coin_TV));
        convert.findViewById(R.id.coin_convert_BTN).performClick();
        // The convert button asks first; confirm taps yes on that dialog.
        confirm();
        waitUntil("the conversion", () -> me.coins == 900, 10000);
        assertEquals(0, me.giftCoins);
    }

    /** Types the PIN; a new PIN is confirmed with the keyboard's done key. */
    static void typePin(WalletPinLoginActivity screen, String pin, boolean done) {
        // The PIN view's last child is the text field that receives the digits. setText fills in
        // the whole PIN at once.
        PinEntryView view = screen.findViewById(R.id.walletLocalPasswordView);
        EditText input = (EditText) view.getChildAt(view.getChildCount() - 1);
        input.setText(pin);
        // The create phase sends the done action; the enter phase is checked with the digits
        // alone.
        if (done) input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void pinIsCreatedTwiceAlikeThenOpensTheWalletOnlyWhenRight() {
        signIn();
        WalletPinLoginActivity create = open(WalletPinLoginActivity.class, new Intent());
        assertEquals("Please create your Pin", create.pinPromptText.getText().toString());
        typePin(create, "1234", true);
        assertEquals("Please Confirm your Pin", create.pinPromptText.getText().toString());
        // A second PIN of 1235 that differs gives the mismatch prompt. The next 1234 is then taken
        // as the confirmation.
        typePin(create, "1235", true);
        assertEquals("Pin doesn't match", create.pinPromptText.getText().toString());
        typePin(create, "1234", true);
        // Matching PINs lead on to the wallet home.
        startNext(create, HomeWalletActivity.class);

        // A new PIN screen now finds the saved PIN and asks for it instead of creating one.
        WalletPinLoginActivity enter = open(WalletPinLoginActivity.class, new Intent());
        assertEquals("Please enter your Pin", enter.pinPromptText.getText().toString());
        // 9999 is judged as soon as it is typed. It shows Invalid Pin! and makes the wrong-attempt
        // text visible.
        typePin(enter, "9999", false);
        assertEquals("Invalid Pin!", enter.pinPromptText.getText().toString());
        assertEquals(View.VISIBLE, enter.wrongAttemptText.getVisibility());
        typePin(enter, "1234", false);
        startNext(enter, HomeWalletActivity.class);
    }

    @Test
    public void anUnverifiedNumberIsAskedToBeVerifiedFirst() {
        signIn();
        WalletUserVerificationActivity verify = open(WalletUserVerificationActivity.class, new Intent());
        verify.findViewById(R.id.verifyUserNumberButton).performClick();
        // Idling runs the pending main-thread work, so the alert is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert's message is found through its window's decor view.
        assertEquals(verify.getString(R.string.verify_number_alert), text(alert.getWindow().getDecorView(), R.id.tv_message));
        alert.findViewById(R.id.tv_ok).performClick();
        // OK finishes the verification screen itself.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void referrerScreenShowsTheReferrer() {
        signIn();
        WalletReferrerActivity referrer = open(WalletReferrerActivity.class, new Intent().putExtra("MY_REFERRER_NAME", "Carla Referrer")
                .putExtra("MY_REFERRER_UID", "2110000123").putExtra("MY_REFERRER_ADDED_TIME", System.currentTimeMillis()));
        assertEquals("Carla Referrer", text(referrer, R.id.my_ref_name));
        // The expected uid comes from the screen's own formatter. The test checks that the
        // formatted uid is shown, not what the format is.
        assertEquals(referrer.getUserFormattedId("2110000123"), text(referrer, R.id.my_ref_uid));
    }

    @Test
    public void earningRulesOpenTheInviteAndShareScreens() {
        signIn();
        // A device app that accepts shared text is registered for the share rule.
        installChatApp();
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        RecyclerView rules = wallet.findViewById(R.id.rule_list_recycler);
        // The adapter must hold two rules, but only the first has to be laid out.
        waitUntil("the earning rules", () -> rules.getAdapter() != null && rules.getAdapter().getItemCount() == 2 && rules.getChildCount() > 0, 10000);
        assertEquals("Invite friends", text(rules.getChildAt(0), R.id.rule_name_tv));
        rules.getChildAt(0).findViewById(R.id.rule_action_btn).performClick();
        InviteFriendOnlyActivity invite = startNext(wallet, InviteFriendOnlyActivity.class);
        assertEquals(invite.getString(R.string.invite_friend), text(invite, R.id.actvt_feeds_actionbar_title));
        // The second rule may be off screen. The list scrolls to it and waits for its holder
        // before the tap.
        rules.scrollToPosition(1);
        waitUntil("the second rule", () -> rules.findViewHolderForAdapterPosition(1) != null, 3000);
        rules.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rule_action_btn).performClick();
        // Both rule buttons start their screens from the wallet, so startNext is called on wallet
        // each time.
        WalletMoreShareActivity share = startNext(wallet, WalletMoreShareActivity.class);
        assertEquals(share.getString(R.string.more_share), text(share, R.id.actionbar_title));
    }
}
