/*
 * Applies a tapped language by saving it through LocaleHelper. It then opens the home screen if
 * the user is logged in, or restarts at the splash screen if not. Finally it syncs the selection
 * flags on the activity's shared list and refreshes the adapter.
 */
package com.lantazo.utils.localization;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lantazo.live.SplashScreen;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.localization.model.Language;

class LanguageClickListener implements LanguageSelectionActivity.LanguageAdapter.OnItemClickListener {

	final LanguageSelectionActivity activity;
	LanguageClickListener(LanguageSelectionActivity activity) {
		this.activity = activity;
	}

	@Override public void onItemClick(View view, Language item) {
		if(item == null) return;
		Toast.makeText(activity, item.getShowableName(), Toast.LENGTH_SHORT).show();
		item.setIsSelected(true);
		// Logged-in users also have the ISO code sent to the server. This activity is not finished
		// on that path, unlike the logged-out path, which restarts through the splash screen.
		if (activity.loggedIn) {
			LocaleHelper.setLocaleUpdateServer(activity.getBaseContext(), item);
			HomeActivity.startHomeActivity(activity);
		} else {
			LocaleHelper.setLocale(activity.getBaseContext(), item);
			Intent intent = new Intent(activity, SplashScreen.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// Rows whose ISO code matches the tapped item, ignoring case, are set selected and every
		// other row is cleared.
		for (int i = 0; i < activity.languages.size(); i++) {
			if (activity.languages.get(i).getIsoName().equalsIgnoreCase(item.getIsoName())) {
				activity.languages.get(i).setIsSelected(true);
			} else {
				activity.languages.get(i).setIsSelected(false);
			}
			activity.adapter.notifyDataSetChanged();
		}

	}
}
