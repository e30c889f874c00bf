/*
 * Dialog button handler for the settings activity; pressing the button runs no code here.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class FileTransferSettingsDialogListener implements DialogInterface.OnClickListener
{
	final  FileTransferSettingsActivity activity;

	FileTransferSettingsDialogListener(FileTransferSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onClick(DialogInterface dialog, int which)
	{

	}
}
