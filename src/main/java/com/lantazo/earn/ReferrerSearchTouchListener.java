/*
 * Turns taps on the transfer screen's ID field into a referrer search. The field's trimmed text is
 * passed as the search query, and the result comes back to the transfer activity under
 * userSearchRequestCode.
 */
package com.lantazo.earn;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lantazo.wallet.ReferrerSearchActivity;

class ReferrerSearchTouchListener implements View.OnTouchListener {
    final RingbitTransferActivity transferActivity;

    ReferrerSearchTouchListener(RingbitTransferActivity activity) {
        transferActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift of the finger opens the search, so one tap starts one activity.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            Intent intent = new Intent(transferActivity, ReferrerSearchActivity.class);
            intent.putExtra("USER_SEARCH_ONLY", true);
            intent.putExtra("MY_REFERRER_UTID_SEARCH", transferActivity.ringIdEditText.getText().toString().trim());
            transferActivity.startActivityForResult(intent, RingbitTransferActivity.userSearchRequestCode);
        }

        // Returning true for every event consumes it, so the field's own touch handling, such as
        // focus and the keyboard, does not run.
        return true;
    }
}
