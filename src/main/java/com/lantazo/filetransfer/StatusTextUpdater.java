/*
 * Shows the current access point SSID in the Wi-Fi label and, while a confirm dialog exists, in
 * that dialog's message view as well, keeping the two in step.
 */
package com.lantazo.filetransfer;

import android.widget.TextView;

import com.lantazo.live.R;

class StatusTextUpdater implements Runnable
{
	final  ReceiverListFragment fragment;

	StatusTextUpdater(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.wifiNameText.setText(fragment.accessPointSsid);
		if (fragment.confirmDialog != null)
		{
			TextView wifiname = fragment.confirmDialog.findViewById(R.id.tv_message_filtransfer);
			wifiname.setText(fragment.accessPointSsid);
		}
	}
}
