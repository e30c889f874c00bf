/*
 * Broadcast receiver that finishes the offers screen it holds whenever it receives a broadcast,
 * whatever the intent carries.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OffersFinishReceiver extends BroadcastReceiver {
    final SSLOffersActivity activity;

    OffersFinishReceiver(SSLOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
