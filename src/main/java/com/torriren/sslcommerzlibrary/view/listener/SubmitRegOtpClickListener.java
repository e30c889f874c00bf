/*
 * Requests an OTP for the plain phone field: it clears the six digit boxes, shows the progress
 * dialog, and submits the number with the stored reg and enc keys. RegOtpCallback handles the
 * reply.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import com.torriren.sslcommerzlibrary.api.SubmitOtpRegistrationApi;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class SubmitRegOtpClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    SubmitRegOtpClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.otpDigit1.requestFocus();
        fragment.otpDigit1.setText("");
        fragment.otpDigit2.setText("");
        fragment.otpDigit3.setText("");
        fragment.otpDigit4.setText("");
        fragment.otpDigit5.setText("");
        fragment.otpDigit6.setText("");
        // RegOtpCallback hides this dialog on both success and failure, so the API must report
        // back through that callback.
        fragment.progressDialog.show();
        SubmitOtpRegistrationApi submitRegOtpAPI = new SubmitOtpRegistrationApi(fragment.getActivity());
        submitRegOtpAPI.submitOtpRegistration(fragment.phoneNumberInput.getText().toString(),
                ShareInfo.getInstance().getRegKey(fragment.getActivity()),
                ShareInfo.getInstance().getEncKey(fragment.getActivity()), new RegOtpCallback(this));
    }
}
