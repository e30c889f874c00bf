/*
 * Receives the result of a code resend: the parsed reply, or an error message to show.
 */
package com.torriren.sslcommerzlibrary.api.callback;

import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;

public interface ResendOtpListener {
    void resendOtpSuccess(ResendOtpResponse response);

    void resendOtpFail(String error);
}
