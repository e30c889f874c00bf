/*
 * Maps the checked radio button to the activity's selectedGender string.
 */
package com.lantazo.ring;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lantazo.live.R;

class AboutEditGenderListener implements RadioGroup.OnCheckedChangeListener {
    final AboutEditInfo activity;

    AboutEditGenderListener(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton selectedRadioButton = group.findViewById(checkedId);
        // A cleared group reports -1 and has no matching view, which leaves selectedGender as it
        // was.
        if (selectedRadioButton != null && checkedId > -1) {
            if (checkedId == R.id.radio_female) {
                activity.selectedGender = "Female";
            } else {
                activity.selectedGender = "Male";
            }
        }
    }
}
