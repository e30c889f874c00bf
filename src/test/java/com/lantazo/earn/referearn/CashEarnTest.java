/*
 * Runs the cash wallet's cash-out and add-referrer flows against Store accounts. cashOut opens
 * CashEarnActivity from the Earn tab and waits for the given cash text. It then picks the first
 * cash-out method and fills the form, whose first field arrives prefilled with the minimum "10",
 * with a mobile number before sending. The tests then read account fields back: cash and cashOuts
 * after a cash-out, and referrerUtId after adding a referrer, which may only succeed once.
 */
package com.lantazo.earn.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.wallet.WalletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Cashing out the cash earnings to a mobile wallet; adding a referrer found with the search, once. */
@RunWith(RobolectricTestRunner.class)
public class CashEarnTest extends WalletTestSupport {

    /** The cash earnings, once they show the cash; a cash-out of the minimum (the amount field holds it) to a mobile wallet. */
    static void cashOut(String cash, String mobile) {
        CashEarnActivity earn = fromEarnTab(CashEarnActivity.class, R.id.linear_cash_amount);
        waitUntil("the cash wallet", () -> cash.equals(text(earn, R.id.total_cash_tv)), 10000);
        earn.findViewById(R.id.btn_cashout).performClick();
        // cashOutDialog stays null until the methods are loaded.
        waitUntil("the cash-out methods", () -> earn.cashOutDialog != null, 10000);
        ((RecyclerView) earn.cashOutDialog.findViewById(R.id.methods_recyclview)).getChildAt(0).performClick();
        earn.cashOutDialog.findViewById(R.id.next_btn).performClick();
        // After Next, the latest dialog is the form for the chosen method.
        Dialog form = ShadowDialog.getLatestDialog();
        ViewGroup fields = form.findViewById(R.id.payment_item_holder);
        // The minimum arrives prefilled, so each cash-out asks for 10.
        assertEquals("10", text(fields.getChildAt(0), R.id.num_or_amount_edit_txt));
        ((EditText) fields.getChildAt(1).findViewById(R.id.num_or_amount_edit_txt)).setText(mobile);
        // Sending is all cashOut does; each test checks the outcome itself.
        form.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void cashOutSendsTheMinimumToTheMobileWallet() {
        Store.Account me = signInFromHome();
        me.cash = 25;
        cashOut("25", "01700000001");
        waitUntil("the cash-out", () -> "Your cash-out request was received".equals(dialogText()), 10000);
        // 25 - 10 leaves 15; cash is a double, hence the tolerance.
        assertEquals(15, me.cash, 1e-9);
        // The stored fields keep the form's order, so index 1 holds the mobile number typed into
        // the second field.
        assertEquals("01700000001", me.cashOuts.get(0).getAsJsonArray("fields").get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void cashOutBelowTheMinimumIsRefusedBeforeSending() {
        Store.Account me = signInFromHome();
        me.cash = 5;
        cashOut("5", "01700000001");
        // 5 is below the minimum 10, so the refusal comes before anything is sent and no cash-out
        // is recorded.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.insuff_balance_msg), dialogText());
        assertTrue(me.cashOuts.isEmpty());
    }

    @Test
    public void aReferrerFoundWithTheSearchIsAddedOnce() {
        Store.Account me = signInFromHome();
        Store.Account carla = otherUser("Carla Referrer");
        // READ_CONTACTS is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        CashEarnActivity earn = fromEarnTab(CashEarnActivity.class, R.id.linear_cash_amount);
        earn.findViewById(R.id.add_referrer_btn).performClick();
        AddReferrerActivity add = startNext(earn, AddReferrerActivity.class);
        add.findViewById(R.id.add_referrer_submit_btn).performClick();
        // Submitting before a user is chosen shows the add-referrer prompt.
        assertEquals(add.getString(R.string.add_reffer_txt), dialogText());

        RecyclerView digits = add.findViewById(R.id.ringid_number_recycler);
        // The first item of the digit list opens the user search, where Carla is chosen.
        pickUser(add, () -> digits.getChildAt(0).performClick(), carla.name);
        add.findViewById(R.id.add_referrer_submit_btn).performClick();
        waitUntil("the referrer", () -> (carla.name + " is now your referrer").equals(dialogText()), 10000);
        // The store now links Carla as this account's referrer.
        assertEquals(carla.utId, me.referrerUtId);
        add.findViewById(R.id.add_referrer_submit_btn).performClick();
        // A second submit after success must be refused with a toast.
        waitUntil("the refusal", () -> "You already have a referrer".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
