/*
 * Handles the Cancel button of the sign-in version dialog. A forced update just closes the dialog;
 * otherwise sign-in completes with the user data the runnable captured.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lantazo.ring.App;

class SignInVersionContinueListener implements DialogInterface.OnClickListener {

    final SignInVersionDialogRunnable dialogRunnable;

    SignInVersionContinueListener(SignInVersionDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogRunnable.fragment.forceUpdate) {
            dialog.cancel();
        } else if (dialogRunnable.user.getRingID() > 0) {
            dialogRunnable.fragment.completeLogin(dialogRunnable.user, dialogRunnable.list, dialogRunnable.otherUser,
                    "SignInFragment>>showVersionUpdateSucsTrue");
        } else {
            Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
