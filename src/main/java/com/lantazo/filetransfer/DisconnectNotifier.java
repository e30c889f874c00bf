/*
 * Marks the peer's disconnection in the fragment's title, showing it in red as the trimmed first
 * name plus " disconnected ". One second later SessionCloseRunnable runs to finish the activity.
 */
package com.lantazo.filetransfer;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

class DisconnectNotifier implements Runnable {
    

    DisconnectNotifier(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleTextView.setVisibility(View.VISIBLE);
        fragment.titleTextView.setText(fragment.friend.getFirstName().trim() + " disconnected ");
        fragment.titleTextView.setTextColor(Color.RED);

        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the UI thread.
        new Handler()
                .postDelayed(new SessionCloseRunnable(this), 1000);
    }

    final FileInfoShowFragment fragment;
    
}
