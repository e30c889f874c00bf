/*
 * Toasts the message when there is one, then hands control back through returnResult.
 */
package com.lantazo.ring;

import com.lantazo.utils.CommonUtils;

class RecoverPasswordToastRunnable implements Runnable {
    final RecoverPasswordActivity activity;
    final String message;

    RecoverPasswordToastRunnable(RecoverPasswordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty message skips only the toast; returnResult below runs in every case.
        if (this.message != null && this.message.length() > 0) {
            CommonUtils.toast(activity.getApplicationContext(), message);
        }
        activity.returnResult();
    }
}
