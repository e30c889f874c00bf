/*
 * Builds and shows an alert telling the user a feature is unsupported. Its single positive button
 * is wired to a listener that does nothing.
 */
package com.lantazo.filetransfer;

import androidx.appcompat.app.AlertDialog;

import com.lantazo.live.R;

/**
 * Shows an alert dialog for unsupported features.
 */
class FeatureNotSupportedTask implements Runnable {
    final ReceiverListFragment fragment;

    FeatureNotSupportedTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getResources().getString(R.string.file_transfer_title))
                .setCancelable(true)
                .setMessage(fragment.getResources().getString(R.string.feature_not_supported))
                .setPositiveButton(android.R.string.yes, new DismissClickListener(this));
        AlertDialog alert = builder.create();
        // Together with setCancelable(true), this lets a back press or a tap outside close the
        // dialog, as well as the button.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
