/*
 * Handles the offers request for MainUIActivity. On success it stores the response, shows or hides
 * the discount badge by the number of discounts, tints it with the store's primary color, and
 * refreshes the activity's views; on any failure it shows a toast and closes the screen.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.api.listener.OfferListener;
import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class OfferResultListener implements OfferListener {
    final MainUIActivity activity;


    OfferResultListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void offerSuccess(ResendOtpResponse offerModel) {
        activity.progressDialog.hide();
        Gson gson = new Gson();
        Log.e("offerModelObj", "offerSuccess: " + gson.toJson(offerModel));
        if (offerModel.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.toString().toLowerCase())) {
            activity.offerModel = offerModel;
            // The badge shows the list size, so three discounts give "3"; an empty list hides the
            // badge.
            if (activity.offerModel.getData().getData().getDiscountList().size() > 0) {
                activity.discountBadge.setVisibility(View.VISIBLE);
                activity.discountCountText.setText(String.valueOf(activity.offerModel.getData().getData().getDiscountList().size()));
                Drawable drawable = activity.discountBadge.getBackground();
                // The primary color is stored without a leading '#', so "FF8800" becomes
                // "#FF8800"; a value Color.parseColor cannot read throws IllegalArgumentException.
                int color = Color.parseColor("#" + activity.initData.getPrimaryColor());
                // Only a GradientDrawable background can be recolored this way; any other
                // background keeps its color.
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);// change color
                }
            } else {
                activity.discountBadge.setVisibility(View.GONE);
            }
            activity.refreshViews();
        } else {
            activity.finish();
            ShareInfo.getInstance().showToast(activity, offerModel.getMessage());
        }
    }

    @Override
    public void offerFail(String message) {
        activity.progressDialog.hide();
        ShareInfo.getInstance().showToast(activity, message);
        activity.finish();
    }
}
