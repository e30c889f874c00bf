/*
 * Flags the fragment's network as open, then creates the Wi-Fi access point from its activity; in
 * receive mode NoNetworkUpdater then leaves the label alone.
 */
package com.lantazo.filetransfer;

class WifiAccessPointStarter implements Runnable
{
	final  ReceiverListFragment fragment;

	WifiAccessPointStarter(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.isOpenNetwork = true;
		fragment.createWifiAccessPoint(fragment.getActivity());
	}
}
