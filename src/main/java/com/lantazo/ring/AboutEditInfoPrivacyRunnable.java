/*
 * Reports a finished privacy update with a short toast, then closes the screen unless the
 * activity's updateResponse text is still non-empty.
 */
package com.lantazo.ring;

import android.text.TextUtils;

class AboutEditInfoPrivacyRunnable implements Runnable {
	final AboutEditInfo activity;
	
	AboutEditInfoPrivacyRunnable(AboutEditInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		CommonUtils.toastShort(activity.getApplicationContext(), "Privacy updated successfully");
		
		activity.privacyResponse = "";
		
		if (TextUtils.isEmpty(activity.updateResponse)) {
			activity.finish();
		}
	}
}
