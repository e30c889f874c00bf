/*
 * WebViewClient for the FAQ screen that keeps all navigation inside its WebView, hides the
 * activity's progress bar when a page finishes, and asks the user through a dialog when an SSL
 * error occurs.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sslcommerzlibrary.R;

class FaqWebViewClient extends WebViewClient {
    final FAQActivity activity;

    FaqWebViewClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the load was handled here, after loading it in this
        // same view rather than letting the system pick an app.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.e("Morgan", "onPageFinished: " + url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The handler stays pending until one of the dialog's buttons calls it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        builder.setPositiveButton("Ok", new FaqSslProceedListener(this, handler));
        builder.setNegativeButton("Cancel", new FaqSslCancelListener(this, handler));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
