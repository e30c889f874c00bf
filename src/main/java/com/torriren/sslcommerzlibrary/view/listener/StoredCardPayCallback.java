/*
 * Receives the outcome of a payment with a stored card for PaymentFragment, and both methods hide
 * its progress dialog first. A successful response of type otp or moto launches WebViewActivity
 * with the returned URL, the fragment's session key and the shared sdkMainResponse. A non-success
 * status or a validation error is shown as a toast.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.content.Intent;

import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivity;
import com.torriren.sslcommerzlibrary.viewmodel.listener.StoredCardPayListener;

class StoredCardPayCallback implements StoredCardPayListener {
    final PaymentFragment fragment ;
    StoredCardPayCallback(PaymentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void payWithStoredCardInfoSuccess(CardPayResponse cardPayResponse) {

        fragment.progressDialog.hide();
        // Returns early when the fragment has no activity, since both the intent and the toast
        // need one; the dialog has already been hidden by then.
        if (fragment.getActivity() == null) {
            return;
        }
        if (cardPayResponse.getStatus().toLowerCase().equalsIgnoreCase(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            if (cardPayResponse.getData().getType().toLowerCase().equalsIgnoreCase(Constants.PaymentType.otp.name().toLowerCase()) ||
                    cardPayResponse.getData().getType().toLowerCase().equalsIgnoreCase(Constants.PaymentType.moto.name().toLowerCase())) {

                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("redirectUrl", cardPayResponse.getData().getUrl());
                intent.putExtra("merchantName", "");
                intent.putExtra("session_key", fragment.sessionData.getSessionkey());
                intent.putExtra("sdkMainResponse", PaymentFragment.sdkMainResponse);
                // The request code is the ordinal of Activity2. Because the host activity starts
                // it, the result comes back to the activity rather than to the fragment.
                fragment.getActivity().startActivityForResult(intent, Constants.ActivityRequest.Activity2.ordinal());
            }

        } else {
            ShareInfo.getInstance().showToast(fragment.getActivity(), cardPayResponse.getMessage());
        }
    }

    @Override
    public void payWithStoredCardInfoValidationError(String message) {

        fragment.progressDialog.hide();
        ShareInfo.getInstance().showToast(fragment.getActivity(),message);
    }
}
