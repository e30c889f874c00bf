/*
 * Single callback with no arguments, invoked to report a pay click.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

public interface OnPayClickListener {
    void onPayClick();
}
