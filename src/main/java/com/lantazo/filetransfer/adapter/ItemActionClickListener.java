/*
 * Opens the options menu for one history row when its action view is tapped, passing the item and
 * the position captured when the listener was created.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.FileMessage;

class ItemActionClickListener implements View.OnClickListener {

    final TransferHistoryAdapter adapter;
    final FileMessage item;
    final int position;

    ItemActionClickListener(TransferHistoryAdapter adapter, FileMessage item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showOptionsMenu(item, position);
    }
}
