package com.lantazo.adSdk.model;

/**
 * The ad tracking events whose URLs AdModel keeps (VAST event names).
 */
public enum TRACKING_EVENTS_TYPE {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause, resume, skip, close
}
