/*
 * Opens the top-contributors dialog for the fragment's user role whenever a viewer entry is
 * tapped; the tapped viewer itself is not used.
 */
package com.lantazo.live.dialogs;

import android.os.Bundle;

import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.model.StreamingViewerDTO;

class TopContributorsListener implements LiveStreamingViewerAdapter.OnListItemClickListener {
    final LiveUserShortDetailsFragment fragment;

    TopContributorsListener(LiveUserShortDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemClickListener(StreamingViewerDTO viewerDTO) {
        // A new dialog is created only when none exists or the previous one is no longer added, so
        // repeated taps do not stack dialogs.
        if (fragment.helper == null || !fragment.helper.isAdded()) {
            fragment.helper = new TopViewersAndContributorDialog();
            fragment.savedArguments = new Bundle();
            fragment.savedArguments.putLong("user_role_id", fragment.userRoleId);
            fragment.savedArguments.putBoolean("for_top_contributor", true);
            fragment.savedArguments.putString("dialog_title", fragment.getResources().getString(R.string.top_contributors));
            fragment.helper.setArguments(fragment.savedArguments);
            fragment.helper.show(fragment.getFragmentManager(), null);
        }
    }
}
