/*
 * Negative-button listener for the web view's SSL error dialog; clicking it cancels the stored
 * SslErrorHandler, so the load that hit the certificate error is abandoned.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final WebViewActivityClient webViewOwner;
    final SslErrorHandler handler;

    SslCancelListener(WebViewActivityClient webViewOwner, SslErrorHandler handler) {
        this.webViewOwner = webViewOwner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
