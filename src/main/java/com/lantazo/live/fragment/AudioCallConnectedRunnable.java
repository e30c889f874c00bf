/*
 * Switches the fragment to the connected audio call state: it records media type 1, hides the
 * outgoing-call panel and calls liveCallConnectedUI(true, true).
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;

class AudioCallConnectedRunnable implements Runnable {

	final LiveStreamingParentFragment owner;
	AudioCallConnectedRunnable(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void run() {
	   LiveStreamingHelper.getInstance().setLiveCallMediaType(1);
	   owner.outgoingLayoutContainer.setVisibility(View.GONE);
	   owner.liveCallConnectedUI(true, true);
   }
   
}
