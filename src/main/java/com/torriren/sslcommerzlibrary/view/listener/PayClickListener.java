/*
 * Forwards each pay click to the fragment's payNow, so the fragment runs the payment itself.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import com.torriren.sslcommerzlibrary.viewmodel.listener.OnPayClickListener;

class PayClickListener implements OnPayClickListener {
    final PaymentFragment fragment;
    PayClickListener(PaymentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPayClick() {
        fragment.payNow();
    }
}
