/*
 * Click handler for one album's option dialog: delete and rename open the activity's own dialogs
 * for this album, and the image-update option opens the album grid screen with the activity's user
 * id, page id, requested album type and role.
 */
package com.lantazo.ring.profile.ui;

import android.content.DialogInterface;

import com.lantazo.live.R;
import com.lantazo.newsfeed.BookSingleAlbumImagesActivityRecycle;
import com.lantazo.ringme.AlbumDTO;

class AlbumOptionClickListener implements DialogInterface.OnClickListener {
    final RingAlbumActivity activity;
    final AlbumDTO album;

    AlbumOptionClickListener(RingAlbumActivity activity, AlbumDTO album) {
        this.activity = activity;
        this.album = album;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The value of which is matched against menu resource ids rather than list positions; a
        // value that matches none of the three cases does nothing.
        switch (which) {
            case R.id.menu_media_album_delete:
                this.activity.showDeleteDialog(this.album);
                break;
            case R.id.menu_media_album_rename:
                this.activity.showRenameDialog(this.album);
                break;
            case R.id.menu_media_img_update:
                BookSingleAlbumImagesActivityRecycle.startAlbumGridActivityForResult(this.activity, this.activity.userId, this.activity.pageId, this.album, this.activity.requestedAlbumType, this.activity.roleDto);
        }

    }
}
