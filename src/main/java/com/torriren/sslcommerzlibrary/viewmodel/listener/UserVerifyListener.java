package com.torriren.sslcommerzlibrary.viewmodel.listener;

/**
 * Told when a customer has logged in on a payment page.
 */
public interface UserVerifyListener {
    void onUserVerify(String customerName);
}
