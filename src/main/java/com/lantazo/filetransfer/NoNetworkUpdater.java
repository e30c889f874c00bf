/*
 * Sets the Wi-Fi label to "No Network" when sending, or when receiving without an open network; a
 * receiver with an open network keeps its label.
 */
package com.lantazo.filetransfer;

class NoNetworkUpdater implements Runnable
{
	final  ReceiverListFragment fragment;

	NoNetworkUpdater(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (!fragment.isReceive || (fragment.isReceive && !fragment.isOpenNetwork))
		{
			fragment.wifiNameText.setText("No Network");
		}
	}
}
