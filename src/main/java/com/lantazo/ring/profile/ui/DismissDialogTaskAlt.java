/*
 * Runnable identical in effect to DismissDialogTask: it dismisses the gallery's progressDialog,
 * which must already be set when it runs.
 */
package com.lantazo.ring.profile.ui;

class DismissDialogTaskAlt implements Runnable {
    final AlbumGridActivity gallery;

    DismissDialogTaskAlt(AlbumGridActivity albumGridActivity) {
        gallery = albumGridActivity;
    }

    @Override
    public void run() {
        gallery.progressDialog.dismiss();
    }
}
