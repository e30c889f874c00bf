package com.lantazo.earn.referearn;

import android.view.View;

/**
 * Finishes the activity held by the holder when the view is clicked.
 */
class CloseClickListener implements View.OnClickListener {

    final ActivityHolder holder;

    CloseClickListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.finish();
    }
}
