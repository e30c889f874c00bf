/*
 * Click handler that opens FAQActivity, passing the FAQ address from the activity's init data
 * under the "url" extra, so initData must be loaded before the click.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.view.View;

class FaqOpenClickListener implements View.OnClickListener {
    final MainUIActivity activity;

    FaqOpenClickListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FAQActivity.class);
        intent.putExtra("url", activity.initData.getFAQURL());
        activity.startActivity(intent);
    }
}
