package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.profile.ui.ProfileIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** J42: sending a gift to a user found with the search; donating coins to a page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftDonationTest extends WalletTestSupport {

    static View child(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aGiftReachesTheUserPickedInTheSearch() {
        Store.Account me = signInFromHome(); // Home keeps the server's gift list
        me.coins = 50;
        Store.Account bob = TransferCoinTest.otherUser("Bobby Gift");
        HomeWalletActivity wallet = WalletHomeTest.openWallet();
        waitUntil("the wallet info", () -> "50".equals(WalletHomeTest.text(wallet.findViewById(R.id.scrollview_wallet), R.id.mycoin_container, R.id.total_coin_tv)), 10000);
        wallet.findViewById(R.id.coin_send_button).performClick();
        GiveGiftActivity gifts = startNext(wallet, GiveGiftActivity.class);
        RecyclerView grid = gifts.findViewById(R.id.give_gift_recycler_view);
        waitUntil("the gifts and the balance", () -> child(grid, R.id.ggr_gift_name_tv, "Heart") != null && gifts.myCoinBalance == 50, 10000);

        child(grid, R.id.ggr_gift_name_tv, "Heart").findViewById(R.id.give_gift_card_view).performClick();
        TransferCoinTest.pickUser(gifts, () -> gifts.findViewById(R.id.send_gift_button).performClick(), "Bobby");
        waitUntil("the gift", () -> bob.giftCoins == 5 && gifts.pendingRequestId.isEmpty(), 10000);
        assertEquals(45, me.coins);
        assertEquals("45", gifts.myCoinView.getText().toString());
    }

    @Test
    public void aDonationReachesThePageButNotMoreThanTheBalance() {
        Store.Account me = signIn();
        me.coins = 60;
        Store.Account page = TransferCoinTest.otherUser("Helping Hands");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GiveDonationActivity.class)
                .putExtra(ProfileIntentKeys.EXTRA_PAGE_ID, page.utId).putExtra(ProfileIntentKeys.EXTRA_NAME, page.name);
        GiveDonationActivity donation = org.robolectric.Robolectric.buildActivity(GiveDonationActivity.class, intent).setup().get();
        waitUntil("the balance", () -> donation.myCoinCount == 60, 10000);

        donation.donateAmountView.performClick();
        waitUntil("the donation amounts", () -> bundleRow(donation, 100) != null, 10000);
        bundleRow(donation, 100).performClick();
        assertEquals(donation.getString(R.string.insufficient_coin_balance_to_donate), dialogText());
        bundleRow(donation, 50).performClick();
        donation.doneButton.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_turn_on).performClick();
        waitUntil("the donation", () -> page.giftCoins == 50, 10000);
        assertEquals(10, me.coins);
    }

    static View bundleRow(GiveDonationActivity donation, long amount) {
        com.lantazo.wallet.ui.DonationBundleSheet sheet = fragment(donation, com.lantazo.wallet.ui.DonationBundleSheet.class);
        if (sheet == null || sheet.getView() == null) return null;
        View row = child(sheet.getView().findViewById(R.id.dblf_RV), R.id.dbi_coin_amount_TV, donation.getString(R.string.dbi_coin_count, amount));
        return row == null ? null : row.findViewById(R.id.dbi_main_RL);
    }
}
