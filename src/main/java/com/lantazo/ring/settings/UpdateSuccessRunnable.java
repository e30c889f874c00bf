/*
 * Applies a successful email update to the account settings screen. It stops the resend countdown,
 * stores and displays the new address, and adjusts which email layouts are shown depending on
 * verifyPending. It then shows an optional success dialog, clears the PIN entry, hides the
 * keyboard and finally dismisses progress.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.ring.App;
import com.lantazo.utils.CommonUtils;

class UpdateSuccessRunnable implements Runnable {
    final AccountSettingsFragment fragment;
    final String value;
    final String message;

    UpdateSuccessRunnable(AccountSettingsFragment fragment, String value, String message) {
        this.fragment = fragment;
        this.value = value;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.stopResendTimer(fragment.sendCodeEmailText, fragment.countDownTimer);
        fragment.email = value;
        fragment.emailEditText.setText(fragment.email);
        fragment.emailText.setText(fragment.email);
        fragment.focusEditText(fragment.emailEditText);
        fragment.emailText.setVisibility(View.VISIBLE);
        // When a verification was pending, the add-email layout is hidden, the flag is cleared and
        // the address layouts are shown; otherwise only the edit button is made visible.
        if (fragment.verifyPending) {
            fragment.addEmailLayout.setVisibility(View.GONE);
            fragment.verifyPending = false;
            fragment.hiddenEmailLayout.setVisibility(View.VISIBLE);
            fragment.myEmailAddressLayout.setVisibility(View.VISIBLE);
            fragment.emailEditButton.setSelected(false);
            fragment.stopResendTimer(fragment.sendCodeEmailText, fragment.countDownTimer);
        } else {
            fragment.emailEditButton.setVisibility(View.VISIBLE);
        }
        // A null message skips the success dialog.
        if (message != null) {
            fragment.showMessageDialog("SUCCESS", message);
        }
        fragment.emailVerifyPinView.clearText();
        CommonUtils.hideKeyboardFromWindow(App.getContext(), fragment.emailVerifyPinView);
        fragment.dismissProgress();
    }
}
