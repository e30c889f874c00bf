package com.torriren.sslcommerzlibrary.api.callback;

/**
 * What a payment page does when the screen's pay button is pressed.
 */
public interface PayClickCallback {
    void onPayClick();
}
