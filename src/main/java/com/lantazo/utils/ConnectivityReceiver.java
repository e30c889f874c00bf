/*
 * Broadcast receiver that reduces the active network to a type number, with -1 meaning none is
 * connected. It tells DataPacketQueueProcessor whether the internet is unavailable only when that
 * number differs from the last broadcast. The last value is static, so every receiver instance in
 * the process shares it.
 */
package com.lantazo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.log.DebugLog;

public class ConnectivityReceiver extends BroadcastReceiver {

	static String TAG = "NetworkChangeReceiver";
	/**
	 * Starts at Integer.MIN_VALUE, which equals neither -1 nor any network type, so the first
	 * broadcast always notifies.
	 */
	private static int lastNetworkType = Integer.MIN_VALUE;

	@Override
	public void onReceive(final Context context, final Intent intent) {

		try {
			ConnectivityManager connectivityManager =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// -1 stands for no connected active network.
			int currentNetworkType = -1;
			if (networkInfo != null && networkInfo.getDetailedState().equals(DetailedState.CONNECTED)) {
				currentNetworkType = networkInfo.getType();
			}

			// A network that exists but is not CONNECTED goes to the else branch as type -1.
			if (networkInfo != null && networkInfo.getDetailedState().equals(DetailedState.CONNECTED)) {
				// Switching between two connected types, such as Wi-Fi to mobile, also counts as a
				// change and sends false again.
				if (lastNetworkType != currentNetworkType) {
					lastNetworkType = currentNetworkType;
					DataPacketQueueProcessor.getInstance().notifyNoInternetAvailable(false);
				}
			} else {
				if (lastNetworkType != currentNetworkType) {
					lastNetworkType = currentNetworkType;
					DataPacketQueueProcessor.getInstance().notifyNoInternetAvailable(true);
				}
			}
			lastNetworkType = currentNetworkType;

		} catch (SecurityException e) {
			// A SecurityException from the lookup is only logged, and lastNetworkType keeps its
			// old value.
			DebugLog.printStackTrace(TAG, e);
		}
	}
}
