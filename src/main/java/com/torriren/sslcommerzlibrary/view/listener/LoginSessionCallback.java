/*
 * Applies the result of verifying a stored login session to PaymentFragment's layouts. On a
 * success status it picks one of three screens from the fragment's session data. A known mobile
 * with saved cards gets the saved-card list, a known mobile without them gets the login layout,
 * and otherwise a guest view shows mobile entry with pay disabled. A non-success status shows the
 * login layout and records the user as logged out. A failed call clears the stored customer
 * session and mobile number, then shows the login layout.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.LoginSessionResponse;
import com.torriren.sslcommerzlibrary.model.response.OtpLoginResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.LoginSessionListener;

import java.util.ArrayList;
import java.util.List;

class LoginSessionCallback implements LoginSessionListener {

    final PaymentFragment fragment;
    LoginSessionCallback(PaymentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void verifyLoginSessionSuccess(LoginSessionResponse loginSessionResponse) {
        fragment.progressDialog.hide();
        // The status test uses contains on lower-case text, so any status holding "success" is
        // accepted.
        if (loginSessionResponse.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.name().toLowerCase())) {

            // The existing-mobile and saved-card counts come from the fragment's session data, not
            // from this response. The response's own card list is read only in the saved-card
            // branch.
            if (fragment.sessionData.getExistingMobile() > 0) {

                if (fragment.sessionData.getNumberOfCardSaved() > 0) {

                    fragment.mobileEditText.setText(fragment.sessionData.getCustMobile());
                    fragment.customerNameTextView.setText(fragment.sessionData.getCustomerName());
                    fragment.payButton.setEnabled(true);
                    fragment.welcomeTextView.setText(fragment.getActivity().getResources().getString(R.string.welcome_back_coma));
                    fragment.mobileLayout.setVisibility(View.GONE);
                    fragment.loginLayout.setVisibility(View.GONE);
                    fragment.savedCardsLayout.setVisibility(View.VISIBLE);
                    // The verify listener is told before the response's card list is checked, so
                    // it is notified even when the branch below falls back to the mobile layout.
                    fragment.userVerifyListener.onUserVerify(fragment.sessionData.getCustomerName());

                    // With no data or an empty card list, the saved-card layout just shown is
                    // replaced by the mobile layout.
                    if (loginSessionResponse.getData() != null && loginSessionResponse.getData().getData().getCardNos().size() > 0) {
                        // Convert the session's card entries into the saved-card type used by the list
                        List<OtpLoginResponse.SavedCardInfo> savedCardInfoList = new ArrayList<>();
                        for (LoginSessionResponse.CardInfo cardInfo : loginSessionResponse.getData().getData().getCardNos()) {
                            OtpLoginResponse outer = new OtpLoginResponse();
                            // SavedCardInfo is an inner, non-static class, so each instance needs
                            // an enclosing OtpLoginResponse; a new one is created for each card
                            // for that purpose.
                            OtpLoginResponse.SavedCardInfo savedCardInfo = outer.new SavedCardInfo();
                            savedCardInfo.setCardNo(cardInfo.getCardNo());
                            savedCardInfo.setType(cardInfo.getType());
                            savedCardInfo.setCardindex(cardInfo.getCardindex());
                            savedCardInfo.setBankName(cardInfo.getBankName());
                            savedCardInfoList.add(savedCardInfo);
                        }
                        fragment.populateSavedCards(savedCardInfoList);
                    } else {
                        fragment.mobileLayout.setVisibility(View.VISIBLE);
                        fragment.loginLayout.setVisibility(View.GONE);
                        fragment.savedCardsLayout.setVisibility(View.GONE);

                    }
                } else {

                    fragment.mobileEditText.setText(fragment.sessionData.getCustMobile());
                    fragment.customerNameTextView.setText(fragment.sessionData.getCustomerName());
                    fragment.payButton.setEnabled(true);
                    fragment.welcomeTextView.setText(fragment.getActivity().getResources().getString(R.string.welcome_back_coma));
                    fragment.mobileLayout.setVisibility(View.GONE);
                    fragment.loginLayout.setVisibility(View.VISIBLE);
                    fragment.passwordLayout.setVisibility(View.GONE);
                }
            } else {
                // Guest path: with no known mobile, pay is disabled, the name shows as guest and
                // the mobile entry is shown.
                fragment.payButton.setEnabled(false);
                fragment.welcomeTextView.setText(fragment.getActivity().getResources().getString(R.string.welcome_back_coma));
                fragment.customerNameTextView.setText(fragment.getActivity().getResources().getString(R.string.guest));
                fragment.mobileLayout.setVisibility(View.VISIBLE);
                fragment.loginLayout.setVisibility(View.GONE);
            }
        } else {
            ShareInfo.getInstance().showToast(fragment.getActivity(),loginSessionResponse.getMessage());
            fragment.mobileEditText.setText(fragment.sessionData.getCustMobile());
            fragment.customerNameTextView.setText(fragment.sessionData.getCustomerName());
            fragment.payButton.setEnabled(true);
            fragment.welcomeTextView.setText(fragment.getActivity().getResources().getString(R.string.welcome_back_coma));
            fragment.mobileLayout.setVisibility(View.GONE);
            fragment.loginLayout.setVisibility(View.VISIBLE);
            // Records the user as logged out through ShareInfo, while the session's mobile and
            // name are still filled in for the login form above.
            ShareInfo.getInstance().saveLoggedIn(fragment.getActivity(), false);
        }
    }

    @Override
    public void verifyLoginSessionFail(String message) {

        fragment.progressDialog.hide();
        // The stored customer session and mobile number are reset to empty strings before the
        // login layout is shown with the password field hidden.
        ShareInfo.getInstance().saveCustSession(fragment.getActivity(), "");
        ShareInfo.getInstance().saveMobileNo(fragment.getActivity(), "");
        fragment.welcomeTextView.setText(fragment.getActivity().getResources().getString(R.string.welcome_back_coma));
        fragment.mobileLayout.setVisibility(View.GONE);
        fragment.loginLayout.setVisibility(View.VISIBLE);
        fragment.passwordLayout.setVisibility(View.GONE);
        ShareInfo.getInstance().showToast(fragment.getActivity(),message);
    }
}
