/*
 * Runnable that shows its message as a short toast when run, using the application context from
 * App rather than the stored activity as the toast's context.
 */
package com.lantazo.ringme;

import android.widget.Toast;

import com.lantazo.ring.App;

class ShowLoggedInToastRunnable implements Runnable {
    final LoggedInActivity activity;
    final String message;

    ShowLoggedInToastRunnable(LoggedInActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run() {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
