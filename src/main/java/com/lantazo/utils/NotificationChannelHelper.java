/*
 * Makes sure a notification channel with the given id exists on API 26 and later, creating it with
 * high importance if it is absent; below API 26 it does nothing. A null manager is replaced with
 * the system service from App's context.
 */
package com.lantazo.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.lantazo.live.R;
import com.lantazo.ring.App;

public class NotificationChannelHelper {

    public static void updateForOreo(NotificationManager mNotifyManager, String importanceAndroidO, String channelForSound) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String appName = App.getContext().getString(R.string.app_name);
            if (mNotifyManager == null) {
                mNotifyManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (mNotifyManager != null) {
                NotificationChannel notificationChannel = mNotifyManager.getNotificationChannel(importanceAndroidO);
                // An existing channel is left as it is, so later calls never change its importance
                // or name.
                if (notificationChannel == null) {
                    int importanceOreo = NotificationManager.IMPORTANCE_HIGH;
                    notificationChannel = new NotificationChannel(importanceAndroidO, appName, importanceOreo);
                    notificationChannel.setDescription(appName);
                    // The third argument becomes the name the user sees, replacing the app name
                    // passed to the constructor, while the app name stays as the description.
                    notificationChannel.setName(channelForSound);
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }
}
