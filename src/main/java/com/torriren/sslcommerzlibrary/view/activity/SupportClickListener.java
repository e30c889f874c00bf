/*
 * Click handler that opens SupportActivity with the support phone, support email and Facebook page
 * address from the activity's init data, under the extras "mobileNumber", "email" and
 * "fbMessenger".
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.view.View;

class SupportClickListener implements View.OnClickListener {
    final MainUIActivity activity;

    SupportClickListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SupportActivity.class);
        intent.putExtra("mobileNumber", activity.initData.getSupportPhone());
        intent.putExtra("email", activity.initData.getSupportEmail());
        intent.putExtra("fbMessenger", activity.initData.getFacebookPageURL());
        activity.startActivity(intent);
    }
}
