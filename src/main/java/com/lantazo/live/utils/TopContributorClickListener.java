package com.lantazo.live.utils;

import android.os.Bundle;

import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.dialogs.TopViewersAndContributorDialog;
import com.lantazo.live.model.StreamingViewerDTO;

/**
 * Opens the top-contributors dialog for the panel's owner when any contributor in the list is
 * clicked.
 */
class TopContributorClickListener implements LiveStreamingViewerAdapter.OnListItemClickListener  {
    final LiveUserDetailsDialog panel;

    TopContributorClickListener(LiveUserDetailsDialog liveUserDetailsDialog) {
        this.panel = liveUserDetailsDialog;
    }

    @Override
    public void onListItemClickListener(StreamingViewerDTO streamingViewerDTO) {
        // A dialog that is still added blocks a second one, so repeated taps open only one.
        if (panel.streamController != null && panel.streamController.isAdded()) {
            return;
        }
        // The dialog and its arguments are kept on the panel fields, which is what the guard above
        // checks on the next click.
        panel.streamController = new TopViewersAndContributorDialog();
        panel.savedState = new Bundle();
        panel.savedState.putLong("user_role_id",
                panel.ownerId);
        panel.savedState.putBoolean("for_top_contributor", true);
        panel.savedState.putString("dialog_title",
                panel.activity.getResources().getString(R.string.top_contributors));
        panel.streamController.setArguments(panel.savedState);
        // Shown through the activity's framework FragmentManager with no tag; the clicked item is
        // not used.
        panel.streamController.show(panel.activity.getFragmentManager(), null);
    }
}
