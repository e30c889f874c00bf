/*
 * Click listener for the coin-conversion failure dialog; it keeps the task that built it, and its
 * onClick body is empty.
 */
package com.lantazo.wallet;

import android.view.View;

class ConversionFailureClickListener implements View.OnClickListener {
    final ConversionFailureDialogTask task;

    ConversionFailureClickListener(ConversionFailureDialogTask task) {
        this.task = task;
    }

    public void onClick(View v) {
    }
}
