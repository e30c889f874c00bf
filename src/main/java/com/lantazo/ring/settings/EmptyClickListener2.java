package com.lantazo.ring.settings;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class EmptyClickListener2 implements View.OnClickListener {

    final GeneralSettingsFragment fragment;

    EmptyClickListener2(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Registering this consumes clicks without any action or state change.
     */
    @Override
    public void onClick(View v) {
        // intentional no-op
    }
}
