/*
 * Toggles a row's select button in the file list: directories are handled here by directory path,
 * files are passed to the adapter's toggleFileItem, and the toolbar is refreshed afterwards.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;

import java.io.File;

class SelectButtonClickListener implements View.OnClickListener {

    private final TransferMyFileAdapter adapter;
    private final FileBucket entry;
    private final TransferMyFileAdapter.MyFileViewHolder holder;


    SelectButtonClickListener(final TransferMyFileAdapter adapter, final FileBucket myFileDTO, final TransferMyFileAdapter.MyFileViewHolder holder) {
        this.adapter = adapter;
        this.entry = myFileDTO;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (entry.isDirectory()) {
            // A directory is keyed by its directory path in both selectedPaths and the shared send
            // selection, so adding and removing use the same key.
            if (!adapter.selectedPaths.contains(entry.getDirectoryPath())) {
                adapter.selectedPaths.add(entry.getDirectoryPath());
                AppFileItem appFileItem = new AppFileItem();
                // With file type 1 and the directory flag set, SelectedFilesAdapter shows this
                // entry with a folder icon.
                appFileItem.setFileType(1);
                appFileItem.setFilePath(entry.getDirectoryPath());
                appFileItem.setFileName(entry.getDirectoryName());
                appFileItem.setIsDirectory(true);
                appFileItem.setIcon(entry.getFilePath());
                // getFileSize walks the whole directory tree and sums every entry's length.
                appFileItem.setFileSize(adapter.getFileSize(new File(entry.getDirectoryPath())));
                FileTransferManager.getInstance().setSelectedItemToSend(appFileItem);

                holder.selectButton.setImageResource(R.drawable.ic_selected);
            } else {
                adapter.selectedPaths.remove(entry.getDirectoryPath());
                FileTransferManager.getInstance().getSelectedItemToSend().remove(entry.getDirectoryPath());
                holder.selectButton.setImageResource(R.drawable.ic_select_bg);
            }

        } else {
            // Files use the file's own path as key, handled by toggleFileItem.
            adapter.toggleFileItem(holder, entry);
        }
        // The toolbar is only updated when a gallery activity was given to the adapter.
        if (adapter.toolbarGallery != null) {
            adapter.toolbarGallery.enableDisableToolbarOption(adapter.selectionListener);
            adapter.toolbarGallery.getListener().isSelect(true);
        }
    }
}
