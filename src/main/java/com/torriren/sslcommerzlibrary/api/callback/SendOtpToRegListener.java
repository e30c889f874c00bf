/*
 * Receives the result of sending a login or registration code: the parsed reply, or an error
 * message.
 */
package com.torriren.sslcommerzlibrary.api.callback;

import com.torriren.sslcommerzlibrary.model.response.RegOtpResponse;

public interface SendOtpToRegListener {
    void sendOtpToRegSuccess(RegOtpResponse regOtpResponse);

    void sendOtpToRegFail(String error);
}
