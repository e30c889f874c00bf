/*
 * Checked-change listener that keeps a fragment reference but ignores every change, so a switch
 * using it triggers nothing here.
 */
package com.lantazo.live.fragment;

import android.widget.CompoundButton;

class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    NoOpCheckedListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
