/*
 * Handler given to DisconnectDialogRunnable's dialog as the No action; a click on it runs no code
 * of its own.
 */
package com.lantazo.filetransfer;

import android.view.View;

class DisconnectCancelListener implements View.OnClickListener {
    
    DisconnectCancelListener(DisconnectDialogRunnable dialogTask) {
        task = dialogTask;
    }
    

    @Override
    public void onClick(View view) {
    }

    final DisconnectDialogRunnable task;
    
}
