/*
 * Runs on a background thread to read the device history from the database into the fragment's
 * historyList, then posts DeviceLoadUiTask to the UI thread to display it.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.log.DebugLog;

class DeviceLoadTask implements Runnable {
	final HistoryDeviceFragment fragment;

	DeviceLoadTask(HistoryDeviceFragment historyDeviceFragment) {
		fragment = historyDeviceFragment;
	}

	@Override
	public void run() {
		fragment.historyList = fragment.dataManager.getDeviceList();
		DebugLog.debugLog(HistoryDeviceFragment.TAG, "loadData : deviceList = " + fragment.historyList.size());
		fragment.activity.runOnUiThread(new DeviceLoadUiTask(this));
	}
}
