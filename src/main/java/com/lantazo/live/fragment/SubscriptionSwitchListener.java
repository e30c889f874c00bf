/*
 * Handles the entry-fee switch. Turning it on opens the subscription sheet and shows the entry
 * row. Turning it off hides the row, resets the stored fee to 0 and restores the default per-live
 * label.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

class SubscriptionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    SubscriptionSwitchListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.showSubscriptionSheet();
            if (fragment.allowEntryLayout.getVisibility() != View.VISIBLE) {
                fragment.allowEntryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.allowEntryLayout.getVisibility() == View.VISIBLE) {
                fragment.allowEntryLayout.setVisibility(View.GONE);
            }
            // With the amount at 0, a later dismiss of the coin dialog sees no fee and leaves the
            // entry switch unchecked.
            LiveStreamingHelper.getInstance().setLiveSubAmount(0.0f);
            fragment.entryMessage.setText(fragment.getActivity().getResources().getString(R.string.coin_per_live));
        }
    }
}
