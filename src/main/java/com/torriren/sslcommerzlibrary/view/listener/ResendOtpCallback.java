/*
 * Completes a resend started by ResendOtpClickListener. It hides the progress dialog, greys out
 * and disables both resend controls, restarts the countdown on a success status, and toasts the
 * server message. A failure only hides the dialog and toasts the error.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.graphics.Color;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.callback.ResendOtpListener;
import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.model.util.Constants;

class ResendOtpCallback implements ResendOtpListener {
    final ResendOtpClickListener owner;

    ResendOtpCallback(ResendOtpClickListener owner) { this.owner = owner; }

    @Override
    public void resendOtpSuccess(ResendOtpResponse response) {
        owner.fragment.progressDialog.hide();
        // Disabling happens before the status check, so it applies to every reply that reaches
        // this method, whatever its status.
        owner.fragment.resendOtpButton.setEnabled(false);
        owner.fragment.resendOtpText.setEnabled(false);
        owner.fragment.resendOtpButton.setTextColor(owner.fragment.getResources().getColor(R.color.grey));
        owner.fragment.resendOtpText.setTextColor(owner.fragment.getResources().getColor(R.color.grey));
        // equalsIgnoreCase needs the whole status to equal "success" in some case, unlike the
        // contains test in RegOtpCallback; the extra toLowerCase does not change the result.
        if (response.getStatus().toLowerCase().equalsIgnoreCase(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            ShareInfo.getInstance().startCountDown(owner.fragment.getActivity(), owner.fragment.countdownText, owner.fragment.resendOtpButton, owner.fragment.resendOtpText,
                    Color.parseColor("#" + owner.fragment.paymentInfo.getPrimaryColor()));
        }
        ShareInfo.getInstance().showToast(owner.fragment.getActivity(), response.getMessage());
    }

    @Override
    public void resendOtpFail(String error) {
        owner.fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(owner.fragment.getActivity(), error);
    }
}
