package com.torriren.sslcommerzlibrary.model.response;

/**
 * Reply to a resend request; the session's offer list answers in this form too.
 */
public class ResendOtpResponse extends DiscountResponse {
}
