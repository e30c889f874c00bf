package com.torriren.sslcommerzlibrary.a.a;

import com.torriren.sslcommerzlibrary.model.c.TransactionInfo;

/**
 * Told how a payment transaction ended: paid and validated, failed or cancelled, or paid but not
 * validated for the merchant.
 */
public interface TransactionResultListener {
    void transactionSuccess(TransactionInfo successData);

    void transactionFail(String errorData);

    void merchantValidationError(String errorData);
}
