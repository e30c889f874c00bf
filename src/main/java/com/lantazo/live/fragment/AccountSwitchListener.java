/*
 * Applies a profile chosen in the account-switch dialog to the begin-live fragment. It stores the
 * profile, passes it to the fragment's live listener, redraws the profile header, then closes the
 * sheet if it is shown.
 */
package com.lantazo.live.fragment;

import com.lantazo.profile.UserProfile;

class AccountSwitchListener implements SwitchAccountDialog.SwitchAccountListener {
    final LiveBeginFragment fragment;

    AccountSwitchListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void message(UserProfile userProfile) {
        this.fragment.profile = userProfile;
        this.fragment.liveListener.switchAccount(userProfile);
        this.fragment.showProfileHeader();
        if (this.fragment.switchAccountSheet != null && this.fragment.switchAccountSheet.isAdded() && this.fragment.switchAccountSheet.isVisible()) {
            this.fragment.switchAccountSheet.dismiss();
        }
    }

    /**
     * Closing the dialog without a choice leaves the current profile as it is.
     */
    public void dismiss() {
    }
}
