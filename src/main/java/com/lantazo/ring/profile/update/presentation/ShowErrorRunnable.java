/*
 * Turns a ProfileUpdateException into UI on the main thread, choosing the reaction by the action
 * the exception carries.
 */
package com.lantazo.ring.profile.update.presentation;

import android.widget.Toast;

import com.lantazo.ring.profile.update.ProfileUpdateException;

class ShowErrorRunnable implements Runnable {

    final AddProfessionFragment fragment;
    final ProfileUpdateException error;

    ShowErrorRunnable(AddProfessionFragment fragment, ProfileUpdateException error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null) {
            // Action 40, a failed or empty suggestion reply, clears suggestions through
            // showSuggestions(null); action 41, a rejected save, closes the progress dialog and
            // toasts the server text if any. Other actions do nothing.
            switch (error.getAction()) {

                case 40:
                    fragment.showSuggestions(null);
                    break;

                case 41:
                    fragment.hideProgressDialog();
                    if (error.getServerMessage() != null) {
                        Toast.makeText(fragment.activity, error.getServerMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
