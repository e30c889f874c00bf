package com.lantazo.filetransfer.adapter;

import android.content.DialogInterface;

import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.datamodel.MessageHeader;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.log.DebugLog;

import java.io.File;

/**
 * Handles the row options menu. Choice 0 removes the entry and deletes the file, 1 removes the
 * entry only, and 2 shows details.
 */
class DeleteDialogListener implements DialogInterface.OnClickListener {

    final TransferHistoryAdapter adapter;
    final int position;
    final FileMessage item;

    DeleteDialogListener(TransferHistoryAdapter adapter, int position, FileMessage item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int idx) {
        switch (idx) {
            case 0: // removes the entry and deletes the file from storage
                // The file is deleted from storage only if its record went and it still exists.
                if (removeEntry()) {
                    File fileToDelete = new File(item.getFilePath());
                    if (fileToDelete.exists()) {
                        fileToDelete.delete();
                    }
                }
                break;

            case 1: // removes the entry only
                removeEntry();
                break;

            case 2:
                // Reads the header at the position captured when the menu opened.
                MessageHeader header = adapter.headerDTOs.get(position);
                adapter.showDetails(header.getMessageDTO());
                DebugLog.debugLog(adapter.logTag, " 1 clicked");
                break;
        }
    }

    /**
     * Deletes the record, then the row. The database handler is created lazily on first use and
     * then kept on the adapter for later calls. If the record cannot be deleted, the row stays
     * and false is returned.
     */
    private boolean removeEntry() {
        if (adapter.fileLoader == null) {
            adapter.fileLoader = new FileTransferDbHandler(adapter.activity);
        }
        try {
            adapter.fileLoader.deleteFileHistory(item.getFileName());
        } catch (Exception e) {
            DebugLog.debugLog(adapter.logTag, "Could not delete file history: " + e);
            return false;
        }
        // headerDTOs is trimmed by position while fileDTOs is matched by object, so both lists are
        // updated before the view is swapped.
        adapter.headerDTOs.remove(position);
        adapter.fileDTOs.remove(item);
        adapter.swap(adapter.fileDTOs);
        return true;
    }
}
