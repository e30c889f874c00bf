/*
 * Callback given a short sample array and a per-channel sample limit, which returns an int.
 */
package com.lantazo.live.callback;

public interface PlayBufferWriter {
    int writePlayBuffer(short[] audioPlaySamples, int maxSamplePerChannel);
}
