/*
 * Click handler that switches the stored language preference between Bengali and English, swaps
 * the toggle icon, and reapplies the configuration through the activity.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.PreferenceHelper;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class LanguageToggleListener implements View.OnClickListener {
    final MainUIActivity activity;

    LanguageToggleListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String currentLanguage = PreferenceHelper.getPreferenceLanguageValue(activity.context);
        // Any stored value containing "bn" switches to "en"; every other value, including "en",
        // switches to "bn".
        if (currentLanguage.contains("bn")) {
            PreferenceHelper.setPreferenceLanguageValue(activity.context, "en");
            activity.languageToggleImage.setImageResource(R.drawable.ic_eng);
        } else {
            PreferenceHelper.setPreferenceLanguageValue(activity.context, "bn");
            activity.languageToggleImage.setImageResource(R.drawable.ic_bng);
        }
        // updateLanguage builds the new configuration, which is handed straight to the activity's
        // onConfigurationChanged.
        activity.onConfigurationChanged(ShareInfo.getInstance().updateLanguage(activity));
    }
}
