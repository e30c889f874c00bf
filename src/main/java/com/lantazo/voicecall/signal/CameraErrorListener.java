/*
 * Callback with one no-argument method, called on a camera error.
 */
package com.lantazo.voicecall.signal;

public interface CameraErrorListener {
    void onCameraError();
}
