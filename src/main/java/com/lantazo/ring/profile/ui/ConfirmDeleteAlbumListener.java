/*
 * Confirm handler for deleting an album: it shows a toast, logs the album id and media type, then
 * sends a delete request for the album under the activity's role id.
 */
package com.lantazo.ring.profile.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.ringme.AlbumDTO;

class ConfirmDeleteAlbumListener implements DialogInterface.OnClickListener {
    final RingAlbumActivity activity;
    final AlbumDTO album;

    ConfirmDeleteAlbumListener(RingAlbumActivity activity, AlbumDTO album) {
        this.activity = activity;
        this.album = album;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The toast appears before the request is sent, so it does not depend on the server's
        // reply.
        Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.delete_album_toast), Toast.LENGTH_SHORT).show();
        DebugLog.debugLog(RingAlbumActivity.TAG, "Media Album ID" + this.album.getAlbId() + " " + this.album.getMediaType());
        // Media type 3 is written onto the shared album object before the request is built from
        // it, and the change stays on that object afterwards.
        this.album.setMediaType(3);
        PacketRequests.sendMediaAlbumDeleteRequest(RingAlbumActivity.TAG, this.album, this.activity.roleDto.getRoleId());
    }
}
