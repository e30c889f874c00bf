/*
 * Handles a click on one row of the switch-account sheet by passing that row's account to the
 * sheet's listener. It does nothing when no listener is set.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.profile.UserProfile;

class SwitchAccountClickListener implements View.OnClickListener {
    final SwitchAccountDialog.SwitchAccountAdapter adapter;
    final UserProfile account;
    SwitchAccountClickListener(SwitchAccountDialog.SwitchAccountAdapter adapter,UserProfile account){
        this.adapter = adapter;
        this.account = account;

    }

    @Override
    public void onClick(View view) {
        if (adapter.dialog.listener != null) {
            adapter.dialog.listener.message(this.account);
        }

    }
}
