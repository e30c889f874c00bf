/*
 * Drives the wallet screens under Robolectric against the test server's account store. Each test
 * signs in, writes balances or history onto the returned Store.Account, and opens the wallet home
 * through the profile's wallet card with openWallet. openWallet blocks until the coin total shows,
 * so the account fields must be set before it is called. Each test then follows taps to the next
 * screen. Views are read by id, each asynchronous load gets its own waitUntil, and the account is
 * read back afterwards to see what the server changed.
 */
package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.R;
import com.lantazo.ring.NewUserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The wallet home shows the wallet info (1026, 3050); buying lists the payment methods (1067); cash buys coins (1073); the account summary's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest extends WalletTestSupport {
    /** The wallet home, once it shows the given total of coins. */
    static HomeWalletActivity openWallet(String totalCoins) {
        // setup() takes the profile through create, start and resume, so its views exist before
        // the wallet card is clicked.
        NewUserProfileActivity profile = Robolectric.buildActivity(NewUserProfileActivity.class).setup().get();
        profile.findViewById(R.id.card_wallet_section).performClick();
        HomeWalletActivity wallet = startNext(profile, HomeWalletActivity.class);
        View coins = wallet.findViewById(R.id.mycoin_container);
        // The total is compared as text, so callers pass exactly what the view shows. For example,
        // "150" is the total for 120 coins plus 30 gift coins.
        waitUntil("the wallet info", () -> totalCoins.equals(text(coins, R.id.total_coin_tv)), 10000);
        return wallet;
    }

    @Test
    public void walletHomeShowsTheWalletInfo() {
        // The balances go onto the signed-in account before the wallet opens. The screen must find
        // them when it loads.
        Store.Account me = signIn();
        me.coins = 120;
        me.giftCoins = 30;
        me.cash = 40;
        me.gold = 5;
        // 150 is the 120 coins plus the 30 gift coins. Cash and gold are shown in their own
        // containers.
        HomeWalletActivity wallet = openWallet("150");
        assertNull(wallet.getSupportActionBar()); // it draws its own bar
        // Each value is looked up inside its own container, because the same ids could appear in
        // more than one.
        View coins = wallet.findViewById(R.id.mycoin_container), cash = wallet.findViewById(R.id.my_cash_container), gold = wallet.findViewById(R.id.my_gold_coin_container);
        // Gold is read only after its rate layout turns visible, so the gold amount is not read
        // before it has loaded.
        waitUntil("the gold wallet", () -> gold.findViewById(R.id.price_rate_layout).getVisibility() == View.VISIBLE, 10000);
        assertEquals("120", text(coins, R.id.my_coin_tv));
        assertEquals("30", text(coins, R.id.gift_coin_tv));
        assertEquals("40", text(cash, R.id.total_cash_tv));
        assertEquals("USD", text(cash, R.id.currency_cash_tv));
        // A gold amount of 5 is shown with two decimals.
        assertEquals("5.00", text(gold, R.id.ccdv_owned_ammount_TV));
    }

    @Test
    public void buyCoinsListsThePaymentMethodsAndOpensThePurchaseScreen() {
        // signIn returns the account, so its coins can be set in the same statement.
        signIn().coins = 75;
        HomeWalletActivity wallet = openWallet("75");
        wallet.findViewById(R.id.coin_buy_button).performClick();
        WalletPaymentGatewayActivity methods = startNext(wallet, WalletPaymentGatewayActivity.class);
        assertEquals("75", text(methods, R.id.total_balance_tv));
        RecyclerView list = methods.findViewById(R.id.payment_gateway_rv);
        // The test needs both an adapter and four laid-out rows, because rows are read by position
        // below.
        waitUntil("the payment methods", () -> list.getAdapter() != null && list.getChildCount() == 4, 10000);
        assertEquals("Card", text(list.getChildAt(0), R.id.gateway_name_tv));
        list.getChildAt(0).performClick();
        // The click is checked through Robolectric's started-activity queue. Only the intent is
        // checked; the purchase screen itself is never built.
        Intent purchase = shadowOf(methods).getNextStartedActivity();
        assertEquals(WalletPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The card row passes payment type 1. The default of 0 is returned when the extra is
        // absent, so a missing extra fails the check.
        assertEquals(1, purchase.getIntExtra("RING_WALLET_PAYMENT_TYPE", 0));
    }

    @Test
    public void cashExchangeBuysCoinsWithTheCash() {
        Store.Account me = signIn();
        me.cash = 5;
        HomeWalletActivity wallet = openWallet("0");
        // The cash total loads separately from the coin total that openWallet waits on, so it
        // needs its own wait.
        waitUntil("the cash wallet", () -> "5".equals(text(wallet, R.id.total_cash_tv)), 10000);
        // The exchange button is looked up only inside the cash container.
        wallet.findViewById(R.id.my_cash_container).findViewById(R.id.btn_exchange).performClick();
        WalletCashExchangeActivity exchange = startNext(wallet, WalletCashExchangeActivity.class);
        assertEquals("5 USD", text(exchange, R.id.wallet_cash_balance_tv));
        RecyclerView bundles = exchange.findViewById(R.id.purchase_rate_recycler_view);
        waitUntil("the bundles", () -> bundles.getChildCount() == 3, 10000);
        bundles.getChildAt(0).performClick();
        // The first bundle adds 100 coins. Afterwards the balance label reads 4 USD and the
        // account holds exactly those 100 coins.
        waitUntil("the exchange", () -> "100 coins added".equals(dialogText()), 10000);
        assertEquals("4 USD", text(exchange, R.id.wallet_cash_balance_tv));
        assertEquals(100, me.coins);
    }

    @Test
    public void fourTabsListTheAccountsTransactionsAndReferrals() {
        Store.Account me = signIn();
        Store.Account bob = otherUser("Bobby Summary");
        // There is one transaction per kind, each with the other user as the other party, so each
        // of the first three tabs gets one transaction row.
        for (String kind : new String[]{"coin", "cash", "gold"}) {
            Store.Txn t = new Store.Txn();
            t.otherUtId = bob.utId;
            t.otherName = bob.name;
            t.kind = kind;
            t.amount = 5;
            t.toOrFrom = 2;
            me.history.add(t);
        }
        // Setting the other user's referrer to this user gives the referral tab its single row.
        bob.referrerUtId = me.utId;
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        wallet.findViewById(R.id.account_summary_rl).performClick();
        WalletAccountSummaryActivity summary = startNext(wallet, WalletAccountSummaryActivity.class);

        TabLayout tabs = summary.findViewById(R.id.account_summary_tl);
        assertEquals(4, tabs.getTabCount());
        int[] lists = {R.id.available_account_summary_recycler, R.id.goldcoin_account_summary_recycler,
                R.id.gift_account_summary_recycler, R.id.referralRecyclerView};
        for (int i = 0; i < 4; i++) { // a balance header over the first three lists, then one row each
            tabs.getTabAt(i).select();
            RecyclerView list = summary.findViewById(lists[i]);
            // For example, tab 0 expects 2 items: the balance header and its coin transaction. Tab
            // 3 has no header and expects 1.
            int rows = i < 3 ? 2 : 1;
            // rows is effectively final, so the lambda can capture it. The loop variable i changes
            // and could not be captured.
            waitUntil("the rows of tab " + i, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, 10000);
        }
    }

    @Test
    public void aCashTransactionBelowOneUnitIsListedWithItsFraction() {
        Store.Account me = signIn();
        Store.Account bob = otherUser("Bobby Cents");
        Store.Txn t = new Store.Txn();
        t.otherUtId = bob.utId;
        t.otherName = bob.name;
        t.kind = "cash";
        // Half a unit tests whether the fraction survives; the assertion below expects 0.5 USD and
        // not a rounded value.
        t.amount = 0.5;
        t.toOrFrom = 2;
        me.history.add(t);
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        wallet.findViewById(R.id.account_summary_rl).performClick();
        WalletAccountSummaryActivity summary = startNext(wallet, WalletAccountSummaryActivity.class);
        RecyclerView list = summary.findViewById(R.id.available_account_summary_recycler);
        // The first wait is for any child to be laid out. The second needs both items in the
        // adapter and on screen, because child 1 is read.
        waitUntil("the balance header", () -> list.getAdapter() != null && list.getChildCount() > 0, 10000);
        waitUntil("the cash row", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 10000);
        // Child 0 is the balance header, so child 1 is the cash transaction.
        assertEquals("0.5 USD", text(list.getChildAt(1), R.id.account_summary_amount_tv));
    }

    @Test
    public void aGoldTransactionWithoutATimeShowsNoDateWhenItsRowIsReused() {
        Store.Account me = signIn();
        Store.Account bob = otherUser("Bobby Gold");
        for (int i = 0; i < 15; i++) { // the last has no time, so it sorts last, below the screen
            Store.Txn t = new Store.Txn();
            t.otherUtId = bob.utId;
            t.otherName = bob.name;
            t.kind = "gold";
            t.amount = 1;
            t.toOrFrom = 2;
            // Only this transaction gets a time of 0. The other 14 keep the time that Store.Txn
            // gives them.
            if (i == 14) t.time = 0;
            me.history.add(t);
        }
        HomeWalletActivity wallet = WalletHomeTest.openWallet("0");
        wallet.findViewById(R.id.account_summary_rl).performClick();
        WalletAccountSummaryActivity summary = startNext(wallet, WalletAccountSummaryActivity.class);
        ((TabLayout) summary.findViewById(R.id.account_summary_tl)).getTabAt(1).select();
        RecyclerView list = summary.findViewById(R.id.goldcoin_account_summary_recycler);
        // 16 items means the header plus the 15 transactions. More than one laid-out child means
        // rows exist that a scroll can recycle.
        waitUntil("the gold transactions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 16 && list.getChildCount() > 1, 10000);
        list.scrollBy(0, 10000); // the rows scrolled off are reused for those below
        // Position 15 is the last item, the transaction with no time. Its holder exists only once
        // that row has been bound after the scroll.
        waitUntil("the last row", () -> list.findViewHolderForAdapterPosition(15) != null, 3000);
        // An empty date shows that binding cleared whatever date the recycled row held before.
        assertEquals("", text(list.findViewHolderForAdapterPosition(15).itemView, R.id.account_summary_date_tv));
    }
}
