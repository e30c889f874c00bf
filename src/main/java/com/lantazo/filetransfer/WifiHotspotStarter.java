/*
 * Same steps as WifiAccessPointStarter: flags the network as open, then creates the access point
 * from the fragment's activity.
 */
package com.lantazo.filetransfer;

class WifiHotspotStarter implements Runnable
{
	final  ReceiverListFragment fragment;

	WifiHotspotStarter(ReceiverListFragment fragment)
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
