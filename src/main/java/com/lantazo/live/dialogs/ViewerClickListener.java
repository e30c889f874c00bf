/*
 * Opens a LiveUserShortDetailsFragment profile sheet when a row is tapped in the dialog's main
 * list outside donation mode. It passes the viewer's id, name and image plus the dialog's
 * userRoleId. It shares the dialog's viewerProfileDialog field with the other two row-click
 * listeners.
 */
package com.lantazo.live.dialogs;

import android.os.Bundle;

import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.log.DebugLog;

class ViewerClickListener implements LiveStreamingViewerAdapter.OnListItemClickListener {
    final TopViewersAndContributorDialog owner;

    ViewerClickListener(TopViewersAndContributorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onListItemClickListener(StreamingViewerDTO viewer) {
        // A sheet still attached, from any list, stops a second one from opening.
        if (owner.viewerProfileDialog != null && owner.viewerProfileDialog.isAdded()) {
            return;
        }

        // Any failure while building or showing the sheet is logged under the dialog's TAG instead
        // of propagating to the adapter.
        try {
            owner.viewerProfileDialog = new LiveUserShortDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("utId", viewer.getViewerId());
            bundle.putString("userName", viewer.getViewerFullName());
            bundle.putString("pro_img", viewer.getProfileImageURL());
            bundle.putLong("user_role_id", owner.userRoleId);
            owner.viewerProfileDialog.setArguments(bundle);
            owner.viewerProfileDialog.show(owner.getFragmentManager(), null);
        } catch (Exception e) {
            DebugLog.printStackTrace(TopViewersAndContributorDialog.TAG, e);
        }
    }
}
