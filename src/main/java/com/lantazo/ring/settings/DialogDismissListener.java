/*
 * Click handler that dismisses the dialog passed to its constructor whenever a view it is attached
 * to is clicked.
 */
package com.lantazo.ring.settings;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final GeneralSettingsFragment fragment;
	final Dialog dialog;


	DialogDismissListener(GeneralSettingsFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
