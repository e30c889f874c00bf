/*
 * Cancel-button handler for the profession delete dialog; its onClick body is empty, so a tap
 * sends no request.
 */
package com.lantazo.ring.profile.update;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeleteConfirmRunnable parent;

    CancelClickListener(DeleteConfirmRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

    }
}
