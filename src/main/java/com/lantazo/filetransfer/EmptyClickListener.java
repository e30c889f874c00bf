/*
 * Does nothing when clicked. It is passed as the Cancel listener of the receive-mode prompt that
 * ShowConnectDialogTask shows.
 */
package com.lantazo.filetransfer;

import android.view.View;

/**
 * Empty click listener for dialog cancel.
 */
class EmptyClickListener implements View.OnClickListener {
    @SuppressWarnings("unused") final ShowConnectDialogTask parent;

    EmptyClickListener(ShowConnectDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
    }
}
