/*
 * Result callbacks for a payment request: the response on success, or a message on failure or
 * validation error.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;

public interface CardPayListener {
    void payWithCardInfoSuccess(CardPayResponse cardPayResponse);

    void payWithCardInfoFail(String message);

    void payWithCardInfoValidationError(String message);
}
