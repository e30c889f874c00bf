/*
 * Scan loop: it marks scanning as in progress, then triggers a Wi-Fi scan every 5 seconds. It runs
 * while scanningInProgress stays true and scancount, raised by 5 each pass, is at most 60: that is
 * 13 passes, about 65 seconds. Clearing scanningInProgress from elsewhere ends it early, and the
 * flag is cleared on exit either way.
 */
package com.lantazo.filetransfer;

import com.lantazo.log.DebugLog;

class WifiScanTask implements Runnable
{
	final  ReceiverListFragment fragment;
	final  boolean isWifiConnected;

	WifiScanTask(ReceiverListFragment fragment, boolean isWifiConnected)
	{
		this.fragment = fragment;
		this.isWifiConnected = isWifiConnected;
	}

	@Override
	public void run()
	{
		DebugLog.debugLog(fragment.fragmentTag, "scanningNetworks called +++++");

		fragment.scanningInProgress = true;
		fragment.scanFinished = false;
		int scancount = 0;
		while (scancount <= 60 && fragment.scanningInProgress == true)
		{
			DebugLog.debugLog(fragment.fragmentTag, "scanningNetworks called === " + scancount);

			scancount = scancount + 5;
			fragment.wifiManager.startScan();
			try
			{
				Thread.sleep(5000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (fragment.isAndroid23Plus)
			{
				// When isAndroid23Plus is set, scancount reaches 15 on the third pass. After about
				// 15 seconds with no receivers and no Wi-Fi connection, the scan is marked
				// finished once.
				if ((fragment.receiverList.size() <= 0) && !isWifiConnected && scancount >= 12 && !fragment.scanFinished)
				{
					fragment.markScanFinished();
				}
			}
		}

		fragment.scanningInProgress = false;
	}

}
