/*
 * Click listener whose onClick does nothing; it only keeps the fragment passed to its constructor.
 */
package com.lantazo.ring.settings;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class ReRegisterOkListener implements View.OnClickListener {

    final GeneralSettingsFragment fragment;

    ReRegisterOkListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // intentional no-op
    }
}
