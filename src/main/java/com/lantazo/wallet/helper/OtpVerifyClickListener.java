/*
 * On click, reads the verified mobile from WalletUtils, splits it into dialing code and number,
 * logs both, and opens RingOTPActivity for a result with the stored request code. The
 * isCancalledable flag picks whether the result goes back to the activity or to the fragment, so
 * the fragment is used only when the flag is false.
 */
package com.lantazo.wallet.helper;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.ring.CountryUtils;
import com.lantazo.ringme.RingOTPActivity;
import com.lantazo.wallet.WalletUtils;

final class OtpVerifyClickListener implements View.OnClickListener {
    final boolean isCancalledable;
    final Activity activity;
    final int requestCode;
    final Fragment fragment;

    OtpVerifyClickListener(boolean isCancalledable, Activity activity, int requestCode, Fragment fragment) {
        this.isCancalledable = isCancalledable;
        this.activity = activity;
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Index 0 holds the dialing code and index 1 the number, and both go to RingOTPActivity
        // unchanged.
        String strArray[] = CountryUtils.getMobileDialingCodeAndMobile(WalletDialogs.TAG, App.getContext(), WalletUtils.getVerifiedMobile());
        String mobileDialingCode = strArray[0];
        String mobile = strArray[1];
        DebugLog.debugLog(WalletDialogs.TAG, "mobile " + mobile + "| mobileDialingCode " + mobileDialingCode);

        // Started from the activity when the dialog is cancelable, otherwise from the fragment
        if (isCancalledable) {
            RingOTPActivity.startActivityForResult(activity, mobileDialingCode, mobile, 1, requestCode);
        } else {
            RingOTPActivity.startActivityForResult(fragment, mobileDialingCode, mobile, 1, requestCode);
        }
    }
}
