/*
 * Callback that receives a frame as bytes, together with its stride, its width and the surface
 * size.
 */
package com.lantazo.live.callback;

public interface VideoFrameWriter {
    void writeImageData(byte[] data, int stride, int width, int surfaceWidth, int surfaceHeight);
}
