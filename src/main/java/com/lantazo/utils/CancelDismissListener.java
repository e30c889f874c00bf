/*
 * Click listener that dismisses its dialog whatever button was pressed.
 */
package com.lantazo.utils;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
