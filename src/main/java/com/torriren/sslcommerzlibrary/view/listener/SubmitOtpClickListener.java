/*
 * Starts OTP delivery for card registration. It clears the six OTP boxes, greys out and disables
 * both resend controls, shows the progress dialog, and submits the registration phone number with
 * the stored keys. SubmitOtpCallback handles the reply and hides the dialog.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.SubmitOtpRegistrationApi;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class SubmitOtpClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    SubmitOtpClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.otpDigit1.requestFocus();
        fragment.otpDigit1.setText("");
        fragment.otpDigit2.setText("");
        fragment.otpDigit3.setText("");
        fragment.otpDigit4.setText("");
        fragment.otpDigit5.setText("");
        fragment.otpDigit6.setText("");
        // Resend starts disabled; on a success reply SubmitOtpCallback passes both controls to
        // startCountDown.
        fragment.resendOtpButton.setEnabled(false);
        fragment.resendOtpText.setEnabled(false);
        fragment.resendOtpButton.setTextColor(fragment.getResources().getColor(R.color.grey));
        fragment.resendOtpText.setTextColor(fragment.getResources().getColor(R.color.grey));

        fragment.progressDialog.show();
        SubmitOtpRegistrationApi submitOtpAPI = new SubmitOtpRegistrationApi(fragment.getActivity());
        // This reads regPhoneInput, the registration phone field, whereas
        // SubmitRegOtpClickListener reads phoneNumberInput.
        submitOtpAPI.submitOtpRegistration(fragment.regPhoneInput.getText().toString(),
                ShareInfo.getInstance().getRegKey(fragment.getActivity()),
                ShareInfo.getInstance().getEncKey(fragment.getActivity()), new SubmitOtpCallback(this));
    }
}
