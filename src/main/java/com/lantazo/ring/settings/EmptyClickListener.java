/*
 * Click listener that takes no action when a view is clicked.
 */
package com.lantazo.ring.settings;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;

    EmptyClickListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {}
}
