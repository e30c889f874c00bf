package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;

/**
 * Receives the session's offer list.
 */
public interface ResendOtpListener {
    void resendOtpSuccess(ResendOtpResponse offerModel);

    void resendOtpFail(String message);
}
