/*
 * Yes-button handler of the location dialog. It launches the system location settings screen
 * through the owner's fragment, so that fragment must still be attached when the button is
 * clicked.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsOpener implements DialogInterface.OnClickListener
{
	final  LocationDialogShower owner;

	LocationSettingsOpener(LocationDialogShower owner)
	{
		this.owner = owner;
	}

	@Override public void onClick(DialogInterface dialog, int which)
	{

		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		owner.fragment.startActivity(intent);
	}
}
