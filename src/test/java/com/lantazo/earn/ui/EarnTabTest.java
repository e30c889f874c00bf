package com.lantazo.earn.ui;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantazo.earn.RingbitHomeActivity;
import com.lantazo.earn.referearn.CashEarnActivity;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.wallet.WalletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** J13: the Earn tab of a signed-in Home shows the cash and ringbit wallets and the earn list from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EarnTabTest extends WalletTestSupport {

    @Test
    public void earnTabShowsTheWalletsAndOpensTheirScreens() {
        Store.Account me = signInFromHome();
        me.cash = 25;
        me.ringbit = 12.5;
        HomeActivity home = openHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_tab_earn);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        EarnFragment earn = fragment(home, EarnFragment.class);
        waitUntil("the wallets and the earn list", () -> "25".contentEquals(earn.myEarningAmount.getText())
                && "12.5".contentEquals(earn.myRingbitAmount.getText()) && earn.adapter.getItemCount() == 3, 10000);
        assertEquals("USD", earn.myEarningCurrency.getText().toString());

        home.findViewById(R.id.linear_ringbit).performClick();
        startNext(home, RingbitHomeActivity.class);
        home.findViewById(R.id.linear_cash_amount).performClick();
        startNext(home, CashEarnActivity.class);
    }
}
