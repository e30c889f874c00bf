/*
 * Asks the server to send the OTP again to the phone number the current flow uses. Before sending,
 * it clears all six digit boxes and returns focus to the first one. ResendOtpCallback receives the
 * reply and hides the progress dialog shown here.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import com.torriren.sslcommerzlibrary.api.ResendOtpApi;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class ResendOtpClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    ResendOtpClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.otpDigit1.requestFocus();
        fragment.otpDigit1.setText("");
        fragment.otpDigit2.setText("");
        fragment.otpDigit3.setText("");
        fragment.otpDigit4.setText("");
        fragment.otpDigit5.setText("");
        fragment.otpDigit6.setText("");
        String sendTo = "";
        // A ticked register checkbox reads the registration phone field; otherwise the plain phone
        // field is read.
        if (fragment.registerCheck.isChecked()) {
            sendTo = fragment.regPhoneInput.getText().toString();
        } else {
            sendTo = fragment.phoneNumberInput.getText().toString();
        }
        fragment.progressDialog.show();
        ResendOtpApi regOtpAPI = new ResendOtpApi(fragment.getActivity());
        // The reg and enc keys are read from ShareInfo storage for the activity.
        regOtpAPI.submitResendOtp(sendTo,
                ShareInfo.getInstance().getRegKey(fragment.getActivity()),
                ShareInfo.getInstance().getEncKey(fragment.getActivity()), new ResendOtpCallback(this));

    }
}
