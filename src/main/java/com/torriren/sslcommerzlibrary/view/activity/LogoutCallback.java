/*
 * Handles the logout request started by LogoutClickListener and reaches the activity through that
 * listener. The progress dialog is hidden on every outcome, and the server's message, or the
 * failure message, is always shown as a toast.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.view.View;

import com.torriren.sslcommerzlibrary.api.listener.LogOutListener;
import com.torriren.sslcommerzlibrary.model.response.LogOutResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.PreferenceHelper;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class LogoutCallback implements LogOutListener {
    final LogoutClickListener clickListener;

    LogoutCallback(LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void logOutSuccess(LogOutResponse logOutResponse) {
        clickListener.activity.progressDialog.hide();
        // Only a status containing "success", in any case, resets the state: the payment fragment
        // is told, the placeholder is hidden, the title goes back to the store name, and the
        // stored session, mobile number and logged-in flag are cleared.
        if (logOutResponse.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            clickListener.activity.paymentFragment.logOutSuccess();
            clickListener.activity.placeholder.setVisibility(View.GONE);
            clickListener.activity.storeNameText.setText(clickListener.activity.initData.getStoreName());
            ShareInfo.getInstance().saveCustSession(clickListener.activity, "");
            ShareInfo.getInstance().saveMobileNo(clickListener.activity, "");
            PreferenceHelper.setLoggedIn(clickListener.activity.context, false);
        }
        ShareInfo.getInstance().showToast(clickListener.activity, logOutResponse.getMessage());
    }

    @Override
    public void logOutFail(String message) {
        clickListener.activity.progressDialog.hide();
        ShareInfo.getInstance().showToast(clickListener.activity, message);
    }
}
