/*
 * Handles the call-tariff switch. Turning it on opens the tariff sheet and shows the tariff row.
 * Turning it off hides the row, resets the stored tariff to 0 and restores the default per-minute
 * label.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

class TarrifSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    TarrifSwitchListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The charge text is only updated once tariffs have loaded. With an empty list the
            // sheet still opens and the text is left as it was.
            if (fragment.tariffs.size() > 0) {
                fragment.updateCallChargeText();
            }
            fragment.showTariffSheet();
            if (fragment.tariffLayout.getVisibility() != View.VISIBLE) {
                fragment.tariffLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.tariffLayout.getVisibility() == View.VISIBLE) {
                fragment.tariffLayout.setVisibility(View.GONE);
            }
            LiveStreamingHelper.getInstance().setTarrifAmount(0.0d);
            fragment.callChargeText.setText(fragment.getActivity().getResources().getString(R.string.coin_per_min));
        }
    }
}
