/*
 * Click handler for one donation bundle row. It passes that bundle and its adapter position to the
 * adapter's listener, and ignores the click when no listener is set.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

import com.lantazo.wallet.model.PaymentBundle;

class BundleClickListener implements View.OnClickListener {
    final DonationBundleAdapter adapter;
    final PaymentBundle bundle;
    final int position;

    BundleClickListener(DonationBundleAdapter donationBundleAdapter, PaymentBundle paymentBundle, int position) {
        this.adapter = donationBundleAdapter;
        this.bundle = paymentBundle;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onDonationBundleSelected(this.bundle, this.position);
        }
    }
}
