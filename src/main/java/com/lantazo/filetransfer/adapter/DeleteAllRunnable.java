/*
 * On a worker thread, deletes the history group that matches the item's friend id and creation
 * date, creating the database handler first if needed. It then clears the adapter's header and
 * file lists and posts ClearListRunnable to the UI thread to refresh the view.
 */
package com.lantazo.filetransfer.adapter;

import com.lantazo.filetransfer.browser.FileTransferDbHandler;

class DeleteAllRunnable implements Runnable {

    final DeleteAllDialogListener owner;

    DeleteAllRunnable(DeleteAllDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adapter.fileLoader == null) {
            owner.adapter.fileLoader = new FileTransferDbHandler(owner.adapter.activity);
        }
        owner.adapter.fileLoader.deleteGroupFileHistory(owner.item.getFileFriendId(), owner.item.getFileCreationDate());
        owner.adapter.headerDTOs.clear();
        owner.adapter.fileDTOs.clear();
        owner.adapter.activity.runOnUiThread(new ClearListRunnable(this));
    }
}
