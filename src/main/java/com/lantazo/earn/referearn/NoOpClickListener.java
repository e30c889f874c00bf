/*
 * Click listener whose onClick does nothing, so the view takes the click without any action.
 */
package com.lantazo.earn.referearn;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final CashEarnActivity activity;

    NoOpClickListener(CashEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
