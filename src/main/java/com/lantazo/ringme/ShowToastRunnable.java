/*
 * Runnable that shows its message as a long toast, using the bound HomeActivity as the context
 * when run.
 */
package com.lantazo.ringme;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final HomeActivity activity;
    final String message;

    ShowToastRunnable(HomeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
