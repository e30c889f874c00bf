/*
 * Negative-button handler of the location dialog; it runs no code, so Cancel only closes the
 * dialog.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener
{
	final  LocationDialogShower owner;

	LocationDialogCancelListener(LocationDialogShower owner)
	{
		this.owner = owner;
	}

	@Override public void onClick(DialogInterface dialog, int which)
	{

	}
}
