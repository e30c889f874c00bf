/*
 * Handles the reply to the OTP request that SubmitOtpClickListener makes during card registration.
 * Every reply hides the progress dialog and toasts the message or error. A success status opens
 * the card-verification and OTP panels and starts the resend countdown. It also fills a saved-card
 * summary with the masked card number, an EMI note when it applies, and a brand logo picked from
 * cardType.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.graphics.Color;
import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.callback.SendOtpToRegListener;
import com.torriren.sslcommerzlibrary.model.response.RegOtpResponse;
import com.torriren.sslcommerzlibrary.model.util.CardNumberUtil;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.model.util.Constants;

class SubmitOtpCallback implements SendOtpToRegListener {
    final SubmitOtpClickListener owner;

    SubmitOtpCallback(SubmitOtpClickListener owner) {this.owner = owner;}

    @Override
    public void sendOtpToRegSuccess(RegOtpResponse regOtpResponse) {
        owner.fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(owner.fragment.getActivity(), regOtpResponse.getMessage());
        // As in RegOtpCallback, any status containing "success", in any case, counts as success.
        if (regOtpResponse.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            owner.fragment.otpDigit1.requestFocus();
            ShareInfo.getInstance().showSoftKeyboard(owner.fragment.otpDigit1);
            owner.fragment.verifyCardLayout.setVisibility(View.VISIBLE);
            owner.fragment.otpLayout.setVisibility(View.VISIBLE);
            owner.fragment.phoneNumberLayout.setVisibility(View.GONE);
            ShareInfo.getInstance().startCountDown(owner.fragment.getActivity(), owner.fragment.countdownText, owner.fragment.resendOtpButton, owner.fragment.resendOtpText,
                    Color.parseColor("#" + owner.fragment.paymentInfo.getPrimaryColor()));
            // Unlike RegOtpCallback, this hides the registration phone row and shows the
            // saved-card panel rather than hiding it.
            owner.fragment.regPhoneLayout.setVisibility(View.GONE);
            owner.fragment.savedCardLayout.setVisibility(View.VISIBLE);
            String cardNo = "";
            // setCardMasking receives the raw card field text, and its result replaces the masked
            // text view.
            cardNo = CardNumberUtil.getInstance().setCardMasking(owner.fragment.cardNumberInput.getText().toString());

            owner.fragment.maskedCardText.setText(cardNo);
            // The EMI note is set only when emiStatus is 1 and digits can be pulled from the
            // tenure text; otherwise the view keeps its previous text.
            if (owner.fragment.paymentInfo.getEmiStatus() == 1) {
                if(!ShareInfo.getInstance().getDigitFromString(owner.fragment.emiTenureText.getText().toString()).isEmpty()){
                    owner.fragment.emiStatusText.setText("Has EMI");
                }
            }

            // cardType is compared with lowercased enum names, so it matches only in lowercase;
            // the first match wins, and an unmatched type keeps the previous image.
            if (owner.fragment.cardType.contains(Constants.CardBrand.Visa.name().toLowerCase())){ //"visa"
                owner.fragment.cardBrandImage.setImageDrawable(owner.fragment.getActivity().getResources().getDrawable(R.drawable.ic_visa_new));
            }else if (owner.fragment.cardType.contains(Constants.CardBrand.Master.name().toLowerCase())){//"master"
                owner.fragment.cardBrandImage.setImageDrawable(owner.fragment.getActivity().getResources().getDrawable(R.drawable.ic_mastercard_new));
            }else if (owner.fragment.cardType.contains(Constants.CardBrand.Amex.name().toLowerCase())){//"amex"
                owner.fragment.cardBrandImage.setImageDrawable(owner.fragment.getActivity().getResources().getDrawable(R.drawable.ic_amex_new));
            }
        }

    }


    @Override
    public void sendOtpToRegFail(String error) {
        owner.fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(owner.fragment.getActivity(), error);
    }
}
