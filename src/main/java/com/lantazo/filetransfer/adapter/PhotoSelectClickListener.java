/*
 * Toggles one picture between selected and unselected on tap. It updates the adapter's
 * selectedPaths, the FileTransferManager singleton's items to send, and the row's cover and
 * checkbox together. Taps on the camera placeholder row are ignored.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.utils.FileTransferManager;

class PhotoSelectClickListener implements View.OnClickListener {

    final PhotoGalleryAdapter adapter;
    final String uri;
    final FileMessage item;
    final PhotoGalleryAdapter.PhotoViewHolder holder;

    PhotoSelectClickListener(PhotoGalleryAdapter adapter, String uri, FileMessage item, PhotoGalleryAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.uri = uri;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // do select and deselect

        if (!uri.equalsIgnoreCase("file://" + PhotoGalleryAdapter.CAMERA_ROLL_DRAWABLE)) {
            if (adapter.selectedPaths.contains(item.getFilePath())) {
                adapter.selectedPaths.remove(item.getFilePath());
                // Removing any single picture ends the select-all state.
                adapter.selectAll = false;
                FileTransferManager.getInstance().getSelectedItemToSend().remove(item.getFilePath());
                holder.cover.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                adapter.selectedPaths.add(item.getFilePath());

                // The AppFileItem carries the adapter's picture type code and uses the file path
                // as its icon source.
                AppFileItem itemToSend = new AppFileItem();
                itemToSend.setFileType(adapter.fileType);
                itemToSend.setFilePath(item.getFilePath());
                itemToSend.setFileName(item.getFileName());
                itemToSend.setIcon(item.getFilePath());
                itemToSend.setFileSize(item.getFileSizeLong());
                FileTransferManager.getInstance().setSelectedItemToSend(itemToSend);
                holder.cover.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            // After either branch the toolbar is refreshed and the activity's listener is told
            // that a selection is active.
            adapter.activity.enableDisableToolbarOption(adapter.toolbarListener);
            adapter.activity.getListener().isSelect(true);

        }
    }
}
