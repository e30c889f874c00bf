/*
 * Receives the transaction's validation data, or a message when it could not be fetched.
 */
package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.c.TransactionInfo;

public interface ValidationListener {
    void validationSuccess(TransactionInfo transactionInfo);

    void validationFail(String message);
}
