/*
 * Records the gender picked in the edit screen's radio group as the string "Female" or "Male".
 */
package com.lantazo.ring.profile.ui;

import android.annotation.SuppressLint;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lantazo.live.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NewAboutEditInfo activity;

    GenderCheckedListener(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = group.findViewById(checkedId);
        // A cleared group reports -1, which leaves selectedGender unchanged; any checked button
        // other than radio_female yields "Male".
        if (checkedRadioButton != null && checkedId > -1) {
            this.activity.selectedGender = checkedId == R.id.radio_female ? "Female" : "Male";
        }
    }
}
