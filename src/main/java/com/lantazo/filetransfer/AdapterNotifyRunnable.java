package com.lantazo.filetransfer;

import java.util.Date;

import com.lantazo.log.DebugLog;

class AdapterNotifyRunnable implements Runnable {
    
    AdapterNotifyRunnable(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The first call builds and attaches the adapter over fragment.fileInfoItems. Later calls
        // only notify the existing adapter of changes.
        if (fragment.adapter != null) {
            DebugLog.debugLog(fragment.logTag, "notifyAdapter === notifyDataSetChanged = " + new Date());
            fragment.adapter.notifyDataSetChanged();
        } else {
            DebugLog.debugLog(fragment.logTag, "notifyAdapter === NULL found");
            fragment.adapter = new SendOrReceiveFileAdapter(fragment.fileInfoItems, fragment.getActivity(),
                    fragment.isReceiving, fragment.receiverId, fragment);
            fragment.adapter.setFragment(fragment);
            fragment.fileInfoList.setAdapter(fragment.adapter);
        }

    }

    final FileInfoShowFragment fragment;
    
}
