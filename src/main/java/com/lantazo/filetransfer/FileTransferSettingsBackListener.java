/*
 * Click handler for the settings screen's back control; it routes the click to the activity's
 * onBackPressed, so it acts like the system back key.
 */
package com.lantazo.filetransfer;

import android.view.View;

class FileTransferSettingsBackListener implements View.OnClickListener
{
	final  FileTransferSettingsActivity activity;

	FileTransferSettingsBackListener(FileTransferSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onClick(View view)
	{
		activity.onBackPressed();
	}
}
