/*
 * Runs on the UI thread after a successful add-referrer reply and shows a one-button dialog. The
 * dialog text is the reply's "mg" value when it can be read, and the app's own confirmation string
 * otherwise. The button listener is built around this runnable.
 */
package com.lantazo.earn.referearn;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ReferrerDialogRunnable implements Runnable {
    final AddReferrerActivity activity;
    final JSONObject response;

    ReferrerDialogRunnable(AddReferrerActivity activity, JSONObject response){
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        String msg = null;

        // Any JSONException while reading "mg" leaves msg null, so the fallback string is used.
        if(response.has("mg")){
            try {
                msg =   response.getString("mg");
            } catch (JSONException ignored) {

            }
        }

        if(msg == null){
            msg = activity.getString(R.string.miner_added);
        }
        CloseClickListener closer = new CloseClickListener(this);



        DialogHelper.showDialogWithSingleBtnNoTitle(activity, msg, activity.getResources().getString(R.string.Ok),
                closer, true);
    }
}
