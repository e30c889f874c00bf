/*
 * Callback with a tick action and the interval, as a long, between ticks.
 */
package com.lantazo.newsfeed.utility;

public interface IntervalTicker {
    void onTick();

    long getInterval();
}
