/*
 * Receives the Firebase token lookup started by FcmHelper: a failure is logged, while a success
 * caches the token in FcmHelper.fcmToken and sends it to the server only if it is non-empty and
 * the user is logged in.
 */
package com.lantazo.ring;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.AppPrefs;

final class FcmTokenListener implements OnCompleteListener<InstanceIdResult> {

    @Override
    public void onComplete(@NonNull Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            DebugLog.printStackTrace(FcmHelper.TAG, task.getException());
            return;
        }

        // Cached even when not sent, so later getFCMToken calls return it.
        FcmHelper.fcmToken = task.getResult().getToken();
        if (!TextUtils.isEmpty(FcmHelper.fcmToken) && AppPrefs.isLoggedIn()) {
            PacketRequests.sendRegistrationToServer(FcmHelper.fcmToken);
            DebugLog.errorLog(FcmHelper.TAG, "FCM Token registered.");
        } else {
            DebugLog.errorLog(FcmHelper.TAG, "FCM Token not found.");
        }
    }
}
