package com.torriren.sslcommerzlibrary.view.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page loading progress to the activity's progress bar.
 */
class FaqProgressClient extends WebChromeClient {
    final FAQActivity activity;

    FaqProgressClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100, which matches a progress bar with a maximum of 100.
        activity.progressBar.setProgress(newProgress);
    }
}
