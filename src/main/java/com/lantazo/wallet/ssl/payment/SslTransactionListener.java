package com.lantazo.wallet.ssl.payment;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.wallet.coins.SslPurchaseHelper;
import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.request.WalletRequests;
import com.torriren.sslcommerzlibrary.a.a.TransactionResultListener;
import com.torriren.sslcommerzlibrary.model.c.TransactionInfo;

class SslTransactionListener implements TransactionResultListener {

    final CompletePaymentTask task;

    SslTransactionListener(CompletePaymentTask task) {
        this.task = task;
    }

    /**
     * Called when SSLCOMMERZ completes the payment successfully
     *
     * @param successData is the holder of success data
     */
    @Override
    public void transactionSuccess(TransactionInfo successData) {
        // Hit the validation API to check whether the transaction is complete.
        DebugLog.debugLog(CompletePaymentTask.TAG, "Success " + successData.getValId());
        task.paymentRequest.setValidationID(successData.getValId());
        SslPurchaseHelper.getSslPurchaseHelper().addResponse(WalletRequests.sendSSLPaymentValidationRequest(task.paymentRequest), task.paymentRequest);
    }

    /**
     * Called when the SSLCOMMERZ transaction fails
     *
     * @param errorData holds the transaction fail message
     */
    @Override
    public void transactionFail(String errorData) {
        DebugLog.debugLog(CompletePaymentTask.TAG, "Fail " + errorData.toString());

        WalletServerException walletServerException = new WalletServerException();
        walletServerException.setServerMessage(errorData);
        if (task.errorListener != null) {
            task.errorListener.onError(walletServerException);
        }
        if (task.paymentCallback != null) {
            task.paymentCallback.onFailure(walletServerException);
        }

    }

    /**
     * When transaction complete and validation error occur then it will show in this method
     *
     * @param errorData holds the merchant validation error message
     */
    @Override
    public void merchantValidationError(String errorData) {
        DebugLog.debugLog(CompletePaymentTask.TAG, "ValidationError " + errorData.toString());

        WalletServerException walletServerException = new WalletServerException();
        walletServerException.setServerMessage(task.context.getString(R.string.can_not_process));
        if (task.errorListener != null) {
            task.errorListener.onError(walletServerException);
        }
        if (task.paymentCallback != null) {
            task.paymentCallback.onFailure(walletServerException);
        }

    }
}
