/*
 * Groups the error callback CompletePaymentTask uses for failed payments.
 */
package com.lantazo.wallet.ssl.callback;

import com.lantazo.wallet.error.WalletServerException;

public interface PaymentCallbacks {

    interface ErrorListener {
        void onError(WalletServerException error);
    }
}
