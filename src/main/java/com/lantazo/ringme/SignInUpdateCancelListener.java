/*
 * Cancel handler for the sign-in update dialog. It closes the dialog and finishes the host
 * activity, so declining the update leaves sign-in.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;

class SignInUpdateCancelListener implements DialogInterface.OnClickListener {

    final SignInUpdateDialogRunnable dialogRunnable;

    SignInUpdateCancelListener(SignInUpdateDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialogRunnable.fragment.getActivity().finish();
    }
}
