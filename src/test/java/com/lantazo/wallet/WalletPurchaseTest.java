/*
 * Buys coin bundles through the payment paths reached from the wallet home. openPurchase runs Buy,
 * then the payment row with the given name, then the purchase screen, and returns the bundle list
 * once three bundles and a balance show. The cash-wallet test spends cash and the billing test
 * expects no coins. In-app billing is tried first with no store bound, then against SellingStore
 * registered with Robolectric, with a receipt whose signature is refused. The web path is checked
 * by the page it opens.
 */
package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** Buying a coin bundle with each payment type; nothing is paid but from the cash wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletPurchaseTest extends WalletTestSupport {

    /** A store of the test's own that sells: it hands out its purchase screen for every item. */
    private static final class SellingStore extends IInAppBillingService.Stub {
        /**
         * One PendingIntent, created once, is returned for every buy request.
         */
        private final PendingIntent purchaseScreen = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("store.BUY"), PendingIntent.FLAG_IMMUTABLE);

        public int isBillingSupported(int apiVersion, String packageName, String type) { return 0; }

        /**
         * The sku and payload are ignored, so every item gets the same intent under the BUY_INTENT
         * key.
         */
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle b = new Bundle();
            b.putParcelable("BUY_INTENT", purchaseScreen);
            return b;
        }

        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) { return null; }

        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) { return 8; }
    }

    /** The purchase screen as the wallet's Buy and the named row of the payment methods open it, once it lists the bundles and the balance. */
    public static RecyclerView openPurchase(String method) {
        // Earlier started activities are cleared, so the checks below see only what this path
        // starts.
        forgetStartedActivities();
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        wallet.findViewById(R.id.coin_buy_button).performClick();
        WalletPaymentGatewayActivity methods = startNext(wallet, WalletPaymentGatewayActivity.class);
        RecyclerView list = methods.findViewById(R.id.payment_gateway_rv);
        // Rows are found by gateway name, not position. row returns null until a row shows that
        // name, and the wait polls until it does.
        waitUntil("the payment methods", () -> row(list, R.id.gateway_name_tv, method) != null, 10000);
        row(list, R.id.gateway_name_tv, method).performClick();
        WalletPurchaseActivity purchase = startNext(methods, WalletPurchaseActivity.class);
        RecyclerView bundles = purchase.findViewById(R.id.purchase_rate_recycler_view);
        // Three bundles and a non-empty balance mean both loads are done. Callers index bundles 0
        // to 2.
        waitUntil("the bundles and the balance", () -> bundles.getChildCount() == 3 && purchase.totalBalanceView.getText().length() > 0, 10000);
        return bundles;
    }

    @Test
    public void cashWalletPaysWhatItCoversAndRefusesMore() {
        Store.Account me = signIn();
        me.cash = 5;
        RecyclerView bundles = openPurchase("Cash wallet");
        bundles.getChildAt(0).performClick();
        waitUntil("the exchange", () -> "100 coins added".equals(dialogText()), 10000);
        // The first bundle costs 0.99 of the 5 cash, leaving 4.01.
        assertEquals(4.01, me.cash, 1e-9);
        // 8.49 is more than the 4.01 left, so the purchase is refused.
        bundles.getChildAt(2).performClick(); // 8.49 USD
        assertEquals(bundles.getContext().getString(R.string.insuff_cash_balance), dialogText());
        // The coins stay at the 100 from the first bundle.
        assertEquals(100, me.coins);
    }

    @Test
    public void inAppBillingStaysUnpaidAndAForgedReceiptIsRefused() {
        Store.Account me = signIn();
        RecyclerView bundles = openPurchase("Google Play");
        WalletPurchaseActivity purchase = (WalletPurchaseActivity) bundles.getContext();
        // The test waits for the screen to report billing ready before tapping.
        waitUntil("billing set-up", () -> purchase.iabReady, 5000);
        bundles.getChildAt(0).performClick();
        // With no store bound, tapping a bundle starts nothing.
        assertNull(shadowOf(purchase).getNextStartedActivity());

        // The test's own store hands out its purchase screen, which answers with a receipt that does not verify.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending"), new ComponentName("com.android.vending", "Store"), new SellingStore());
        // A new purchase screen is opened so that it binds to the store registered just above.
        RecyclerView again = openPurchase("Google Play");
        WalletPurchaseActivity selling = (WalletPurchaseActivity) again.getContext();
        waitUntil("billing set-up", () -> selling.iabReady, 5000);
        again.getChildAt(0).performClick();
        // The receipt names the bundle and carries a payload of this user's uid and the same sku.
        String receipt = "{\"productId\":\"coin_100\",\"purchaseToken\":\"t1\",\"developerPayload\":\"" + me.utId + ",coin_100\"}";
        // The store's answer is delivered by calling onActivityResult directly, since the
        // PendingIntent never runs.
        selling.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", receipt).putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk"));
        assertFalse(selling.keepProgress); // no receipt sent to the server
        assertEquals(0, me.coins);
    }

    @Test
    public void webPaymentOpensThePaymentPageOfTheUnpaidPurchase() {
        Store.Account me = signIn();
        RecyclerView bundles = openPurchase("Mobile banking");
        bundles.getChildAt(0).performClick();
        Activity purchase = (Activity) bundles.getContext();
        // peek leaves the started activity in the queue, so getNextStartedActivity can read it
        // below.
        waitUntil("the payment page", () -> shadowOf(purchase).peekNextStartedActivity() != null, 10000);
        Uri page = shadowOf(purchase).getNextStartedActivity().getData();
        assertTrue(page.toString().startsWith(server.httpBase() + "pay/payment?"));
        // The page's tranId must match the one the server recorded for the first purchase.
        assertEquals(me.purchases.get(0).get("tranId").getAsString(), page.getQueryParameter("tranId"));
        assertEquals("5", page.getQueryParameter("type"));
    }
}
