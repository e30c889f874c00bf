package com.lantazo.wallet;

import android.content.DialogInterface;

class VerificationDialogDismissListener implements DialogInterface.OnClickListener
{
    final VerificationDialogRunnable owner;

    VerificationDialogDismissListener(VerificationDialogRunnable parent)
    {
        owner = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismisses the dialog stored on the activity by the owning runnable.
        owner.activity.alertDialog.dismiss();
    }
}
