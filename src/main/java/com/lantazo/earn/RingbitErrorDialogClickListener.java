/*
 * Closes the home activity when the error dialog's single button is clicked. It reaches that
 * activity through the runnable that showed the dialog.
 */
package com.lantazo.earn;

import android.view.View;

class RingbitErrorDialogClickListener implements View.OnClickListener {
    final RingbitErrorDialogRunnable parentRunnable;

    RingbitErrorDialogClickListener(RingbitErrorDialogRunnable errorDialogRunnable) {
        parentRunnable = errorDialogRunnable;
    }

    @Override
    public void onClick(View v) {
        parentRunnable.homeActivity.finish();

    }
}
