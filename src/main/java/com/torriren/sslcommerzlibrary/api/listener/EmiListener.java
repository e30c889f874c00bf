/*
 * Receives a session's EMI data, or a message saying why it could not be fetched.
 */
package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.response.EmiResponse;

public interface EmiListener {
    void emiSuccess(EmiResponse emiResponse);

    void emiFail(String message);
}
