/*
 * Handles the congratulation screen's button: any channel type other than 1 just closes the
 * screen, while type 1 opens the live publisher once LiveUtils grants permission, and stays open
 * without it.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.utils.LiveUtils;

class LiveCongratulationClickListener implements View.OnClickListener {
	final LiveCongratulationActivity activity;
	
	LiveCongratulationClickListener(LiveCongratulationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		if (activity.channelType != 1) {
			activity.finish();
		} else if (LiveUtils.checkPermission(activity)) {
			LivePublisherActivity.startPublisherActivity(activity);
			activity.finish();
		}
	}
}
