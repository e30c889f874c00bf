/*
 * Closes the activity when the OK button of the message dialog built by ErrorDialogTask is tapped.
 */
package com.lantazo.walletgold;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final ErrorDialogTask owner;

	DialogDismissListener(ErrorDialogTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.activity.finish();
	}
}
