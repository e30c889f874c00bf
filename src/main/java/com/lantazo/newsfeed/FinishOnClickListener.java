package com.lantazo.newsfeed;

import android.view.View;

/**
 * Holds the runnable and reaches the activity through task.activity.
 */
class FinishOnClickListener implements View.OnClickListener {
    final ShowMessageRunnable task;

    FinishOnClickListener(ShowMessageRunnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // After the report message is shown, the activity is closed
        task.activity.finish();
    }
}
