/*
 * Worker-thread half of the app load: replaces the fragment's appList with the installed apps,
 * then posts ShowAppsRunnable to the UI thread to display them.
 */
package com.lantazo.filetransfer.fragment;

class LoadAppsRunnable implements Runnable {
    final AppsTransferFragment fragment;

    LoadAppsRunnable(AppsTransferFragment appstransferfragment) {
        fragment = appstransferfragment;
    }

    @Override
    public void run() {
        fragment.appList = fragment.getInstalledApps(false);
        fragment.activity.runOnUiThread(new ShowAppsRunnable(this));
    }
}
