/*
 * Click listener for the pending-cash-out dialog that CashOutResultTask shows for code 100004; its
 * onClick body is empty.
 */
package com.lantazo.wallet;

import android.view.View;

class CashOutPendingClickListener implements View.OnClickListener {
    final CashOutResultTask task;

    CashOutPendingClickListener(CashOutResultTask task) {
        this.task = task;
    }

    public void onClick(View v) {
    }
}
