/*
 * Row click handler that holds the gateway bound to its row. On a tap it asks the adapter to open
 * the purchase screen, passing the gateway name as the title, its type and its email-mandatory
 * flag.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

import com.lantazo.wallet.model.PaymentGateway;

class PaymentGatewayItemClickListener implements View.OnClickListener {
    final PaymentGateway gateway;
    final PaymentGatewayAdapter adapter;

    PaymentGatewayItemClickListener(PaymentGatewayAdapter adapter, PaymentGateway gateway) {
        this.adapter = adapter;
        this.gateway = gateway;
    }

    @Override
    public void onClick(View view) {
        adapter.startPurchaseActivity(gateway.getGatewayName(), gateway.getGatewayType(), gateway.isEmailMandatory());
    }
}
