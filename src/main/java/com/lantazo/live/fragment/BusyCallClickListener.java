/*
 * Rejects the pending live call as busy, using the call id stored in LiveStreamingHelper, resets
 * the connected-call UI through liveCallConnectedUI(false, false), and dismisses and clears the
 * incoming-call dialog.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.VoiceSdkHelper;

class BusyCallClickListener implements View.OnClickListener {

	final LiveStreamingParentFragment owner;
	BusyCallClickListener(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void onClick(View v) {
	   VoiceSdkHelper.busyLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
	   owner.liveCallConnectedUI(false, false);
	   if(owner.incomingCallDialog !=null){
		   owner.incomingCallDialog.dismiss();
		   owner.incomingCallDialog = null;
	   }
   }
}
