/*
 * Re-enables the change-password button, then either opens the password recovery screen with the
 * received recovery option or shows the no-option toast.
 */
package com.lantazo.ring.settings;

import android.content.Intent;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.RecoverPasswordActivity;
import com.lantazo.utils.AuthResponseParser.RecoverOption;

class RecoverPasswordRunnable implements Runnable {
    final AccountSettingsFragment fragment;
    final RecoverOption recoveryOption;

    RecoverPasswordRunnable(AccountSettingsFragment fragment, RecoverOption recoveryOption) {
        this.fragment = fragment;
        this.recoveryOption = recoveryOption;
    }

    @Override
    public void run() {
        fragment.changePasswordButton.setEnabled(true);
        // The recovery screen opens only when the option is non-null, reports a positive
        // optionCount and its option5 contains the current user identity. The null check comes
        // first, so the later tests never touch a null object.
        if (recoveryOption != null && recoveryOption.optionCount > 0 && recoveryOption.option5.contains(UserHelper.getUserIdentity())) {
            Intent intent = new Intent(fragment.getActivity(), RecoverPasswordActivity.class);
            intent.putExtra(RecoverPasswordActivity.EXTRA_REC_OPTION, recoveryOption);
            intent.putExtra("ivisfrmsetting", true);
            fragment.getActivity().startActivity(intent);
        } else {
            CommonUtils.toastShort(App.getContext(), fragment.getString(R.string.pass_recovery_no_option_msg));
        }
    }
}
