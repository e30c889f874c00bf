/*
 * Switches the fragment to the connected video call state: it records media type 2, hides the
 * outgoing panel, calls liveCallConnectedUI(true, false) and makes viewFrameLayout visible if it
 * is not already.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;

class VideoCallConnectedRunnable implements Runnable {

	final LiveStreamingParentFragment owner;
	VideoCallConnectedRunnable(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void run() {
	   LiveStreamingHelper.getInstance().setLiveCallMediaType(2);
	   owner.outgoingLayoutContainer.setVisibility(View.GONE);
	   owner.liveCallConnectedUI(true, false);
	   if (owner.viewFrameLayout.getVisibility() != View.VISIBLE) {
		   owner.viewFrameLayout.setVisibility(View.VISIBLE);
	   }
   }
}
