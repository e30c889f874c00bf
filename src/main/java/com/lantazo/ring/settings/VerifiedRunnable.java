/*
 * Applies a verification status result by setting the fragment's sendingOtp flag, which
 * EmailTextWatcher reads. It then refreshes the mobile text and updates the mobile and email views
 * with the received code and detail.
 */
package com.lantazo.ring.settings;

import com.lantazo.log.DebugLog;

class VerifiedRunnable implements Runnable {
    final AccountSettingsFragment fragment;
    final int status;
    final String code;
    final String detail;

    VerifiedRunnable(AccountSettingsFragment fragment, int status, String code, String detail) {
        this.fragment = fragment;
        this.status = status;
        this.code = code;
        this.detail = detail;
    }

    @Override
    public void run() {
        DebugLog.debugLog(fragment.logTag, "Verified iev Status " + status);
        // Any positive status, such as 1, sets the flag; zero or a negative value clears it.
        if (status > 0) {
            fragment.sendingOtp = true;
        } else {
            fragment.sendingOtp = false;
        }
        fragment.refreshMobileText();
        fragment.updateMobileView(code);
        fragment.updateEmailView(detail);
    }
}
