/*
 * Callback that reports SDK events as a single int code.
 */
package com.lantazo.live.callback;

public interface SdkEventListener {
    public void sdkEventCallBack(int event);
}
