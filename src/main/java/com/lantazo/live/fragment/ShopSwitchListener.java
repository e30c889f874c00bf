/*
 * Handles the shop switch. Turning it on unchecks the ambassador switch; turning it off hides the
 * shop name row and clears the name text. Both branches reset the helper's shop id to 0.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.model.LiveStreamingHelper;

class ShopSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    ShopSwitchListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (fragment.ambassadorSwitch.isChecked()){
                fragment.ambassadorSwitch.setChecked(false);
            }
            LiveStreamingHelper.getInstance().setShopId(0L);
        } else {
            if (fragment.shopNameLayout.getVisibility() == View.VISIBLE) {
                fragment.shopNameLayout.setVisibility(View.GONE);
            }
            LiveStreamingHelper.getInstance().setShopId(0L);
            fragment.shopNameText.setText("");
        }
    }
}
