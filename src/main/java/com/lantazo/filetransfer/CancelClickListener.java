/*
 * Handles a tap on a transfer row's cancel area. It plays the adapter's click animation on that
 * area, flags the row's item as cancelled, and asks FileTransferManager to cancel the transfer
 * identified by the item's cancel index number.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.log.DebugLog;

class CancelClickListener implements View.OnClickListener {
    final SendOrReceiveFileAdapter.ItemViewHolder holder;
    final FileTransferItem item;
    final int position;
    final SendOrReceiveFileAdapter adapter;

    CancelClickListener(SendOrReceiveFileAdapter adapter, SendOrReceiveFileAdapter.ItemViewHolder viewHolder, FileTransferItem packetDto, int position) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.item = packetDto;
        this.position = position;
    }

    public void onClick(View v) {
        holder.cancelLayout.startAnimation(adapter.clickAnimation);
        // The flag is set before the manager call, and onBindViewHolder reads it to show
        // "Cancelled " and hide this cancel area on the next bind.
        item.setIsCancel(true);
        // The boolean passed to the manager is true for an outgoing item and false for a received
        // one.
        if (!item.isReceived()) {
            DebugLog.debugLog(adapter.logTag, "sender cancelLayout == pos = " + position + " idx number = " + item.getCancelFileIndexNumber() + " " + item.isReceived());
            FileTransferManager.getInstance().cancelSendingTheFile(item.getCancelFileIndexNumber(), true);
        } else {
            DebugLog.debugLog(adapter.logTag, "receiver cancelLayout == pos = " + position + " idx number = " + item.getCancelFileIndexNumber() + " " + item.isReceived());
            FileTransferManager.getInstance().cancelSendingTheFile(item.getCancelFileIndexNumber(), false);
        }
    }
}
