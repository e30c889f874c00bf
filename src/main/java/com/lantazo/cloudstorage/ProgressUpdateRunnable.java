/*
 * Passes one progress value to whichever of the upload and download dialogs is showing; both get
 * it if both are shown. It touches dialogs, so it must run on the UI thread.
 */
package com.lantazo.cloudstorage;

class ProgressUpdateRunnable implements Runnable {

    final CloudStorageHomeActivity activity;
    final long progress;

    ProgressUpdateRunnable(CloudStorageHomeActivity activity, long progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.activity.uploadingAlertDialog != null && this.activity.uploadingAlertDialog.isShowing()) {
            // Casting the long to int keeps only the low 32 bits of values outside the int range.
            this.activity.uploadingAlertDialog.setProgress((int) this.progress);
        }

        if (this.activity.downloadingAlertDialog != null && this.activity.downloadingAlertDialog.isShowing()) {
            this.activity.downloadingAlertDialog.setProgress((int) this.progress);
        }
    }
}
