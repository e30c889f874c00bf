/*
 * Yes action of the disconnect dialog: it ends the current transfer session through
 * FileTransferManager, then finishes the activity hosting the dialog task's fragment.
 */
package com.lantazo.filetransfer;

import android.view.View;

class DisconnectConfirmListener implements View.OnClickListener {
    
    DisconnectConfirmListener(DisconnectDialogRunnable dialogTask) {
        task = dialogTask;
    }
    
    
    @Override
    public void onClick(View view) {
        FileTransferManager.getInstance().terminateCurrentSession();
        task.fragment.getActivity().finish();
    }

    final DisconnectDialogRunnable  task;
    
}
