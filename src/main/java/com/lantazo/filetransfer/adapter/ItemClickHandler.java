/*
 * Decides what a tap on a file list row does, based on the adapter's current mode flags and
 * whether the row is a directory.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.FileBucket;

/** Handle the item click events. */
class ItemClickHandler implements View.OnClickListener {

    private final TransferMyFileAdapter adapter;
    private final TransferMyFileAdapter.MyFileViewHolder holder;
    private final FileBucket entry;
    private final int position;

    ItemClickHandler(final TransferMyFileAdapter adapter, final TransferMyFileAdapter.MyFileViewHolder holder, final FileBucket myFileDTO, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = myFileDTO;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // While select-all mode is on, a tap only toggles the row's local highlight and path,
        // before any directory check.
        if (adapter.selectAllMode)
            adapter.toggleSelectItem(holder, entry);
        else {
            // In every other mode, directories are passed to onItemSelected.
            if(entry.isDirectory()){
                adapter.onItemSelected(entry,holder);
            }
            else if (adapter.isHistoryMode || adapter.browseFile) {
                // The row position is stored on the entry before the listener gets it with action
                // code 3.
                if (adapter.itemClickListener != null) {
                    entry.setFilePosition(position);
                    adapter.itemClickListener.onItemClick(3, entry);
                }
            } else {
                // Otherwise the tap adds or removes the file from the send selection, then the
                // toolbar is refreshed.
                adapter.toggleFileItem(holder, entry);
                if (adapter.toolbarGallery != null) {
                    adapter.toolbarGallery.enableDisableToolbarOption(adapter.selectionListener);
                    adapter.toolbarGallery.getListener().isSelect(true);
                }
            }
        }
    }
}
