package com.lantazo.verification;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.lantazo.live.R;

/**
 * After the Firebase sign-in with the phone credential: fetches the user's ID token, which
 * FirebaseSignInListener passes on.
 */
class FirebaseSignInStarter implements OnCompleteListener<AuthResult> {
    final FirebaseVerificationType owner;

    FirebaseSignInStarter(FirebaseVerificationType owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        FirebaseUser user = task.isSuccessful() && task.getResult() != null ? task.getResult().getUser() : null;
        if (user != null) {
            user.getIdToken(true).addOnCompleteListener(owner.activity, new FirebaseSignInListener(this, user));
        } else {
            // A refused credential is reported as a failed verification.
            owner.listener.onVerificationFailed(owner.activity.getResources().getString(R.string.pla_phone_verified_failed));
        }
    }
}
