// Stands in for Firebase Instance ID (the push messaging service's registration): that service needs a configured
// Firebase project and Google Play services, which can't be had here. It hands out one random token per process,
// as the service would hand one per installation; nothing is ever pushed through it.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id, token;

    private FirebaseInstanceId() {
        SecureRandom random = new SecureRandom();
        id = Long.toHexString(random.nextLong());
        token = id + ":" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /** Completes at once; listeners run on the main thread, as with the service. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            public String getId() { return id; }
            public String getToken() { return token; }
        });
    }
}
