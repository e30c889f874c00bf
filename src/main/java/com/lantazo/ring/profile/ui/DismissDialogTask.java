/*
 * Runnable that dismisses the gallery activity's progressDialog when run, so that dialog must
 * already be set or the call throws.
 */
package com.lantazo.ring.profile.ui;

class DismissDialogTask implements Runnable {
    final AlbumGridActivity gallery;

    DismissDialogTask(AlbumGridActivity albumGridActivity) {
        gallery = albumGridActivity;
    }

    @Override
    public void run() {
        gallery.progressDialog.dismiss();
    }
}
