/*
 * Handles the EMI request result for MainUIActivity; every path first hides the progress dialog,
 * and any failure shows a toast and closes the screen.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import com.torriren.sslcommerzlibrary.api.listener.EmiListener;
import com.torriren.sslcommerzlibrary.model.response.EmiResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class EmiResultListener implements EmiListener {
    final MainUIActivity activity;

    EmiResultListener(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void emiSuccess(EmiResponse emiResponsePojo) {
        activity.progressDialog.hide();
        // The match is case-insensitive and by substring: status "Success" becomes "success",
        // which contains the lowercased enum name "success", so the response is kept.
        if (emiResponsePojo.getStatus().toLowerCase().contains(Constants.StatusCode.SUCCESS.name().toLowerCase())) {
            activity.emiResponse = emiResponsePojo;
            // The view pager is built only after the EMI data is stored in emiResponse.
            activity.setupViewPager(activity.viewPager);
        } else {

            // The server's message is shown before the activity is finished.
            ShareInfo.getInstance().showToast(activity, emiResponsePojo.getMessage());
            activity.finish();
        }
    }

    @Override
    public void emiFail(String message) {
        activity.progressDialog.hide();
        ShareInfo.getInstance().showToast(activity, message);
        activity.finish();
    }
}
