/*
 * Handles the reply to the OTP request that SubmitRegOtpClickListener sends for the plain phone
 * field. Both outcomes hide that listener's progress dialog and toast the server message or error.
 * Only a success status moves focus to the OTP digits, hides the phone row and the saved card, and
 * starts the resend countdown.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.graphics.Color;
import android.view.View;

import com.torriren.sslcommerzlibrary.api.callback.SendOtpToRegListener;
import com.torriren.sslcommerzlibrary.model.response.RegOtpResponse;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.model.util.Constants;

class RegOtpCallback implements SendOtpToRegListener {
    final SubmitRegOtpClickListener owner;

    RegOtpCallback(SubmitRegOtpClickListener owner) {this.owner = owner;}

    @Override
    public void sendOtpToRegSuccess(RegOtpResponse regOtpResponse) {
        owner.fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(owner.fragment.getActivity(), regOtpResponse.getMessage());
        // contains accepts any status that has "success" inside it, in any case, e.g. "SUCCESS" or
        // "Success".
        if (regOtpResponse.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            owner.fragment.otpDigit1.requestFocus();
            ShareInfo.getInstance().showSoftKeyboard(owner.fragment.otpDigit1);
            owner.fragment.otpLayout.setVisibility(View.VISIBLE);
            owner.fragment.phoneNumberLayout.setVisibility(View.GONE);
            // "#" is prefixed to the stored primary colour, so "1E88E5" becomes "#1E88E5";
            // Color.parseColor throws on a malformed value.
            ShareInfo.getInstance().startCountDown(owner.fragment.getActivity(), owner.fragment.countdownText, owner.fragment.resendOtpButton, owner.fragment.resendOtpText,
                    Color.parseColor("#" + owner.fragment.paymentInfo.getPrimaryColor()));
            owner.fragment.savedCardLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void sendOtpToRegFail(String error) {
        owner.fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(owner.fragment.getActivity(), error);
    }
}
