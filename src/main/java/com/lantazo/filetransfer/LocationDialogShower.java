/*
 * Builds and shows a cancelable dialog asking the user to turn on location. Its Yes button opens
 * the system location settings, and Cancel does nothing more; touching outside the dialog also
 * dismisses it.
 */
package com.lantazo.filetransfer;

import androidx.appcompat.app.AlertDialog;

import com.lantazo.live.R;

class LocationDialogShower implements Runnable
{
	final  ReceiverListFragment fragment;

	LocationDialogShower(ReceiverListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(fragment.getResources().getString(R.string.file_transfer_title)).setCancelable(true)
				.setMessage(R.string.location_on_message)
				.setPositiveButton(android.R.string.yes, new LocationSettingsOpener(this))
				.setNegativeButton(android.R.string.cancel, new LocationDialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

}
