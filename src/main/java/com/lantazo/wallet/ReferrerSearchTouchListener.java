/*
 * Opens ReferrerSearchActivity for a result when the ID field is touched. It passes the field's
 * trimmed text and a user-search-only flag, and the result returns under
 * TransferCoinActivity.userSearchRequestCode.
 */
package com.lantazo.wallet;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ReferrerSearchTouchListener implements View.OnTouchListener {
    final TransferCoinActivity activity;

    ReferrerSearchTouchListener(TransferCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so the search opens once per tap, on release.
        if (1 == event.getAction()) {
            Intent searchIntent = new Intent(activity, ReferrerSearchActivity.class);
            searchIntent.putExtra("USER_SEARCH_ONLY", true);
            searchIntent.putExtra("MY_REFERRER_UTID_SEARCH", activity.ringIdEdit.getText().toString().trim());
            this.activity.startActivityForResult(searchIntent, TransferCoinActivity.userSearchRequestCode);
        }
        // Returning true consumes every touch event, so the field's own touch handling, such as
        // focusing for typing, does not run.
        return true;
    }
}
