package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cardgateway.standin.CardGateway;
import com.lantazo.live.R;
import com.lantazo.wallet.WalletTestSupport;
import com.torriren.sslcommerzlibrary.a.a.r;
import com.torriren.sslcommerzlibrary.model.b.b_2;
import com.torriren.sslcommerzlibrary.model.b.e_2;
import com.torriren.sslcommerzlibrary.model.c.j;
import com.torriren.sslcommerzlibrary.model.util.PreferenceHelper;
import com.torriren.sslcommerzlibrary.view.c.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J39: the card payment screen as the payment builder opens it, against the card gateway stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends WalletTestSupport {

    private final List<String> outcome = new ArrayList<>();

    private MainUIActivity open() {
        CardGateway.setPaidForTest(false);
        MainUIActivity ui = startWith(MainUIActivity.class, host -> {
            PreferenceHelper.setPreferenceLanguageValue(host, "en");
            a_2.getInstance(host).addSSLCommerzInitialization(new e_2("store1", "secret", 4.49, "BDT", "tran-1", "COIN_PAYMENT", "TESTBOX"))
                    .addCustomerInfoInitializer(new b_2("Ann", "ann@example.com", "", "", "Dhaka", "BD", "+8801700000000"))
                    .buildApiCall(new r() {
                        public void transactionSuccess(j data) { outcome.add("paid"); }
                        public void transactionFail(String error) { outcome.add("fail " + error); }
                        public void merchantValidationError(String error) { outcome.add("invalid " + error); }
                    });
            waitUntil("the session", () -> shadowOf(host).peekNextStartedActivity() != null, 5000);
        });
        waitUntil("the card page", () -> ui.findViewById(R.id.cardNumberEditText) != null, 5000);
        return ui;
    }

    @Test
    public void badCardNumberIsRefusedAndAGoodCardIsDeclinedUnpaid() {
        MainUIActivity ui = open();
        assertEquals("store1", ui.storeNameText.getText().toString());
        assertEquals("Pay BDT 4.49", ui.payButton.getText().toString());
        EditText number = ui.findViewById(R.id.cardNumberEditText);
        number.setText("4111 1111 1111 1112");
        assertEquals("Invalid card number", ShadowToast.getTextOfLatestToast());
        ((EditText) ui.findViewById(R.id.expiryDateEditText)).setText("12/39");
        ((EditText) ui.findViewById(R.id.cvvEditText)).setText("123");
        ((EditText) ui.findViewById(R.id.cardHolderEditText)).setText("Ann");
        assertFalse(ui.payButton.isEnabled());

        number.setText("4111 1111 1111 1111");
        assertTrue(ui.payButton.isEnabled());
        ui.payButton.performClick();
        waitUntil("the gateway's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("declined"), 5000);
        assertNull(shadowOf(ui).getNextStartedActivity());
        ui.onBackPressed();
        assertEquals("fail The payment was cancelled by the user", outcome.get(0));
    }

    @Test
    public void languageToggleAndTheFaqOffersAndSupportScreens() {
        MainUIActivity ui = open();
        ui.languageToggleImage.performClick();
        assertEquals("জিজ্ঞাসা", ui.faqButton.getText().toString());
        ui.languageToggleImage.performClick();
        assertEquals("FAQ", ui.faqButton.getText().toString());

        ui.faqButton.performClick();
        Intent faq = shadowOf(ui).peekNextStartedActivity();
        assertEquals("https://gateway.example/faq", faq.getStringExtra("url"));
        startNext(ui, FAQActivity.class);
        ui.offersButton.performClick();
        SSLOffersActivity offers = startNext(ui, SSLOffersActivity.class);
        waitUntil("no offers", () -> offers.emptyText.getVisibility() == View.VISIBLE, 5000);
        ui.supportButton.performClick();
        SupportActivity support = startNext(ui, SupportActivity.class);
        assertEquals("support@gateway.example", support.emailText.getText().toString());
        assertEquals(View.GONE, support.phoneRow.getVisibility());
    }
}
