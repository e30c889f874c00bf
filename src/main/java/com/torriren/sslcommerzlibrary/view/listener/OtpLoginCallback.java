/*
 * Handles the answer to an OTP login for PaymentFragment. On success it builds the customer's full
 * name and passes it to the verify listener. It stores name, session and mobile through ShareInfo,
 * marks the login in SessionManager and hides the keyboard. It then sets the layouts by two tests:
 * whether the response holds saved cards and whether the save-card box is ticked. A non-success
 * status or a failed call only hides the progress dialog and shows the message as a toast.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.OtpLoginResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.SessionManager;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.OtpLoginListener;

class OtpLoginCallback implements OtpLoginListener {
    final PaymentFragment fragment;
    OtpLoginCallback(PaymentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void verifyOtpAndLoginSuccess(OtpLoginResponse otpLoginResponse) {
        fragment.progressDialog.hide();
        if (otpLoginResponse.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            String fullName = otpLoginResponse.getData().getData().getCustFName();
            String lastName = otpLoginResponse.getData().getData().getCustLName();
            // The last name is appended after a space only when it is non-empty; for example,
            // first "A" and last "B" give "A B", while an empty last name leaves "A".
            if (!lastName.isEmpty()) {
                fullName = fullName + " " + lastName;
            }

            fragment.userVerifyListener.onUserVerify(fullName);

            ShareInfo.getInstance().saveCustomerName(fragment.getActivity(), fullName);
            ShareInfo.getInstance().saveCustSession(fragment.getActivity(), otpLoginResponse.getData().getData().getCustSession());
            ShareInfo.getInstance().saveMobileNo(fragment.getActivity(), otpLoginResponse.getData().getData().getMobileNo());
            SessionManager.setLoggedIn(fragment.context, true);

            ShareInfo.getInstance().hideKeyboardFrom(fragment.getView());
            if (otpLoginResponse.getData().getData().getCardNos().size() > 0) {
                // With the box ticked, pay is activated and the new-card, EMI and saved-card
                // layouts are hidden, while the OTP input is shown. The cards are still passed to
                // populateSavedCards even though their layout stays hidden.
                if (fragment.saveCardCheckBox.isChecked()) {
                    fragment.payButtonListener.onBtnPayActive(true);
                    fragment.otpInputLayout.setVisibility(View.VISIBLE);
                    fragment.mobileLayout.setVisibility(View.VISIBLE);
                    fragment.passwordLayout.setVisibility(View.GONE);
                    fragment.loginLayout.setVisibility(View.GONE);
                    fragment.newCardLayout.setVisibility(View.GONE);
                    fragment.emiLayout.setVisibility(View.GONE);
                    fragment.savedCardsLayout.setVisibility(View.GONE);
                    fragment.populateSavedCards(otpLoginResponse.getData().getData().getCardNos());
                } else {
                    fragment.mobileLayout.setVisibility(View.GONE);
                    fragment.passwordLayout.setVisibility(View.GONE);
                    fragment.emiLayout.setVisibility(View.GONE);
                    fragment.savedCardsLayout.setVisibility(View.VISIBLE);
                    fragment.populateSavedCards(otpLoginResponse.getData().getData().getCardNos());
                }
            } else {
                // With no saved cards, both cases show the mobile layout and hide the new-card,
                // EMI and saved-card layouts. Only the ticked case activates pay and hides
                // loginLayout.
                if (fragment.saveCardCheckBox.isChecked()) {
                    fragment.payButtonListener.onBtnPayActive(true);
                    fragment.mobileLayout.setVisibility(View.VISIBLE);
                    fragment.passwordLayout.setVisibility(View.GONE);
                    fragment.loginLayout.setVisibility(View.GONE);
                    fragment.newCardLayout.setVisibility(View.GONE);
                    fragment.emiLayout.setVisibility(View.GONE);
                    fragment.savedCardsLayout.setVisibility(View.GONE);
                } else {
                    fragment.mobileLayout.setVisibility(View.VISIBLE);
                    fragment.passwordLayout.setVisibility(View.GONE);
                    fragment.newCardLayout.setVisibility(View.GONE);
                    fragment.emiLayout.setVisibility(View.GONE);
                    fragment.savedCardsLayout.setVisibility(View.GONE);
                }

            }
        } else {
            ShareInfo.getInstance().showToast(fragment.getActivity(), otpLoginResponse.getMessage());
        }
    }

    @Override
    public void verifyOtpAndLoginFail(String message) {

        fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(fragment.getActivity(),message);
    }
}
