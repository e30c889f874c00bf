package com.torriren.sslcommerzlibrary.model.response;

/**
 * Reply to sending a verification code to a mobile number.
 */
public class RegOtpResponse extends BaseResponse {
}
