/*
 * Confirms the expire time chosen in a number picker and then dismisses the dialog. The enabled
 * flag picks one of two paths: either send a profile setting request and keep its packet id on the
 * fragment, or save the value in LiveSharedPrefs, show a toast and refresh the fragment's expire
 * time texts.
 */
package com.lantazo.ring.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.photolab.CustomViews.CustomNumberPickerView;

/**
 * Confirms the number picker value: either sends a settings request or stores the local
 * preference, shows a toast and dismisses the dialog.
 */
class ExpireTimeClickListener implements View.OnClickListener {

    final GeneralSettingsFragment fragment;
    final CustomNumberPickerView picker;
    final boolean enabled;
    final Dialog dialog;

    ExpireTimeClickListener(GeneralSettingsFragment fragment, CustomNumberPickerView picker,
                            boolean enabled, Dialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.enabled = enabled;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int selectionNumber = picker.getSelectionNumber();
        // Values above 30 become 0, so a selection of 45 is sent or saved as 0, while 30 stays 30.
        if (selectionNumber > 30) {
            selectionNumber = 0;
        }
        if (enabled) {
            // defaultExpireDays is set before the request because the request sends that field;
            // the returned packet id is kept in clientPacketId.
            fragment.defaultExpireDays = selectionNumber;
            fragment.clientPacketId = PacketRequests.sendUpdateProfileSettingRequest(
                    "nvldt",
                    fragment.defaultExpireDays);
        } else {
            LiveSharedPrefs.putInt("pref_def_feed_exp_tm", selectionNumber);
            Toast.makeText(fragment.getActivity().getApplicationContext(),
                    "Newsfeed Expire time set successfully.", Toast.LENGTH_SHORT).show();
            fragment.updateExpireTimeTexts();
        }
        dialog.dismiss();
    }
}
