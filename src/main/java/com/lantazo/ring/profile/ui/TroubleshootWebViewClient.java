/*
 * Reads only the loadingDialog field of the TroubleshootActivity it holds; finished and failed
 * page loads both run through one dismiss helper.
 */
package com.lantazo.ring.profile.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the troubleshoot page's web view and closes the loading dialog when a page
 * has loaded or failed.
 */
class TroubleshootWebViewClient extends WebViewClient {
    final TroubleshootActivity activity;

    TroubleshootWebViewClient(TroubleshootActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the link as handled, since it was just loaded into this same view.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dismissLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dismissLoading();
    }

    private void dismissLoading() {
        // The null and isShowing checks let both callbacks fire for one page without dismissing an
        // absent or already closed dialog.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
