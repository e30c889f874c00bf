package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.lantazo.live.R;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** J39: buying a coin bundle with each payment type; every purchase stays unpaid unless paid from the cash wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletPurchaseTest extends WalletTestSupport {

    @After
    public void unpaidStore() {
        IInAppBillingService.StandIn.reset();
    }

    /** The purchase screen as a row of the payment methods list opens it, once its bundles are listed. */
    static WalletPurchaseActivity openPurchase(int paymentType, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPurchaseActivity.class)
                .putExtra("RING_WALLET_PAYMENT_TYPE", paymentType).putExtra("RING_WALLET_PAYMENT_TITLE", title)
                .putExtra("RING_WALLET_EMAIL_MANDATORY", false).putExtra("IS_GOLD_COIN", false);
        forgetStartedActivities();
        WalletPurchaseActivity purchase = Robolectric.buildActivity(WalletPurchaseActivity.class, intent).setup().get();
        waitUntil("the bundles and the balance", () -> bundles(purchase).getChildCount() == 3
                && purchase.totalBalanceView.getText().length() > 0, 10000);
        return purchase;
    }

    static RecyclerView bundles(WalletPurchaseActivity purchase) {
        return purchase.findViewById(R.id.purchase_rate_recycler_view);
    }

    @Test
    public void cashWalletPaysWhatItCoversAndRefusesMore() {
        Store.Account me = signIn();
        me.cash = 5;
        WalletPurchaseActivity purchase = openPurchase(10, "Cash wallet");
        bundles(purchase).getChildAt(0).performClick();
        waitUntil("the exchange", () -> "100 coins added".equals(dialogText()), 10000);
        assertEquals(100, me.coins);
        assertEquals(4.01, me.cash, 1e-9);

        bundles(purchase).getChildAt(2).performClick(); // 8.49 USD, more than the wallet holds
        assertEquals(purchase.getString(R.string.insuff_cash_balance), dialogText());
        assertEquals(100, me.coins);
    }

    @Test
    public void inAppBillingStaysUnpaidAndAForgedReceiptIsRefused() {
        Store.Account me = signIn();
        WalletPurchaseActivity purchase = openPurchase(2, "Google Play");
        waitUntil("billing set-up", () -> purchase.iabReady, 5000);
        bundles(purchase).getChildAt(0).performClick();
        assertNull(shadowOf(purchase).getNextStartedActivity());

        // A test's own call opens the store's purchase screen; it answers with a receipt the app cannot verify.
        IInAppBillingService.StandIn.setPaid(PendingIntent.getActivity(purchase, 0, new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE));
        bundles(purchase).getChildAt(0).performClick();
        String receipt = "{\"productId\":\"coin_100\",\"purchaseToken\":\"t1\",\"developerPayload\":\"" + me.utId + ",coin_100\"}";
        purchase.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", receipt).putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk"));
        waitUntil("the reply", () -> true, 500);
        assertEquals(0, me.coins);
        assertTrue(me.purchases.isEmpty());
    }

    @Test
    public void cardPaymentOpensTheCardScreenForAnUnpaidPurchase() {
        Store.Account me = signInFromHome();
        openHome(); // fetches the settings with the card gateway account
        WalletPurchaseActivity purchase = openPurchase(1, "Card");
        bundles(purchase).getChildAt(1).performClick();
        waitUntil("the card screen", () -> shadowOf(purchase).peekNextStartedActivity() != null, 10000);
        MainUIActivity card = startNext(purchase, MainUIActivity.class);
        assertEquals("Pay BDT 4.49", ((android.widget.Button) card.findViewById(R.id.payButton)).getText().toString());
        assertEquals(1, me.purchases.size());
        assertEquals(1, me.purchases.get(0).get("sts").getAsInt());
        assertEquals(0, me.coins);
    }

    @Test
    public void webPaymentOpensThePaymentPageOfTheUnpaidPurchase() {
        Store.Account me = signIn();
        WalletPurchaseActivity purchase = openPurchase(5, "Mobile banking");
        bundles(purchase).getChildAt(0).performClick();
        waitUntil("the payment page", () -> shadowOf(purchase).peekNextStartedActivity() != null, 10000);
        Uri page = shadowOf(purchase).getNextStartedActivity().getData();
        assertEquals(server.httpBase() + "pay/payment", page.toString().substring(0, page.toString().indexOf('?')));
        assertEquals(me.purchases.get(0).get("tranId").getAsString(), page.getQueryParameter("tranId"));
        assertEquals("5", page.getQueryParameter("type"));
    }
}
