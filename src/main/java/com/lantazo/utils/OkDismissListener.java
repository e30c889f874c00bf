/*
 * Click listener that dismisses its dialog on any button, skipping a null dialog.
 */
package com.lantazo.utils;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
