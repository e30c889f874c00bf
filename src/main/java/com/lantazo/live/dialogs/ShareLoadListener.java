/*
 * Supplies ShareSheet's three AsyncTask stages. It queries share targets and shows the spinner on
 * the main thread, sorts and filters on a worker thread, then hides the spinner and binds the
 * list.
 */
package com.lantazo.live.dialogs;

import android.content.Intent;
import android.view.View;

class ShareLoadListener implements ShareSheet.LoadListener {


    final ShareSheet sheet;

    ShareLoadListener(ShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onPreExecute() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        sheet.resolvedApps = sheet.packageManager.queryIntentActivities(intent, 0);
        sheet.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doInBackground() {
        sheet.filterApps();
    }

    @Override
    public void onPostExecute() {
        sheet.loadingBar.setVisibility(View.GONE);
        sheet.showApps();
    }
}
