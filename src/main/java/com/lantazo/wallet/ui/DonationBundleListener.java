/*
 * Passes the chosen bundle and its index to the sheet's listener if one is set, then dismisses the
 * sheet either way.
 */
package com.lantazo.wallet.ui;

import com.lantazo.wallet.model.PaymentBundle;

class DonationBundleListener implements DonationBundleSheet.OnBundleSelectedListener {

    final DonationBundleSheet owner;

    DonationBundleListener(DonationBundleSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onDonationBundleSelected(PaymentBundle paymentBundle, int bundleIndex) {
        if (owner.listener != null) {
            owner.listener.onDonationBundleSelected(paymentBundle, bundleIndex);
        }
        owner.dismiss();
    }
}
