/*
 * Builds the payment gateway adapter from the activity's payment method list, passes on the gold
 * coin flag, and attaches it to the recycler. It sets a view's adapter, so it must run on the main
 * thread.
 */
package com.lantazo.wallet;

import com.lantazo.wallet.adapter.PaymentGatewayAdapter;

class AdapterSetupRunnable implements Runnable {
    final WalletPaymentGatewayActivity activity;

    AdapterSetupRunnable(WalletPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter = new PaymentGatewayAdapter(activity, activity.paymentMethods);
        activity.adapter.setIsGoldCoin(activity.isGoldCoin);
        activity.paymentMethodRecycler.setAdapter(activity.adapter);
    }
}
