// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth), which no
// registry serves here: the result of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
