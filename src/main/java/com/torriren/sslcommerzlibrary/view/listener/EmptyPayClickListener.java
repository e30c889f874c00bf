/*
 * A pay-click listener whose onPayClick does nothing, so a click routed to it has no effect.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import com.torriren.sslcommerzlibrary.viewmodel.listener.OnPayClickListener;

class EmptyPayClickListener implements OnPayClickListener {
    final PaymentView owner;
    EmptyPayClickListener(PaymentView owner){
        this.owner = owner;
    }
    @Override
    public void onPayClick() {

    }
}
