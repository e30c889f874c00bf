package com.torriren.sslcommerzlibrary.view.listener;

import com.torriren.sslcommerzlibrary.api.callback.PayClickCallback;

class PayClickListener2 implements PayClickCallback {
    final PaymentFragment fragment;

    PayClickListener2(PaymentFragment fragment) { this.fragment = fragment; }

    /**
     * Each pay click starts payment on the fragment.
     */
    @Override
    public void onPayClick() {
        fragment.startPayment();
    }
}
