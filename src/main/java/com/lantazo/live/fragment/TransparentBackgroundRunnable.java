/*
 * Sets the connected-call container's background to the transparent colour resource, then calls
 * liveCallConnectedTimerViewOnOff().
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class TransparentBackgroundRunnable implements Runnable {

	final LiveStreamingParentFragment owner;
	TransparentBackgroundRunnable(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void run() {
	   owner.connectedCallContainer.setBackgroundResource(R.color.transparent);
	   owner.liveCallConnectedTimerViewOnOff();
   }
   
}
