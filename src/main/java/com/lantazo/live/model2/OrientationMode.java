/*
 * Three orientation values: LANDSCAPE, PORTRAIT and ON_READY.
 */
package com.lantazo.live.model2;

public enum OrientationMode {
    LANDSCAPE,
    PORTRAIT,
    ON_READY
}
