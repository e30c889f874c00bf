/*
 * Opens a LiveUserShortDetailsFragment profile sheet when a row is tapped in the dialog's main
 * list in donation mode. The sheet is stored in the dialog's viewerProfileDialog field, which all
 * three row-click listeners read to tell whether a sheet is already open.
 */
package com.lantazo.live.dialogs;

import android.os.Bundle;

import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.model.StreamingViewerDTO;

class ContributorClickListener implements LiveStreamingViewerAdapter.OnListItemClickListener {
    final TopViewersAndContributorDialog owner;

    ContributorClickListener(TopViewersAndContributorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onListItemClickListener(StreamingViewerDTO viewer) {
        // A sheet still added to its fragment manager blocks a new one, so repeated taps do not
        // stack profile sheets.
        if (owner.viewerProfileDialog != null && owner.viewerProfileDialog.isAdded()) {
            return;
        }

        owner.viewerProfileDialog = new LiveUserShortDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("utId", viewer.getViewerId());
        bundle.putString("userName", viewer.getViewerFullName());
        bundle.putString("pro_img", viewer.getProfileImageURL());
        bundle.putLong("user_role_id", owner.userRoleId);
        owner.viewerProfileDialog.setArguments(bundle);
        owner.viewerProfileDialog.show(owner.getFragmentManager(), null);
    }
}
