/*
 * Positive-button listener for the web view's SSL error dialog; its click also calls cancel on the
 * stored SslErrorHandler, which ends the load that raised the error.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final WebViewActivityClient webViewOwner;
    final SslErrorHandler handler;

    SslProceedListener(WebViewActivityClient webViewOwner, SslErrorHandler handler) {
        this.webViewOwner = webViewOwner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
