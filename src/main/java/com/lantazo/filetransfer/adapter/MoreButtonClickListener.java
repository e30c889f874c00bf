/*
 * Handles the more button shown on rows in history or browse mode.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.FileBucket;

/** Handles click of more button. */
class MoreButtonClickListener implements View.OnClickListener {

    private final TransferMyFileAdapter adapter;
    private final FileBucket entry;
    private final int position;
    private final TransferMyFileAdapter.MyFileViewHolder holder;

    MoreButtonClickListener(final TransferMyFileAdapter adapter, final FileBucket myFileDTO, final int position, TransferMyFileAdapter.MyFileViewHolder holder) {
        this.adapter = adapter;
        this.entry = myFileDTO;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A file asks for deletion through the confirmation dialog; a directory is opened the same
        // way as tapping its row.
        if(!entry.isDirectory()){
            adapter.showDeleteDialog(entry, position);
        }
        else {
            adapter.onItemSelected(entry,holder);
        }

    }

}
