/*
 * Runnable that calls loadOffers on the offers screen, so a reload can be posted or scheduled.
 */
package com.torriren.sslcommerzlibrary.view.activity;

class OffersReloadTask implements Runnable {
    final SSLOffersActivity activity;

    OffersReloadTask(SSLOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadOffers();
    }
}
