package com.lantazo.wallet;

import android.app.AlertDialog;

import com.lantazo.live.R;

class VerificationDialogRunnable implements Runnable
{
    final WalletUserVerificationActivity activity;
    final String title;
    final String message;

    VerificationDialogRunnable(WalletUserVerificationActivity act, String dialogTitle, String dialogMessage)
    {
        activity = act;
        title = dialogTitle;
        message = dialogMessage;
    }

    @Override
    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(true).setPositiveButton(activity.getString(R.string.ok), new VerificationDialogDismissListener(this));
        // Stored on the activity before it is shown, because the OK listener dismisses whatever
        // dialog that field holds.
        activity.alertDialog = builder.create();
        activity.alertDialog.show();
    }
}
