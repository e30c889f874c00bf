/*
 * Click listener for the dialog CashOutResultTask shows for code 100000; it keeps that task, and
 * its onClick body is empty.
 */
package com.lantazo.wallet;

import android.view.View;

class CashOutServerErrorClickListener implements View.OnClickListener {
    final CashOutResultTask task;

    CashOutServerErrorClickListener(CashOutResultTask task) {
        this.task = task;
    }

    public void onClick(View v) {
    }
}
