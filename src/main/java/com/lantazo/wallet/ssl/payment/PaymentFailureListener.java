/*
 * Receives the WalletServerException built when a payment through CompletePaymentTask fails.
 */
package com.lantazo.wallet.ssl.payment;

import com.lantazo.wallet.error.WalletServerException;

public interface PaymentFailureListener {
    void onFailure(WalletServerException walletServerException);
}
