/*
 * Does the same work as StartWifiApHostTask but is reached from ReceiveClickListener. It gets to
 * the fragment through parent.parent and runs on the thread started there.
 */
package com.lantazo.filetransfer;

/**
 * Starts WiFi AP in background.
 */
class StartWifiApTask implements Runnable {
    final ReceiveClickListener parent;

    StartWifiApTask(ReceiveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.isOpenNetwork = true;
        parent.parent.fragment.createWifiAccessPoint(parent.parent.fragment.getActivity());
    }
}
