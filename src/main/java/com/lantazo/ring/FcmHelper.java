/*
 * Starts an asynchronous Firebase token lookup and returns the token cached by an earlier lookup,
 * which is empty until one succeeds.
 */
package com.lantazo.ring;

import com.google.firebase.iid.FirebaseInstanceId;

public class FcmHelper {


    static String fcmToken = "";
    static String TAG = "FCMTokenRegistration";

    public static String getFCMToken() {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new FcmTokenListener());
        return fcmToken;
    }


}
