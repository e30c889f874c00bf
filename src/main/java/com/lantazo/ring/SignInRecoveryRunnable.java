/*
 * Opens the recover-password screen with the received options, or toasts that no recovery option
 * exists.
 */
package com.lantazo.ring;

import android.content.Intent;

import com.lantazo.live.R;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.AuthResponseParser;

class SignInRecoveryRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final AuthResponseParser.RecoverOption recoveryOptions;

    SignInRecoveryRunnable(SignInPasswordActivity activity, AuthResponseParser.RecoverOption recoveryOptions) {
        this.activity = activity;
        this.recoveryOptions = recoveryOptions;
    }

    @Override
    public void run() {
        // All four checks must pass: options present, option5 non-null, optionCount above zero,
        // and option5 containing the ID entered at sign-in; any failure leads to the toast.
        if (recoveryOptions != null && recoveryOptions.option5 != null && recoveryOptions.optionCount > 0 && recoveryOptions.option5.contains(activity.signInData.ringId)) {
            Intent intent = new Intent(activity, RecoverPasswordActivity.class);
            intent.putExtra(RecoverPasswordActivity.EXTRA_REC_OPTION, recoveryOptions);

            String topActivity = ActivityUtils.getCurrentTopActivity(activity.getApplicationContext());

            // The screen is launched with request code 1001 only when it is not already on top,
            // which avoids stacking a second copy; getCurrentTopActivity must not return null
            // here.
            if (!topActivity.equals(RecoverPasswordActivity.class.getCanonicalName())) {
                activity.startActivityForResult(intent, 1001);
            }
        } else {
            CommonUtils.toastShort(activity.getApplicationContext(), activity.getString(R.string.pass_recovery_no_option_msg));
        }
    }
}
