/*
 * Writes the fragment's Wi-Fi name to the label without its first and last characters; a
 * 10-character name shows its 8 inner ones.
 */
package com.lantazo.filetransfer;

class WifiNameUpdater implements Runnable
{
	final  ReceiverListFragment fragment;

	WifiNameUpdater(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.wifiNameText.setText(fragment.getWifiName().substring(1, fragment.getWifiName().length() - 1));
	}
}
