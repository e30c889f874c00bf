/*
 * Result callback for paying with stored card details: success carries the CardPayResponse, a
 * validation error carries only a message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;

public interface StoredCardPayListener {
    void payWithStoredCardInfoSuccess(CardPayResponse cardPayResponse);

    void payWithStoredCardInfoValidationError(String message);
}
