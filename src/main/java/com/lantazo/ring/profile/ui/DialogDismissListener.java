/*
 * Dialog button handler that only dismisses the dialog it is attached to; the stored activity is
 * not used.
 */
package com.lantazo.ring.profile.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final RingAlbumActivity activity;

    DialogDismissListener(RingAlbumActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
