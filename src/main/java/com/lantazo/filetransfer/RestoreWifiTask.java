package com.lantazo.filetransfer;

import android.net.wifi.WifiConfiguration;

import com.lantazo.log.DebugLog;

import java.util.List;

/**
 * Puts Wi-Fi back as it was before the transfer: turns it on, enables again the saved networks
 * that joining the open network disabled, and reconnects to the network saved in
 * savedNetworkSsid. Runs on a worker thread.
 */
class RestoreWifiTask implements Runnable {
    final ReceiverListFragment fragment;

    RestoreWifiTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DebugLog.debugLog(fragment.fragmentTag, "restoreWifi: previousWifiSSID = " + fragment.savedNetworkSsid);
        if (!fragment.wifiManager.isWifiEnabled()) {
            fragment.wifiManager.setWifiEnabled(true);
        }
        // Waits at most 10 s for Wi-Fi to come on.
        for (int i = 0; i < 200 && !fragment.wifiManager.isWifiEnabled(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }

        List<WifiConfiguration> list = fragment.wifiManager.getConfiguredNetworks();
        if (list == null || list.size() == 0) {
            return;
        }
        int previousNetworkId = -1;
        for (WifiConfiguration config : list) {
            fragment.wifiManager.enableNetwork(config.networkId, false);
            if (previousNetworkId == -1 && config.SSID != null && fragment.savedNetworkSsid.length() > 0
                    && (config.SSID.equals(fragment.savedNetworkSsid)
                    || config.SSID.equals("\"" + fragment.savedNetworkSsid + "\""))) {
                previousNetworkId = config.networkId;
            }
        }
        if (previousNetworkId != -1) {
            fragment.wifiManager.enableNetwork(previousNetworkId, true);
        }
        fragment.wifiManager.reconnect();
    }
}
