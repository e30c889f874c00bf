/*
 * Runs on the UI thread after the permission check. When the flag is true it joins the Jitsi room
 * under the name that was checked. Otherwise it shows the response's msg text in a single-button
 * dialog whose button finishes the activity toward home.
 */
package com.lantazo.meeting;

import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.DialogHelper;

import org.json.JSONObject;

class JoinResultRunnable implements Runnable {
    final boolean ableToJoin;
    final JoinPermissionCallback parent;
    final JSONObject response;
    JoinResultRunnable(JoinPermissionCallback joinPermissionCallback, boolean ableToJoin, JSONObject response) {
        this.parent=joinPermissionCallback;
        this.ableToJoin=ableToJoin;
        this.response=response;
    }

    @Override
    public void run() {
        if (ableToJoin) {
            parent.activity.joinJitsiRoom(parent.roomName);
        } else {
            String msg = response.optString("msg");
            // When msg is empty no dialog appears, and the activity stays as it is.
            if (!TextUtils.isEmpty(msg)) {
                DialogHelper.showDialogWithSingleBtn(parent.activity, App.getContext().getString(R.string.unable_to_join), msg, App.getContext().getResources().getString(R.string.ok), new JoinDialogClickListener(this), true);
            }
        }
    }

}
