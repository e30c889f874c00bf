/*
 * Broadcast receiver that closes the FAQ screen it was built with on any broadcast it gets,
 * ignoring what the intent carries.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FaqFinishReceiver extends BroadcastReceiver {
    final FAQActivity activity;

    FaqFinishReceiver(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
