/*
 * Toggles selection of one video tile. The adapter's selectedUrls list, the item's selected flag
 * and the shared FileTransferManager selection change together: selecting adds an AppFileItem
 * built from the VideoItem, deselecting removes the entry by main URL and clears select-all.
 * Either way the toolbar is refreshed and the activity listener is told there is a selection.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.VideoItem;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.log.DebugLog;

class VideoClickListener implements View.OnClickListener {
    final VideoListAdapter.VideoViewHolder holder;
    final VideoListAdapter adapter;
    /**
     * The position captured when the row was bound; every lookup in onClick reads items at this
     * index.
     */
    final int position;

    VideoClickListener(final VideoListAdapter cp, final int position,
                       VideoListAdapter.VideoViewHolder holder) {
        adapter = cp;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Membership in selectedUrls decides the branch; the checkbox only mirrors it.
        if (!adapter.selectedUrls.contains(adapter.items.get(position).getMainUrl())) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.overlayView.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            adapter.items.get(position).setSelected(true);
            VideoItem videoModel = adapter.items.get(position);
            AppFileItem object = new AppFileItem();
            object.setFileType(adapter.fileType);
            object.setFilePath(videoModel.getMainUrl());
            object.setFileName(videoModel.getTitle());
            object.setIcon(videoModel.getThumbImageUrl());
            DebugLog.debugLog(adapter.TAG, "filePath === " + videoModel.getMainUrl());
            object.setFileSize(videoModel.getFileSize());
            FileTransferManager.getInstance().setSelectedItemToSend(object);
            adapter.selectedUrls.add(adapter.items.get(position).getMainUrl());
        } else {

            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.GONE);
            adapter.items.get(position).setSelected(false);
            adapter.selectedUrls.remove(adapter.items.get(position).getMainUrl());
            // One deselection means not every item is selected, so the flag that makes binding
            // check all tiles must drop.
            adapter.selectAll = false;
            FileTransferManager.getInstance().getSelectedItemToSend().remove(adapter.items.get(position).getMainUrl());
        }

        adapter.activity.enableDisableToolbarOption(adapter.selfListener);
        adapter.activity.getListener().isSelect(true);
    }
}
