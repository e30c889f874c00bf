/*
 * Negative-button listener for the FAQ SSL error dialog; clicking it cancels the stored
 * SslErrorHandler, so the WebView abandons the load that hit the certificate error.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class FaqSslCancelListener implements DialogInterface.OnClickListener {
    final FaqWebViewClient webViewOwner;
    final SslErrorHandler handler;

    FaqSslCancelListener(FaqWebViewClient webViewOwner, SslErrorHandler handler) {
        this.webViewOwner = webViewOwner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
