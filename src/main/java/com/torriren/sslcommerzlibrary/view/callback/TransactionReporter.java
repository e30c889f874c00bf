package com.torriren.sslcommerzlibrary.view.callback;

import com.torriren.sslcommerzlibrary.a.a.r;

/**
 * Holds the merchant's transaction listener of the payment in progress.
 */
public class TransactionReporter {
    public static r listener;
}
