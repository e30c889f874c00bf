/*
 * Closes the settings activity on click; setResult comes before finish so RESULT_OK is delivered
 * to the activity that started it for a result.
 */
package com.lantazo.ring.settings;

import android.app.Activity;
import android.view.View;

class CloseSettingsClickListener implements View.OnClickListener {
    final SettingsParentActivity activity;

    CloseSettingsClickListener(SettingsParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
