package com.torriren.sslcommerzlibrary.viewmodel.listener;

/**
 * Lets a payment page turn the screen's pay button on and off.
 */
public interface PayButtonListener {
    void onBtnPayActive(boolean active);
}
