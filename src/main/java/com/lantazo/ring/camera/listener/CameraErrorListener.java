/*
 * Callback interface for reporting a camera error, with no details.
 */
package com.lantazo.ring.camera.listener;

public interface CameraErrorListener {
	public void onCameraError();
}
