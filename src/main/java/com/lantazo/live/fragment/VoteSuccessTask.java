/*
 * Confirms a vote: it toasts success, sets the voted state from isVoted, then stores and shows the
 * new vote count from the payload.
 */
package com.lantazo.live.fragment;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

import org.json.JSONObject;

class VoteSuccessTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;

	VoteSuccessTask(LiveViewerFragment owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		ToastUtils.show(owner.activity, owner.getResources().getString(R.string.vote_successfull));
		long vote = payload.optLong("vote", 0);
		int isVoted = payload.optInt("isVoted", 0);
		// Only an isVoted of 1 counts as voted; a missing or any other value clears the state.
		owner.setVotedState(isVoted == 1);
		// A missing vote key reads as 0, which is stored and displayed.
		LiveStreamingHelper.getInstance().setVoteCount(vote);
		owner.updateVoteCount(vote);
	}
}
