/*
 * Broadcast receiver that turns two system broadcasts into WifiStateListener calls. A connectivity
 * change reports whether Wi-Fi is connected, and available scan results trigger scanreasult. A
 * listener must be set before any broadcast arrives.
 */
package com.lantazo.filetransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiStateReceiver extends BroadcastReceiver 
{

	private WifiStateListener	receiverListener;
	private ConnectivityManager	connMgr;
	private NetworkInfo			mWifi;

	public void setNetworkChangeListener(WifiStateListener listener)
	{
		this.receiverListener = listener;
	}

	@Override
	public void onReceive(Context cnt, Intent intent)
	{
		connMgr = (ConnectivityManager)cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
		mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The two actions are checked separately. An intent with any other action calls no
		// listener method, though the Wi-Fi network state is still queried.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			if (mWifi.isConnected())
			{
				receiverListener.networkConnected(true);
			}
			else
			{
				receiverListener.networkConnected(false);
			}
		}
		if(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())){
			receiverListener.scanreasult();
		}

	}

}
