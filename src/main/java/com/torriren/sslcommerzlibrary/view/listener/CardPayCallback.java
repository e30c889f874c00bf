/*
 * Receives the outcome of a card payment request for PaymentFragment, and each method hides its
 * progress dialog first. A successful response of type otp or moto opens WebViewActivity on the
 * returned URL. A non-success status, a failure or a validation error shows the message as a
 * toast.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.content.Intent;

import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivity;
import com.torriren.sslcommerzlibrary.viewmodel.listener.CardPayListener;

class CardPayCallback implements CardPayListener {

    final PaymentFragment fragment;
    CardPayCallback(PaymentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void payWithCardInfoSuccess(CardPayResponse cardPayResponse) {
        fragment.progressDialog.hide();
        // The dialog is hidden before this check, so it is dismissed even when the fragment has no
        // activity; in that case nothing else is done.
        if (fragment.getActivity() == null) {
            return;
        }
        // Status and type are compared case-insensitively against the enum names, and a success of
        // any other type only hides the dialog.
        if (cardPayResponse.getStatus().toLowerCase().equalsIgnoreCase(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            if (cardPayResponse.getData().getType().toLowerCase().equalsIgnoreCase(Constants.PaymentType.otp.name().toLowerCase()) ||
                    cardPayResponse.getData().getType().toLowerCase().equalsIgnoreCase(Constants.PaymentType.moto.name().toLowerCase())) {

                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("redirectUrl", cardPayResponse.getData().getUrl());
                intent.putExtra("merchantName", "");
                intent.putExtra("session_key", fragment.sessionData.getSessionkey());
                intent.putExtra("sdkMainResponse", PaymentFragment.sdkMainResponse);
                // The host activity starts it, so the result returns to the activity's
                // onActivityResult rather than the fragment's, with the ordinal of Activity2 as
                // the request code.
                fragment.getActivity().startActivityForResult(intent, Constants.ActivityRequest.Activity2.ordinal());
            }

        } else {
            ShareInfo.getInstance().showToast(fragment.getActivity(),cardPayResponse.getMessage());
        }
    }

    @Override
    public void payWithCardInfoFail(String message) {

        fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(fragment.getActivity(),message);
    }

    @Override
    public void payWithCardInfoValidationError(String message) {

        fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(fragment.getActivity(),message);
    }
}
