package com.lantazo.utils;

import android.app.Activity;
import android.view.View;

/**
 * Singleton helper that updates views of an activity.
 * 
 */
public class ActivityUiHelper {
	public static int uiState;
	public static int defaultState = 1;

	private static ActivityUiHelper instance;
	private static Activity activity;
	private boolean visible = false;
	private int retryCount = 0;
	private boolean initialized = false;

	private ActivityUiHelper() {

	}

	/**
	 * Returns the shared instance. The activity argument is stored only while none is stored yet,
	 * so later calls keep the earlier one.
	 */
	public static ActivityUiHelper getInstance(Activity act) {
		if (instance == null) {
			synchronized (ActivityUiHelper.class) {
				instance = new ActivityUiHelper();
			}
		}

		// only the first activity passed in is kept
		if (activity == null) {
			activity = act;
		}

		return instance;
	}

	/**
	 * updates the background of the given view.
	 * 
	 * @param view
	 *            the view object whose background resource will be changed
	 * @param resources
	 *            the background resource id
	 */
	public void updateUI(View view, int resources) {
		if (view == null) {
			return;
		}

		// Every resource id goes to the default branch, so any value, zero included, is passed
		// straight to setBackgroundResource.
		switch (resources) {
		default:
			view.setBackgroundResource(resources);
			break;
		}
	}
}
