/*
 * Dialog click handler whose onClick does nothing, so a click on its button has only the dialog's
 * own effect.
 */
package com.lantazo.live.activities;

import android.content.DialogInterface;

class LiveViewerNoOpClickListener implements DialogInterface.OnClickListener {

    final LiveViewerActivity activity;

    LiveViewerNoOpClickListener(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
