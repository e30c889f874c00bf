/*
 * Save handler for the rename-album dialog: it checks the typed name, and when connected it writes
 * the name onto the album and sends an update request under the activity's role id.
 */
package com.lantazo.ring.profile.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.ring.App;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;

class RenameAlbumClickListener implements View.OnClickListener {
    final RingAlbumActivity activity;
    final EditText input;
    final AlbumDTO album;
    final String originalName;
    final AlertDialog dialog;

    RenameAlbumClickListener(RingAlbumActivity activity, EditText input, AlbumDTO album, String originalName, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.album = album;
        this.originalName = originalName;
        this.dialog = dialog;
    }

    /**
     * The name is changed on the album object only when connected, just before the request.
     * Offline, the album keeps its name, no request goes out, and the dialog closes.
     */
    public void onClick(View view) {
        // The log line reads the input and the album's cover image before any checks run.
        DebugLog.debugLog("", "CLICK userInput" + this.input.getText().toString() + " getCvImg " + this.album.getCvImg());
        String newName = this.input.getText().toString();
        // An unchanged or empty name is rejected with the enter-name toast and the dialog stays
        // open; for example, renaming "Trip" to "Trip" is rejected.
        if (!newName.equals(this.originalName) && !TextUtils.isEmpty(newName)) {
            if (NetworkUtils.isConnectedToInternet(App.getContext())) {
                // The name is read from the input again rather than from newName; at this point
                // both hold the same text.
                this.album.setAlbn(this.input.getText().toString());
                // Media type 3 is set on the shared album object just before the request is built
                // from it, as in the delete handler.
                this.album.setMediaType(3);
                // The request goes out with an empty tag, whereas the delete request passes the
                // activity's TAG.
                PacketRequests.sendMediaAlbumUpdateRequest("", this.album, this.activity.roleDto.getRoleId());
            } else {
                CommonUtils.checkNetworkToast(App.getContext());
            }

            // This dismissal runs for both the online and the offline branch; only a rejected name
            // skips it.
            this.dialog.dismiss();
        } else {
            Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.enter_album_name), Toast.LENGTH_SHORT).show();
        }

    }
}
