/*
 * Applies a finished device load to the fragment's views on the UI thread: it hides the loader,
 * shows the no-data layer only for an empty list, updates the count title and binds the list.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

class DeviceLoadUiTask implements Runnable {

	final DeviceLoadTask task;

	DeviceLoadUiTask(DeviceLoadTask deviceLoadTask) {
		task = deviceLoadTask;
	}

	@Override
	public void run() {
		if (task.fragment.loaderView.getVisibility() == View.VISIBLE) {
			task.fragment.loaderView.setVisibility(View.GONE);
		}
		if (task.fragment.historyList.size() > 0) {
			task.fragment.noDataLayer.setVisibility(View.GONE);
		} else {
			task.fragment.noDataLayer.setVisibility(View.VISIBLE);
		}

		// For example, three devices give "Recent Devices (3)".
		task.fragment.totalAppsText.setText("Recent Devices" + " (" + task.fragment.historyList.size() + ")");
		task.fragment.setupHistoryAdapter(task.fragment.photoRecyclerView);
	}
}
