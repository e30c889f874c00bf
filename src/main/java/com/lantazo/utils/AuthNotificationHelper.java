/*
 * Posts and removes one high-priority notification that asks the user to attend to authentication,
 * and that opens HomeActivity in a fresh task when tapped. Both methods use the notification id
 * 10001, so posting again replaces the shown notification and removing cancels it. An empty title
 * or message falls back to string resources, and the channel is made to exist before each post.
 */
package com.lantazo.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ringme.HomeActivity;

public class AuthNotificationHelper {
    public static void createAuthenticationNotification(String title, String message) {
        // The channel id is used twice: by the builder, and to make sure the channel exists on
        // Android 8 and later.
        String FEED_ID = App.getContext().getString(R.string.notification_feed_id);
        if (TextUtils.isEmpty(title)) title = App.getContext().getResources().getString(R.string.app_name);
        // The fallback message embeds the app name into the authentication_need_attention resource
        // string.
        if (TextUtils.isEmpty(message))
            message = App.getContext().getResources().getString(R.string.authentication_need_attention, App.getContext().getResources().getString(R.string.app_name));
        Intent notificationIntent = new Intent(App.getContext().getApplicationContext(), HomeActivity.class);
        // setFlags replaces every existing flag, so it must come before addFlags or it would erase
        // them.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // drops the existing task stack so HomeActivity starts alone.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int REQCODE = 10001;
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with this request code before a
        // new one is created.
        PendingIntent intentActivity = PendingIntent.getActivity(App.getContext(), REQCODE, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManagerCompat inbox = NotificationManagerCompat.from(App.getContext());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext(), FEED_ID);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.notification_small_icon_1);
            try {
                // A failure to resolve the color is ignored, so the notification is still posted,
                // just without an accent color.
                builder.setColor(ContextCompat.getColor(App.getContext(), R.color.ringIDColor));
            } catch (Exception ignored) {
            }
        } else {
            builder.setSmallIcon(R.drawable.notification_small_icon_2);
        }
        builder.setContentIntent(intentActivity);
        builder.setAutoCancel(true);
        // Ongoing keeps the user from swiping the notification away, so it goes away only on tap,
        // through auto-cancel, or through removeAuthenticationNotification.
        builder.setOngoing(true);
        // Default sound, vibration and lights.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentTitle(title);
        // Newlines become spaces so the text shows on one line; for example, "a\nb" becomes "a b".
        builder.setContentText(message.replaceAll("\n", " "));
        // On Android 8 and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is ensured first.
        NotificationChannelHelper.updateForOreo(null, FEED_ID, App.getContext().getResources().getString(R.string.notification_feed));
        inbox.notify(REQCODE, builder.build());
    }

    public static void removeAuthenticationNotification() {
        NotificationManager inbox = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // This id must match REQCODE in createAuthenticationNotification, or the notification
        // stays up.
        inbox.cancel(10001);
    }
}
