/*
 * Shows a two-button confirmation asking whether to disconnect from the fragment's friend, with
 * Yes wired to DisconnectConfirmListener and No to DisconnectCancelListener; both receive this
 * runnable so they can reach the fragment.
 */
package com.lantazo.filetransfer;

import com.lantazo.filetransfer.utils.DialogHelper;

class DisconnectDialogRunnable implements Runnable {
    
    DisconnectDialogRunnable(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DisconnectConfirmListener confirmAction = new DisconnectConfirmListener(this);

        DisconnectCancelListener cancelAction = new DisconnectCancelListener(this);

        // The first name sits between double spaces, so a friend named Ana gives "Disconnect from
        // Ana  ?".
        DialogHelper.showDialogWithDoubleBtn(fragment.getActivity(), "Disconnect",
                "Disconnect from  " + fragment.friend.getFirstName() + "  ?", "Yes", "No", confirmAction, cancelAction,
                true);
    }

    final FileInfoShowFragment fragment;

}
