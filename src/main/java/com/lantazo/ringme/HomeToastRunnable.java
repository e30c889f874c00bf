/*
 * Shows the captured text as a short toast, built with the application context from App rather
 * than the held activity.
 */
package com.lantazo.ringme;

import android.widget.Toast;

import com.lantazo.ring.App;

class HomeToastRunnable implements Runnable {

    final HomeActivity activity;
    final String text;

    HomeToastRunnable(HomeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
