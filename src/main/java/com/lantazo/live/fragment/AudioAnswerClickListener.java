/*
 * Answers an incoming live call as audio if the fragment's permission check passes, then records
 * media type 1 and closes the incoming-call dialog; when the check fails it does nothing.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.VoiceSdkHelper;

class AudioAnswerClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment fragment;
	final long utId;
	final CheckBox checkBox;
	final int mediaType;
	AudioAnswerClickListener(LiveStreamingParentFragment fragment, long utId, CheckBox checkBox, int mediaType) {
		this.fragment = fragment;
		this.utId = utId;
		this.checkBox = checkBox;
		this.mediaType = mediaType;
	}
	@Override
	public void onClick(View view) {
		if (fragment.checkPermission()) {
			// A publisher sends the checkbox state as 1 or 0, and anyone else sends the mediaType
			// given at construction.
			if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
				VoiceSdkHelper.answerLiveCallAsAudio(utId, checkBox.isChecked() ? 1 : 0);
			} else {
				VoiceSdkHelper.answerLiveCallAsAudio(utId, mediaType);
			}
			LiveStreamingHelper.getInstance().setLiveCallMediaType(1);
			if (fragment.incomingCallDialog != null) {
				fragment.incomingCallDialog.dismiss();
				// The field is set to null after dismissing, so later handlers see no open dialog.
				fragment.incomingCallDialog = null;
			}
		}
    }
}
