/*
 * Opens a user detail dialog when a viewer in the list is tapped, passing the viewer's id, name,
 * image, type and ghost colour in its arguments.
 */
package com.lantazo.live.fragment;

import android.os.Bundle;

import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.live.model.StreamingViewerDTO;

class ViewerItemClickListener implements LiveStreamingViewerAdapter.OnListItemClickListener {
	final LiveStreamingParentFragment owner;
	ViewerItemClickListener(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
	public void onListItemClickListener(StreamingViewerDTO viewerDto) {

		// Returns early while an earlier detail dialog is still added, so repeated taps don't
		// stack dialogs.
		if (owner.streamInfoDialogFragment != null && owner.streamInfoDialogFragment.isAdded()) {
			return;
		}
		// A new fragment replaces the stored one on each tap, so streamInfoDialogFragment always
		// holds the latest one.
		owner.streamInfoDialogFragment = new LiveUserShortDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("utId", viewerDto.getViewerId());
		bundle.putString("userName", viewerDto.getViewerFullName());
		bundle.putString("pro_img", viewerDto.getProfileImageURL());
		bundle.putLong("user_role_id", owner.lastPingTime);
		bundle.putInt("user_view_type", viewerDto.getViewerType());
		bundle.putInt("user_view_ghost_color", viewerDto.getGhostProfileColor());
		owner.streamInfoDialogFragment.setArguments(bundle);

		owner.streamInfoDialogFragment.show(owner.activity.getFragmentManager(), null);
	}
}
