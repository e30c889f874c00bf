package com.lantazo.filetransfer;

import android.net.wifi.WifiConfiguration;

import com.lantazo.log.DebugLog;

import java.util.List;

/**
 * Reconnects to the previously saved WiFi network.
 */
class ReconnectWifiTask implements Runnable {
    final ReceiverListFragment fragment;

    ReconnectWifiTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DebugLog.debugLog(fragment.fragmentTag, "reconnectPreviousNetwork: previousWifiSSID = "
                + fragment.savedNetworkSsid);

        // Wi-Fi must be on before saved networks can be listed and enabled.
        if (!fragment.wifiManager.isWifiEnabled()) {
            DebugLog.debugLog(fragment.fragmentTag, "reconnectPreviousNetwork: isWifiEnabled "
                    + fragment.wifiManager.isWifiEnabled());
            fragment.wifiManager.setWifiEnabled(true);
        }

        // Blocks this thread, polling every 50 ms for at most 10 s until Wi-Fi reports enabled.
        // An interrupt ends the task.
        for (int i = 0; i < 200; i++) {
            if (fragment.wifiManager.isWifiEnabled()) {
                break;
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return;
            }
        }

        List<WifiConfiguration> list = fragment.wifiManager.getConfiguredNetworks();
        // A null or empty list means there is nothing to reconnect to, so the method returns
        // quietly.
        if (list == null || list.size() == 0) {
            DebugLog.debugLog(fragment.fragmentTag, "list = " + list);
            return;
        }

        for (WifiConfiguration i : list) {
            DebugLog.debugLog(fragment.fragmentTag, "i.SSID = " + i.SSID
                    + " previousWifiSSID = " + fragment.savedNetworkSsid);
            // Configured SSIDs are usually stored in double quotes, so both the plain and the
            // quoted name are matched exactly. The first match wins.
            if (i.SSID != null && (i.SSID.equals(fragment.savedNetworkSsid)
                    || i.SSID.equals("\"" + fragment.savedNetworkSsid + "\""))) {
                DebugLog.debugLog(fragment.fragmentTag, "i.SSID = " + i.SSID
                        + " previousWifiSSID = " + fragment.savedNetworkSsid
                        + " networkId = " + i.networkId);
                // Disconnect first, then enable the saved network exclusively, then reconnect to
                // it.
                fragment.wifiManager.disconnect();
                fragment.wifiManager.enableNetwork(i.networkId, true);
                fragment.wifiManager.reconnect();
                break;
            }
        }
    }
}
