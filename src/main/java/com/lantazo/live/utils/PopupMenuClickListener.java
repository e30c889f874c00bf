package com.lantazo.live.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.lantazo.live.R;
import com.lantazo.live.dialogs.UserReportDialog;

/**
 * Handles the user panel's popup menu: each item id calls its action and then dismisses the popup.
 */
class PopupMenuClickListener implements View.OnClickListener {
    final LiveUserDetailsDialog panel;
    final PopupWindow popup;

    PopupMenuClickListener(LiveUserDetailsDialog liveUserDetailsDialog, PopupWindow popupWindow) {
        this.panel = liveUserDetailsDialog;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.permanet_banned) {
            panel.showBannedDialog();
            // The popup closes only after a known id; any other click leaves it open.
            popup.dismiss();
        } else if (id == R.id.disconnect_publisher_text) {
            panel.showDisconnectDialog();
            popup.dismiss();
        } else if (id == R.id.report_text) {
            // The report dialog receives the panel's user id as utId, its owner id as roleId, and
            // the publisher type.
            UserReportDialog rpDialog = new UserReportDialog();
            Bundle savedState = new Bundle();
            savedState.putLong("utId", panel.userId);
            savedState.putLong("roleId", panel.ownerId);
            savedState.putInt("profileType", panel.publisherType);
            rpDialog.setArguments(savedState);
            // Requires panel.activity to be a FragmentActivity; the cast throws otherwise.
            rpDialog.show(((FragmentActivity) (panel.activity)).getSupportFragmentManager(), null);
            popup.dismiss();
        }

    }
}
