/*
 * Handles a click on one TransferDeviceListAdapter row by passing that row's FileMessage, with the
 * fixed code 1, to the adapter's listener; nothing happens while no listener is set.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.FileMessage;

class DeviceClickListener implements View.OnClickListener {
    final FileMessage file;
    final TransferDeviceListAdapter adapter;

    DeviceClickListener(TransferDeviceListAdapter adapter, final FileMessage file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onItemClick(1, file);
    }
}
