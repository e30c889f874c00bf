/*
 * Serializable schedule time that stores a UTC millisecond value plus a second copy, shifted by
 * the device's default time zone offset, which is recomputed on every set.
 */
package com.lantazo.live.model;

import java.io.Serializable;
import java.util.TimeZone;

public class LiveScheduleDateDto implements Serializable {
    private long gmtTime;
    private long utcTime;

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
        this.gmtTime = applyTimeZoneOffset(utcTime);
    }

    private long applyTimeZoneOffset(long toZoneDateTime) {
        // TimeZone.getOffset includes daylight saving for that instant, so in a UTC+2 zone the
        // shifted value is 7,200,000 ms ahead.
        return toZoneDateTime + TimeZone.getDefault().getOffset(toZoneDateTime);
    }

    @Override
    public String toString() {
        return "LiveScheduleDateDto{" +
                "gmtTime=" + gmtTime +
                ", utcTime=" + utcTime +
                '}';
    }
}
