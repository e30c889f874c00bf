package com.torriren.sslcommerzlibrary.view.listener;

import com.torriren.sslcommerzlibrary.viewmodel.listener.OnPayClickListener;

/**
 * The pay action of a payment page: what pressing pay does in the page's current state. Until the
 * page has something complete to pay with, pressing pay does nothing.
 */
public class PaymentView {
    private OnPayClickListener onPayClickListener = new EmptyPayClickListener(this);

    public void setOnPayClickListener(OnPayClickListener listener) {
        onPayClickListener = listener == null ? new EmptyPayClickListener(this) : listener;
    }

    public void onPayClick() {
        onPayClickListener.onPayClick();
    }
}
