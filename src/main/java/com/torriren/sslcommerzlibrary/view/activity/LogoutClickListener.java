/*
 * Click handler that shows the progress dialog and sends a logout request with the stored customer
 * session and the registration and encryption keys; LogoutCallback hides the dialog when the
 * result arrives.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.view.View;

import com.torriren.sslcommerzlibrary.api.LogoutService;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class LogoutClickListener implements View.OnClickListener {
    final MainUIActivity activity;

    LogoutClickListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.show();
        new LogoutService(activity).submitLogout(ShareInfo.getInstance().getCustSession(activity), ShareInfo.getInstance().getRegKey(activity), ShareInfo.getInstance().getEncKey(activity), new LogoutCallback(this));
    }
}
