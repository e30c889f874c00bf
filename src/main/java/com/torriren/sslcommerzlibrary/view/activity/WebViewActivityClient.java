/*
 * Routes every navigation of the payment WebView: result addresses go to the activity's
 * checkResult instead of loading, and other addresses load in the same view. The progress bar
 * shows from page start to page finish. A certificate error opens a dialog, and both of its
 * buttons get the error handler.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sslcommerzlibrary.R;

/**
 * Keeps the gateway's pages inside the WebView, hands a result page address to the activity, and
 * asks the user before acting on a certificate error.
 */
class WebViewActivityClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.isResultUrl(url)) {
            activity.checkResult(url);
        } else {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from loading the address itself, because this method
        // has already loaded it or handed it to checkResult.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Loads started by loadUrl do not pass through shouldOverrideUrlLoading, so result pages
        // are also caught here and stopped before they show.
        if (activity.isResultUrl(url)) {
            view.stopLoading();
            activity.checkResult(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        // Both listeners get the handler, which decides whether the paused load goes on.
        builder.setPositiveButton("Ok", new SslProceedListener(this, handler));
        builder.setNegativeButton("Cancel", new SslCancelListener(this, handler));
        builder.create().show();
    }
}
