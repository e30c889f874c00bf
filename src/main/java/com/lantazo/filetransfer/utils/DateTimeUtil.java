/*
 * Formats timestamps with a caller-supplied pattern, and formats durations as minutes and seconds.
 */
package com.lantazo.filetransfer.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

    /**
     * Uses the default locale and time zone. A bad pattern makes SimpleDateFormat throw, and the
     * method then returns an empty string.
     */
    public static String getDate(long millisecond, String dateFormat) {

        try {
            DateFormat formatter = new SimpleDateFormat(dateFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecond);
            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getShowableDurationString(long duration) {

        // duration is in seconds: 125 gives "02:05 Min". Minutes do not wrap at 60, so 3725 gives
        // "62:05 Min".
        int min = (int) (duration / 60);
        int sec = (int) (duration % 60);

        return String.format("%02d:%02d Min", min, sec);

    }

}
