/*
 * Turns the ad-miner layout into a referral prompt only when both addPromoted and referrerEligible
 * are set. It hides the not-now button and wires the refer text to ReferClickListener.
 */
package com.lantazo.wallet.ui;

import android.view.View;

import com.lantazo.live.R;

class ReferButtonRunnable implements Runnable {
    final CashWalletFragment owner;

    ReferButtonRunnable(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.addPromoted && owner.referrerEligible) {
            owner.adMinerLayout.setVisibility(View.VISIBLE);
            owner.adMinerLayout.findViewById(R.id.btn_not_now).setVisibility(View.GONE);
            owner.adMinerLayout.findViewById(R.id.btn_refer_txt).setOnClickListener(new ReferClickListener(this));
        }
    }
}
