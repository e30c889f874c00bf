package com.lantazo.wallet;

/**
 * The OTP-verified mobile state kept by WalletUtils (saveOTPVerifiedMobile, saveOTPVerifiedUserId,
 * manageOTP, isOTPVerified, PaymentType), under the name its callers use.
 */
public class WalletOtpState extends WalletUtils {
}
