package com.torriren.sslcommerzlibrary.model.util;

public final class Constants {
    /** Local broadcast sent when the payment session ends; open library screens close on it. */
    public static final String SESSION_END_EVENT = "custom-event-name";
    /** How long a payment session stays open. */
    public static final long SESSION_TIME_MILLIS = 10 * 60 * 1000L;
    /** How long the user waits before a verification code may be sent again. */
    public static final long OTP_RESEND_WAIT_MILLIS = 60 * 1000L;

    private Constants() {
    }

    /** Request codes (by ordinal) of the screens started for a result. */
    public enum ActivityRequest {
        Activity1, Activity2
    }

    public enum CardBrand {
        Visa, Master, Amex, Unknown
    }

    /** Card payment reply types that continue on the gateway's web page. */
    public enum PaymentType {
        otp, moto
    }

    public enum StatusCode {
        SUCCESS, FAILED
    }
}
