/*
 * Removes one entry from the dialog listing the files picked for sending, keeping the shared send
 * selection, the file list's selection and the shown total in step.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.utils.FileTransferManager;

/** Removes the selected item. */
class RemoveSelectedItemListener implements View.OnClickListener {

    private final SelectedFilesAdapter adapter;
    private final AppFileItem entry;

    RemoveSelectedItemListener(final SelectedFilesAdapter adapter, final AppFileItem selectedFile) {
        this.adapter = adapter;
        this.entry = selectedFile;
    }

    @Override
    public void onClick(View v) {
        // The shared send selection is keyed by file path, so removal uses the same path.
        FileTransferManager.getInstance().getSelectedItemToSend().remove(entry.getFilePath());
        if (adapter.selectionListener !=null){
            adapter.selectionListener.deleteSingleLog(entry.getFilePath());
        }
        adapter.items.remove(entry);
        adapter.totalSizeText.setText(FileTransferManager.getInstance().getTotalSelectedFileSize());
        // When the last entry goes, the dialog closes as there is nothing left to send.
        if (adapter.items.size() == 0)
            adapter.dialog.dismiss();
        adapter.notifyDataSetChanged();
    }

}
