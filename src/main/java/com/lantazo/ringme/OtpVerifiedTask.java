/*
 * Applies a successful phone verification on the OTP screen. When both the dialing code and number
 * are present, it writes them into the stored user profile and the wallet's verified-mobile value,
 * and updates the activity's extra fields and inputs if they differ. A first-time request then
 * records the OTP-verified mobile and user id and calls handleResult. A resend only shows a
 * non-empty token string as a message.
 */
package com.lantazo.ringme;

import android.text.TextUtils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.CountryUtils;
import com.lantazo.wallet.WalletUtils;

class OtpVerifiedTask implements Runnable {
    final RingOTPActivity activity;
    final boolean isResend;
    final String dialingCode;
    final String mobileNumber;
    final String token;

    OtpVerifiedTask(RingOTPActivity activity, boolean isResend, String dialingCode, String mobileNumber, String token) {
        this.activity = activity;
        this.isResend = isResend;
        this.dialingCode = dialingCode;
        this.mobileNumber = mobileNumber;
        this.token = token;
    }

    @Override
    public void run() {
        if (isResend) {
            // The countdown restarts before any profile update.
            this.activity.startCountdown();
        }
        if (!TextUtils.isEmpty(dialingCode) && !TextUtils.isEmpty(mobileNumber)) {
            UserProfile userInfo = UserHelper.getUserProfile();
            userInfo.setDialingCode(dialingCode);
            userInfo.setMobileNumber(mobileNumber);
            UserHelper.updateUserProfile(userInfo);
            // Code and number are joined with no separator: "880" and "1712" are saved as
            // "8801712".
            WalletUtils.saveVerifiedMobile(dialingCode + mobileNumber);
            // The field, the input and the country label change only when the code differs, so an
            // unchanged code leaves the views as they are.
            if (!dialingCode.equals(this.activity.extraDialCode)) {
                this.activity.extraDialCode = dialingCode;
                this.activity.dialCodeEt.setText(this.activity.extraDialCode);
                this.activity.countryNameTv.setText(CountryUtils.getCountryFullNameByDialingCode("RingOTPActivity", this.activity.extraDialCode));
            }
            if (!mobileNumber.equals(this.activity.extraMobile)) {
                this.activity.extraMobile = mobileNumber;
                this.activity.phoneEt.setText(this.activity.extraMobile);
            }
        }
        if (!isResend) {
            // Uses the activity's extra fields, which the block above has updated when both inputs
            // were non-empty. If the code or number is empty, they keep their earlier values.
            WalletUtils.saveOTPVerifiedMobile(this.activity.extraDialCode + this.activity.extraMobile);
            WalletUtils.saveOTPVerifiedUserId(UserHelper.getUserIdentity());
            this.activity.handleResult(token, this.activity.extraDialCode, this.activity.extraMobile);
        } else if (token != null && token.length() > 0) {
            this.activity.showErrorMessage("", token);
        }
    }
}
