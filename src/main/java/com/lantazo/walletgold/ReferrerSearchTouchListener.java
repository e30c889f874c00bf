/*
 * Turns a tap on the recipient field into a user search: when the finger lifts, it starts
 * ReferrerSearchActivity with the typed text, and the pick comes back through the activity's
 * onActivityResult.
 */
package com.lantazo.walletgold;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lantazo.wallet.ReferrerSearchActivity;

class ReferrerSearchTouchListener implements View.OnTouchListener
{
	final TransferGoldCoinActivity activity;

	ReferrerSearchTouchListener(TransferGoldCoinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		if (MotionEvent.ACTION_UP == motionEvent.getAction())
		{
			Intent intent = new Intent(activity, ReferrerSearchActivity.class);
			intent.putExtra("USER_SEARCH_ONLY", true);
			intent.putExtra("MY_REFERRER_UTID_SEARCH", activity.recipientEdit.getText().toString().trim());
			activity.startActivityForResult(intent, TransferGoldCoinActivity.searchRequestCode);
		}
		// Returning true consumes every touch, so the field's own focus and keyboard handling
		// never run.
		return true;
	}
}
