package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** J37, J38: the wallet home shows the server's wallet info (1026, 3050); buying coins lists the payment methods (1067). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletHomeTest extends WalletTestSupport {

    static HomeWalletActivity openWallet() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeWalletActivity.startActivity(host);
        return startNext(host, HomeWalletActivity.class);
    }

    static String text(View root, int container, int id) {
        return ((TextView) root.findViewById(container).findViewById(id)).getText().toString();
    }

    @Test
    public void walletHomeShowsTheWalletInfo() {
        Store.Account me = signIn();
        me.coins = 120;
        me.giftCoins = 30;
        me.cash = 40;
        me.gold = 5;
        HomeWalletActivity wallet = openWallet();
        View root = wallet.findViewById(R.id.scrollview_wallet);
        waitUntil("the wallet info", () -> "150".equals(text(root, R.id.mycoin_container, R.id.total_coin_tv))
                && "40".equals(text(root, R.id.my_cash_container, R.id.total_cash_tv))
                && root.findViewById(R.id.price_rate_layout).getVisibility() == View.VISIBLE, 10000);
        assertEquals("120", text(root, R.id.mycoin_container, R.id.my_coin_tv));
        assertEquals("30", text(root, R.id.mycoin_container, R.id.gift_coin_tv));
        assertEquals("USD", text(root, R.id.my_cash_container, R.id.currency_cash_tv));
        assertEquals("5.00", text(root, R.id.my_gold_coin_container, R.id.ccdv_owned_ammount_TV));
    }

    @Test
    public void buyCoinsListsThePaymentMethodsAndOpensThePurchaseScreen() {
        Store.Account me = signIn();
        me.coins = 75;
        HomeWalletActivity wallet = openWallet();
        waitUntil("the wallet info", () -> "75".equals(text(wallet.findViewById(R.id.scrollview_wallet), R.id.mycoin_container, R.id.total_coin_tv)), 10000);
        wallet.findViewById(R.id.coin_buy_button).performClick();
        WalletPaymentGatewayActivity methods = startNext(wallet, WalletPaymentGatewayActivity.class);
        assertEquals("75", ((TextView) methods.findViewById(R.id.total_balance_tv)).getText().toString());
        RecyclerView list = methods.findViewById(R.id.payment_gateway_rv);
        waitUntil("the payment methods", () -> list.getAdapter() != null && list.getChildCount() == 4, 10000);
        assertEquals("Card", ((TextView) list.getChildAt(0).findViewById(R.id.gateway_name_tv)).getText().toString());

        list.getChildAt(0).performClick();
        Intent purchase = shadowOf(methods).getNextStartedActivity();
        assertEquals(WalletPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(1, purchase.getIntExtra("RING_WALLET_PAYMENT_TYPE", 0));
    }
}
