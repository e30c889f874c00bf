/*
 * A pay-click callback whose handler does nothing; the owning option fragment is stored but never
 * read here.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import com.torriren.sslcommerzlibrary.api.callback.PayClickCallback;

class NoOpPayClickListener implements PayClickCallback {
    final PaymentOptionFragment owner;

    NoOpPayClickListener(PaymentOptionFragment owner) { this.owner = owner; }

    @Override
    public void onPayClick() {
    }
}
