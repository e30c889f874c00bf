/*
 * Finishes the follow-message bubble animation. When the animator ends, it hides
 * followingMessageHolder. It then shows the next message if pendingQueue has items, or clears
 * isLotteryPending if the queue is empty. The start, cancel and repeat callbacks do nothing here.
 */
package com.lantazo.live.fragment;

import android.animation.Animator;
import android.view.View;

import com.lantazo.log.DebugLog;

class OverlayAnimatorEndListener implements Animator.AnimatorListener {
	final LiveStreamingParentFragment fragment;
	
	OverlayAnimatorEndListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// A failure while hiding or chaining is only logged.
		try {
			fragment.followingMessageHolder.setVisibility(View.GONE);
			
			// Chains the next following message while the queue has items. isLotteryPending
			// clears only once the queue is empty.
			if (fragment.pendingQueue.size() > 0) {
				fragment.showFollowingMessage();
			} else {
				fragment.isLotteryPending = false;
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(LiveStreamingParentFragment.TAG, e);
		}
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
