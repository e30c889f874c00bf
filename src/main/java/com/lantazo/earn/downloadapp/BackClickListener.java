/*
 * Closes DownloadAppListActivity when the action bar's back button, which initViews wires here, is
 * tapped.
 */
package com.lantazo.earn.downloadapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DownloadAppListActivity activity;


    BackClickListener(DownloadAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
