/*
 * Marks that this side opened the network, then creates the Wi-Fi access point with the fragment's
 * activity. The flag is set before creation begins.
 */
package com.lantazo.filetransfer;

/**
 * Starts the WiFi access point.
 */
class StartWifiApHostTask implements Runnable {
    final ReceiverListFragment fragment;

    StartWifiApHostTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isOpenNetwork = true;
        fragment.createWifiAccessPoint(fragment.getActivity());
    }
}
