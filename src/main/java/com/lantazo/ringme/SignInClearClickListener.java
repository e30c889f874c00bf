/*
 * On click, clears the sign-in fragment's dialog reference without dismissing any dialog itself.
 */
package com.lantazo.ringme;

import android.view.View;

class SignInClearClickListener implements View.OnClickListener {

    final SignInFragment fragment;

    SignInClearClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog = null;
    }
}
