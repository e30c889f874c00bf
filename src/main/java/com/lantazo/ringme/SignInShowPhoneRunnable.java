package com.lantazo.ringme;

import android.view.View;

import com.lantazo.live.R;

class SignInShowPhoneRunnable implements Runnable {

    final SignInFragment fragment;

    SignInShowPhoneRunnable(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.codePageLayout.setTranslationX(fragment.mainLayout.getWidth());
        fragment.codePageLayout.setVisibility(View.VISIBLE);
        // The view's context: when Home rebuilds its tabs, this can run after the fragment was removed.
        fragment.titleText.setText(fragment.titleText.getContext().getString(R.string.plsa_enter_phone_number));
    }
}
