/*
 * Starts a mobile-banking payment by handing the request and failure listener to a new
 * CompletePaymentTask, which keeps both for the payment's outcome.
 */
package com.lantazo.wallet.ssl;

import android.content.Context;

import com.lantazo.wallet.ssl.model.SslPaymentRequest;
import com.lantazo.wallet.ssl.payment.CompletePaymentTask;
import com.lantazo.wallet.ssl.payment.PaymentFailureListener;

public class SslPaymentLauncher {

    public static void openSslSDKPaymentScreen(Context context, SslPaymentRequest paymentRequest, PaymentFailureListener callback) {
        new CompletePaymentTask().completePaymentUsingMobileBanking(context, paymentRequest, callback);
    }

}
