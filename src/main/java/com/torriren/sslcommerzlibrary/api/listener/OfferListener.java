/*
 * Gets the offer reply as a ResendOtpResponse object, or a failure message.
 */
package com.torriren.sslcommerzlibrary.api.listener;

import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;

/**
 * Receives the session's offer list.
 */
public interface OfferListener {
    void offerSuccess(ResendOtpResponse offerModel);

    void offerFail(String message);
}
