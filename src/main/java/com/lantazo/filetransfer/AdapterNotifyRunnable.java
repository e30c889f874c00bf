package com.lantazo.filetransfer;

import java.util.ArrayList;
import java.util.Date;

import com.lantazo.log.DebugLog;

class AdapterNotifyRunnable implements Runnable {
    
    AdapterNotifyRunnable(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The transfer events change fragment.fileInfoItems on their own thread, under the
        // fragment's lock; the adapter gets a copy taken under that lock, here on the UI thread.
        // The first call builds and attaches the adapter over it. Later calls swap in the new copy
        // and notify the existing adapter of changes.
        ArrayList<FileTransferItem> shownItems;
        synchronized (fragment) {
            shownItems = new ArrayList<>(fragment.fileInfoItems);
        }
        if (fragment.adapter != null) {
            DebugLog.debugLog(fragment.logTag, "notifyAdapter === notifyDataSetChanged = " + new Date());
            fragment.adapter.items = shownItems;
            fragment.adapter.notifyDataSetChanged();
        } else {
            DebugLog.debugLog(fragment.logTag, "notifyAdapter === NULL found");
            fragment.adapter = new SendOrReceiveFileAdapter(shownItems, fragment.getActivity(),
                    fragment.isReceiving, fragment.receiverId, fragment);
            fragment.adapter.setFragment(fragment);
            fragment.fileInfoList.setAdapter(fragment.adapter);
        }

    }

    final FileInfoShowFragment fragment;
    
}
