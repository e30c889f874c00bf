package com.lantazo.earn.referearn;

import android.view.View;

/**
 * Finishes the dialog runnable's activity when the view is clicked.
 */
class CloseClickListener implements View.OnClickListener {

    final ReferrerDialogRunnable holder;

    CloseClickListener(ReferrerDialogRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.finish();
    }
}
