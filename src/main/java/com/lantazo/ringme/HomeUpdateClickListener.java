/*
 * Sends the user to the store page of the package that CommonUtils.getDynamicPackageName returns
 * when the home update button is clicked, by starting a view intent from the home activity.
 */
package com.lantazo.ringme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lantazo.ring.CommonUtils;

/**
 * Update button of the home update panel: opens this app's store page.
 */
class HomeUpdateClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeUpdateClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getDynamicPackageName()));
        // The home activity is not finished here, unlike the dialog download listeners, so the
        // user can come back to it.
        activity.startActivity(intent);
    }
}
