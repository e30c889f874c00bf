// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth), which no
// registry serves here. A sign-in service that never signs anyone in: every credential is refused.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Completes at once with a failure: this stand-in has no sign-in service behind it.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseException("Firebase sign-in is not available"));
    }
}
