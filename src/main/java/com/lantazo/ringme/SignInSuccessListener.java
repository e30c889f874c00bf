/*
 * Success callback for a Play services task; it registers the sign-in fragment's SMS receiver once
 * the task has succeeded.
 */
package com.lantazo.ringme;

import com.google.android.gms.tasks.OnSuccessListener;

class SignInSuccessListener implements OnSuccessListener<Void> {

    final SignInFragment fragment;

    SignInSuccessListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void aVoid) {
        fragment.registerSmsReceiver();
    }
}
