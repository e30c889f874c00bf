/*
 * Writes the coin balance into three home screen text views: the sum of the two amounts, and each
 * amount on its own. It changes views directly, so it has to run on the UI thread.
 */
package com.lantazo.ringme;

import android.widget.TextView;

import com.lantazo.live.R;

class HomeCoinBalanceRunnable implements Runnable {

    final HomeActivity activity;
    final int coinAmount;
    final int giftAmount;

    HomeCoinBalanceRunnable(HomeActivity activity, int coinAmount, int giftAmount) {
        this.activity = activity;
        this.coinAmount = coinAmount;
        this.giftAmount = giftAmount;
    }

    @Override
    public void run() {
        // The sum is plain int addition, so 120 coins and 30 gift show 150 in the total view. The
        // "" + prefix turns each int into its decimal text, because setText with a bare int would
        // be read as a resource id.
        int totalAmount = coinAmount + giftAmount;
        ((TextView) activity.findViewById(R.id.txt_total_my_coin_balance)).setText("" + totalAmount);
        ((TextView) activity.findViewById(R.id.wallet_coin_amount)).setText("" + coinAmount);
        ((TextView) activity.findViewById(R.id.wallet_amount_gift)).setText("" + giftAmount);
    }
}
