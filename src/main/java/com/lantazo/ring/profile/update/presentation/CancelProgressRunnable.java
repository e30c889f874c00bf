/*
 * Timer task posted by showProgressDialog that cancels the fragment's progress dialog if it is
 * still showing when the timeout fires.
 */
package com.lantazo.ring.profile.update.presentation;

class CancelProgressRunnable implements Runnable {

    final AddProfessionFragment fragment;

    CancelProgressRunnable(AddProfessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
    }
}
