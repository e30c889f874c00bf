/*
 * Hands the screen's pay click to the PaymentFragment given at construction, whose startPayment
 * runs that page's current pay action.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import com.torriren.sslcommerzlibrary.api.callback.PayClickCallback;

class StartPaymentClickListener implements PayClickCallback {
    final PaymentFragment fragment;

    StartPaymentClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    /**
     * Each pay click starts payment on the fragment.
     */
    @Override
    public void onPayClick() {
        fragment.startPayment();
    }
}
