/*
 * Passes each change in the share switch's checked state straight to the fragment's live listener,
 * unchanged.
 */
package com.lantazo.live.fragment;

import android.widget.CompoundButton;

class FacebookShareListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    FacebookShareListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.liveListener.facebookShare(isChecked);
    }
}
