package com.torriren.sslcommerzlibrary.view.callback;

import com.torriren.sslcommerzlibrary.a.a.TransactionResultListener;

/**
 * Holds the merchant's transaction listener of the payment in progress.
 */
public class TransactionReporter {
    public static TransactionResultListener listener;
}
