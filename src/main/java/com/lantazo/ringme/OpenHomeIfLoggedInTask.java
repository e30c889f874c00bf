/*
 * Opens HomeActivity and closes LoggedInActivity only when UserHelper reports a non-empty user
 * identity. Any exception from the lookup or the navigation is logged and swallowed, and the
 * activity then stays open.
 */
package com.lantazo.ringme;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;

class OpenHomeIfLoggedInTask implements Runnable {
    final LoggedInActivity activity;

    OpenHomeIfLoggedInTask(LoggedInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String identity = UserHelper.getUserIdentity();
            if (identity != null && identity.length() > 0) {
                // Logs the identity at error level under the "LoggedInActivity" tag.
                DebugLog.errorLog("LoggedInActivity", identity);
                HomeActivity.startHomeActivity(activity);
                // Finishing after starting home removes this activity from the back stack, so back
                // from home does not return here.
                activity.finish();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LoggedInActivity", e);
        }
    }
}
