/*
 * Shows the report result as a one-button dialog on ReportActivity. Pressing OK runs
 * FinishOnClickListener, which closes the activity, so the screen ends once the user acknowledges
 * the message.
 */
package com.lantazo.newsfeed;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class ShowMessageRunnable implements Runnable {
    final ReportActivity activity;
    final String message;

    ShowMessageRunnable(ReportActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        FinishOnClickListener ok = new FinishOnClickListener(this);
        DialogHelper.showDialogWithSingleBtn(activity, activity.getString(R.string.report_dialog_ttl),
                message, activity.getString(R.string.ok), ok, false);
    }
}
