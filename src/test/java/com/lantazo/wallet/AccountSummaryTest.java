package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** J43: the account summary's four tabs list the cash, gold coin and coin transactions and the referred users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSummaryTest extends WalletTestSupport {

    static void received(Store.Account me, Store.Account from, String kind, double amount) {
        Store.Txn t = new Store.Txn();
        t.otherUtId = from.utId;
        t.otherName = from.name;
        t.kind = kind;
        t.amount = amount;
        t.toOrFrom = 2;
        me.history.add(0, t);
    }

    @Test
    public void fourTabsListTheAccountsTransactionsAndReferrals() {
        Store.Account me = signIn();
        Store.Account bob = TransferCoinTest.otherUser("Bobby Summary");
        received(me, bob, "coin", 5);
        received(me, bob, "cash", 12);
        received(me, bob, "gold", 2);
        bob.referrerUtId = me.utId;
        HomeWalletActivity wallet = WalletHomeTest.openWallet();
        wallet.findViewById(R.id.account_summary_rl).performClick();
        WalletAccountSummaryActivity summary = startNext(wallet, WalletAccountSummaryActivity.class);

        TabLayout tabs = summary.findViewById(R.id.account_summary_tl);
        assertEquals(4, tabs.getTabCount());
        int[] lists = {R.id.available_account_summary_recycler, R.id.goldcoin_account_summary_recycler,
                R.id.gift_account_summary_recycler, R.id.referralRecyclerView};
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            RecyclerView list = summary.findViewById(lists[i]);
            waitUntil("the rows of tab " + i, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        }
    }
}
