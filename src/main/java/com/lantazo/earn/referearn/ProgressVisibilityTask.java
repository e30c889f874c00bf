package com.lantazo.earn.referearn;

import android.view.View;

class ProgressVisibilityTask implements Runnable {
    final CashEarnActivity activity;

    ProgressVisibilityTask(CashEarnActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Hidden by default. The layout is shown only when a referrer is still pending and payout is
        // allowed.
        this.activity.referrerLayout.setVisibility(View.GONE);
        if (this.activity.referrerPending && this.activity.canPayout) {
            this.activity.referrerLayout.setVisibility(View.VISIBLE);
        }
    }
}
