/*
 * Click handler for the pay button that hands the tap to onPayClick on the activity's current
 * payment object.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final MainUIActivity activity;

    PayClickListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payment.onPayClick();
    }
}
