/*
 * Dialog button handler that reaches its screen through the fragment of the
 * SignInUpdateDialogRunnable that created it. It starts the store page for the package from
 * CommonUtils.getDynamicPackageName and then finishes that fragment's host activity.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantazo.ring.CommonUtils;

/**
 * Download on the update prompt: opens the store page and closes the sign-in screen.
 */
class SignInUpdateDownloadListener implements DialogInterface.OnClickListener {
    final SignInUpdateDialogRunnable dialogRunnable;

    SignInUpdateDownloadListener(SignInUpdateDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getDynamicPackageName()));
        // getActivity is called again for each step, so both the start and the finish go to the
        // fragment's host activity as it is at click time.
        dialogRunnable.fragment.getActivity().startActivity(intent);
        dialog.cancel();
        dialogRunnable.fragment.getActivity().finish();
    }
}
