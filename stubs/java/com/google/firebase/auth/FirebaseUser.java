// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth), which no
// registry serves here: a signed-in Firebase user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
