/*
 * Click handler for the cancel button of the removal dialog; it keeps the confirm task but does
 * nothing when clicked.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RemoveConfirmTask confirmTask;

    CancelClickListener(RemoveConfirmTask confirmTask) {
        this.confirmTask = confirmTask;
    }

    public void onClick(View view) {
    }
}
