/*
 * Positive-button listener for the FAQ SSL error dialog; its click also calls cancel on the stored
 * SslErrorHandler, which ends the load that raised the error.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class FaqSslProceedListener implements DialogInterface.OnClickListener {
    final FaqWebViewClient webViewOwner;
    final SslErrorHandler handler;

    FaqSslProceedListener(FaqWebViewClient webViewOwner, SslErrorHandler handler) {
        this.webViewOwner = webViewOwner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
