/*
 * Click listener on each ring-id digit cell. It opens ReferrerSearchActivity titled with the
 * add-referrer string, filled with the current id (empty when the first digit is unset), under
 * AddReferrerActivity's search request code.
 */
package com.lantazo.earn.referearn;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.wallet.ReferrerSearchActivity;

class RingIdClickListener implements View.OnClickListener {

    final RingIdDigitAdapter adapter;

    RingIdClickListener(RingIdDigitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ReferrerSearchActivity.start(adapter.activity, adapter.activity.getString(R.string.add_referrer), adapter.getRingId(), AddReferrerActivity.SEARCH_REQUEST_CODE);
    }
}
