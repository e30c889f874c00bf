/*
 * On click, starts the OTP activity for a result from the account settings fragment, passing the
 * current user's mobile number with and without the dialing code, plus the request code chosen at
 * construction.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.profile.UserProfile;
import com.lantazo.ringme.RingOTPActivity;

class OtpClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;
    final int requestCode;

    OtpClickListener(AccountSettingsFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        UserProfile userProfile = UserHelper.getUserProfile();
        RingOTPActivity.startActivityForResult(fragment, userProfile.getMobileWithDialingCode(), userProfile.getMobileNumber(), 1, requestCode);
    }
}
