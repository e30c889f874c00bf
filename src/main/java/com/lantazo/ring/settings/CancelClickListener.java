package com.lantazo.ring.settings;

import android.view.View;

/**
 * Click listener for the cancel button of the remove-confirmation dialog; clicking it takes no
 * action.
 */
class CancelClickListener implements View.OnClickListener {
    final RemoveConfirmRunnable parent;

    CancelClickListener(RemoveConfirmRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {}
}
