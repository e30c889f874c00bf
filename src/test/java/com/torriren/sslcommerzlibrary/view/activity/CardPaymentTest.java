/*
 * Checks the card payment screen as a user reaches it. The user signs in from Home, Home is opened
 * again for its settings, the purchase screen's Card row is chosen, and its second bundle is
 * tapped. open then waits for the card form to appear. The tests drive MainUIActivity's card
 * fields, pay button and language toggle. They check that a declined payment starts nothing and
 * leaves the coins at 0.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.wallet.WalletPurchaseTest;
import com.lantazo.wallet.WalletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The card payment screen as the purchase screen opens it, against the card gateway stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends WalletTestSupport {

    /** The card screen as the purchase screen's card payment opens it for a bundle of 4.49 BDT. */
    private MainUIActivity open() {
        openHome(); // fetches the settings, which hold the card gateway account
        RecyclerView bundles = WalletPurchaseTest.openPurchase("Card");
        // Bundle index 1 is the one priced 4.49 BDT, as the pay button text confirms.
        bundles.getChildAt(1).performClick();
        Activity purchase = (Activity) bundles.getContext();
        waitUntil("the card screen", () -> shadowOf(purchase).peekNextStartedActivity() != null, 10000);
        MainUIActivity ui = startNext(purchase, MainUIActivity.class);
        // The number field exists only once the card page has loaded, so the test waits for it.
        waitUntil("the card page", () -> ui.findViewById(R.id.cardNumberEditText) != null, 5000);
        return ui;
    }

    @Test
    public void badCardNumberIsRefusedAndAGoodCardIsDeclinedUnpaid() {
        Store.Account me = signInFromHome();
        MainUIActivity ui = open();
        assertEquals("Pay BDT 4.49", ui.payButton.getText().toString());
        // The server already holds the purchase record before any card is entered.
        assertEquals(1, me.purchases.get(0).get("sts").getAsInt());
        EditText number = ui.findViewById(R.id.cardNumberEditText);
        // This number differs from the accepted one only in its last digit. It is refused with a
        // toast as soon as it is typed.
        number.setText("4111 1111 1111 1112");
        assertEquals("Invalid card number", ShadowToast.getTextOfLatestToast());
        ((EditText) ui.findViewById(R.id.expiryDateEditText)).setText("12/39");
        ((EditText) ui.findViewById(R.id.cvvEditText)).setText("123");
        ((EditText) ui.findViewById(R.id.cardHolderEditText)).setText("Ann");
        // Even with the other three fields filled, the bad number alone keeps Pay disabled.
        assertFalse(ui.payButton.isEnabled());

        // Changing only the number to a valid one enables Pay.
        number.setText("4111 1111 1111 1111");
        assertTrue(ui.payButton.isEnabled());
        ui.payButton.performClick();
        // String.valueOf turns a missing toast into "null", so contains never runs on null while
        // the wait polls.
        waitUntil("the gateway's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("declined"), 5000);
        // After the decline no screen is started and the coins stay at 0.
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertEquals(0, me.coins);
    }

    @Test
    public void languageToggleAndTheFaqOffersAndSupportScreensOpen() {
        signInFromHome();
        MainUIActivity ui = open();
        // Each tap switches the FAQ label between Bengali and English.
        ui.languageToggleImage.performClick();
        assertEquals("জিজ্ঞাসা", ui.faqButton.getText().toString());
        ui.languageToggleImage.performClick();
        assertEquals("FAQ", ui.faqButton.getText().toString());

        ui.faqButton.performClick();
        // Each button starts its own screen from ui, so startNext is called once after each click,
        // in click order.
        startNext(ui, FAQActivity.class);
        ui.offersButton.performClick();
        startNext(ui, SSLOffersActivity.class);
        ui.supportButton.performClick();
        startNext(ui, SupportActivity.class);
    }
}
