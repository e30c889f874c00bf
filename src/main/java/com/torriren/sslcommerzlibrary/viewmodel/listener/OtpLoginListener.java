/*
 * Result callback for checking an OTP and logging in: success hands over the OtpLoginResponse,
 * failure hands over only a message string.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import com.torriren.sslcommerzlibrary.model.response.OtpLoginResponse;

public interface OtpLoginListener {
    void verifyOtpAndLoginSuccess(OtpLoginResponse otpLoginResponse);

    void verifyOtpAndLoginFail(String message);
}
