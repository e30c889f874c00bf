/*
 * Clears the viewer's no-data state: it hides the holder, clears the dialog flag, and closes the
 * common dialog if it is open.
 */
package com.lantazo.live.fragment;

import android.view.View;

class ResetViewerDialogRunnable implements Runnable {
    final LiveViewerFragment viewer;
    ResetViewerDialogRunnable(LiveViewerFragment viewer){
        this.viewer = viewer;
    }

    @Override
    public void run() {
        this.viewer.noDataDialogHolder.setVisibility(View.GONE);
        // The no-data counter restarts at zero on every reset.
        this.viewer.mediaState = 0;
        this.viewer.dialogVisible = false;
        // The showing flag is cleared only when the dialog exists and is open. If the dialog
        // exists but is hidden, the flag keeps its current value.
        if (this.viewer.commonDialog != null && this.viewer.commonDialog.isShowing()) {
            this.viewer.isCommonDialogShowing = false;
            this.viewer.commonDialog.dismiss();
        }
    }
}
