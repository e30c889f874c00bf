/*
 * Click listener for the custom action bar's back area. Each click closes the activity it was
 * built with, whatever its title label.
 */
package com.lantazo.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
* listener for actionbar back button, finishes the activity
* 
*/
final class ActionBarBackListener implements View.OnClickListener {
	final String label;
	final AppCompatActivity activity;
	 
	ActionBarBackListener(String label, AppCompatActivity activity) {
		this.label = label;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (label.equalsIgnoreCase("Share Photos") || label.equalsIgnoreCase("New Album") || label.equalsIgnoreCase("Add Photos")) {
		}

		// Runs on every click, so the activity finishes for any label.
		activity.finish();
	}
}
