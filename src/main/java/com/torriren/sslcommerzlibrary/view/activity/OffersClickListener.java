/*
 * Opens SSLOffersActivity for a result, passing the init data as JSON, the initial data object,
 * and the current offer model serialized with Gson; the result comes back to the activity's
 * onActivityResult with the Activity1 ordinal as request code.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.util.Constants;

class OffersClickListener implements View.OnClickListener {
    final MainUIActivity activity;

    OffersClickListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SSLOffersActivity.class);
        intent.putExtra("main_response", activity.initData.toJSON());
        intent.putExtra("sslCommerzInitialerData", activity.initialData);
        Gson gson = new Gson();
        intent.putExtra("offer_model", gson.toJson(activity.offerModel));
        activity.startActivityForResult(intent, Constants.ActivityRequest.Activity1.ordinal());
    }
}
