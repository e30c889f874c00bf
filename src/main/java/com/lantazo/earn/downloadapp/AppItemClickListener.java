/*
 * Opens a tapped suggested app's link with whatever handles ACTION_VIEW, after replacing each
 * RING_UID placeholder with the user's ring ID.
 */
package com.lantazo.earn.downloadapp;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.earn.downloadapp.a.SuggestedAppAdapter;
import com.lantazo.earn.downloadapp.b.SuggestedApp;

class AppItemClickListener implements SuggestedAppAdapter.OnItemClickListener {
    final DownloadAppListActivity activity;

    AppItemClickListener(DownloadAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SuggestedApp item) {

        // A null link, or no activity able to open the URI, throws here, and the catch turns it
        // into a short toast.
        try {
            // Put the user's ring ID into the app link before opening it
            String webLink = item.getAppLink().replaceAll("RING_UID", "" + UserHelper.getRingID());
            Intent openwindow = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
            activity.startActivity(openwindow);

        } catch (Exception e) {
            Toast.makeText(activity, "Unable to open this link", Toast.LENGTH_SHORT).show();
        }
    }


}
