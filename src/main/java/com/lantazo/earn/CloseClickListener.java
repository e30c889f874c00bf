package com.lantazo.earn;

import android.view.View;

/**
 * OK of the transfer error dialog: closes the transfer screen.
 */
class CloseClickListener implements View.OnClickListener {
    final RingbitTransferErrorRunnable errorRunnable;

    CloseClickListener(RingbitTransferErrorRunnable errorRunnable) {
        this.errorRunnable = errorRunnable;
    }

    @Override
    public void onClick(View v) {
        errorRunnable.transferActivity.finish();
    }
}
