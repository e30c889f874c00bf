/*
 * Loads one device's file history off the UI thread through the fragment's loadFilesById, stores
 * it in fileDTOs, then hands the result to the UI thread.
 */
package com.lantazo.filetransfer.fragment;

import android.app.Activity;
import android.view.View;

import com.lantazo.log.DebugLog;

import java.util.ArrayList;

class FileLoadTask implements Runnable {
	final HistoryDeviceFragment fragment;
	final String deviceId;


	FileLoadTask(HistoryDeviceFragment historyDeviceFragment, String id) {
		fragment = historyDeviceFragment;
		deviceId = id;
	}

	@Override
	public void run() {
		// The fragment can be detached before or during the query, so the host activity is checked
		// at both points and the task stops quietly when it is gone.
		if (fragment.getActivity() == null) {
			return;
		}

		fragment.fileDTOs = new ArrayList<>();
		fragment.fileDTOs.clear();

		fragment.fileDTOs = fragment.loadFilesById(deviceId);

		DebugLog.debugLog(HistoryDeviceFragment.TAG, "fileDTOs == " + fragment.fileDTOs.size());

		final Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}

		// With no files, only the loader is hidden; otherwise UpdatePhotoAdapterRunnable takes
		// over on the UI thread.
		if (fragment.fileDTOs.size() <= 0) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					fragment.loaderView.setVisibility(View.GONE);
				}
			});
		} else {
			activity.runOnUiThread(new UpdatePhotoAdapterRunnable(this));
		}
	}
}
