/*
 * Failure callback for a Play services task during sign-in. It logs the stack trace under the
 * SignInFragment tag and changes nothing else.
 */
package com.lantazo.ringme;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.lantazo.log.DebugLog;

class SignInFailureListener implements OnFailureListener {

    final SignInFragment fragment;

    SignInFailureListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        DebugLog.printStackTrace("SignInFragment", e);
    }
}
