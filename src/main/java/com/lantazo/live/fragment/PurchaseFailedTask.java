/*
 * Reports a failed purchase. Result code 120 shows the not-enough-coin alert with the gold coin
 * balance; otherwise the fragment's message is shown in a single-button dialog under the
 * purchase-failed title.
 */
package com.lantazo.live.fragment;

import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.utils.DialogHelper;

import org.json.JSONObject;

class PurchaseFailedTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;

	PurchaseFailedTask(LiveViewerFragment owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		int resultCode = payload.optInt("rc", 0);
		String failedTitle = owner.getString(R.string.ringbit_purchase_failed_title);

		if (resultCode == 120) {
			owner.getLiveCustomDialog();
			DialogUtils.getNotEnoughCoinAlert(owner.activity, owner.message, LiveStreamingHelper.getInstance().getGoldCoin(), true);
		} else if (!TextUtils.isEmpty(owner.message)) {
			DialogHelper.showDialogWithSingleBtn(owner.activity, failedTitle, owner.message, owner.getString(R.string.Ok), null, true);
		}
	}
}
