/*
 * Live states, each paired with a fixed integer from 0 to 2.
 */
package com.lantazo.newsfeed.model;

public enum LiveStatus {
    WILL_BE_LIVE(0),
    LIVE(1),
    WAS_LIVE(2);

    public final int value;

    LiveStatus(int value) {
        this.value = value;
    }
}
