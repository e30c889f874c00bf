/*
 * Handles the button of the single-button dialog by hiding the progress bar of the activity it
 * reaches through its SingleButtonDialogTask.
 */
package com.lantazo.ringme;

import android.view.View;

class DismissBannerListener implements View.OnClickListener {
    final SingleButtonDialogTask parentTask;

    DismissBannerListener(SingleButtonDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onClick(View v) {
        this.parentTask.activity.progressBar.setVisibility(View.GONE);
    }
}
