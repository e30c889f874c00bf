/*
 * Static helpers that turn epoch milliseconds into display text, and a year, month and day into
 * milliseconds, through Calendar and SimpleDateFormat in the default time zone and locale.
 * getProperShowableTime picks relative text or a pattern by the time's age and formats patterns
 * with getFormatedTime.
 */
package com.lantazo.ring;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Unit lengths from largest to smallest, matched by index with UNIT_NAMES; a year counts as
     * 365 days and a month as 30.
     */
    public static final List<Long> DURATIONS_MILLIS = Arrays.asList(TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));

    public static final List<String> UNIT_NAMES = Arrays.asList("year", "month", "day",
            "hour", "minute", "second");

    @SuppressLint("SimpleDateFormat")
    public static String convetToDate(long millis) {
        Date date = new Date(millis);
        return new SimpleDateFormat("dd-MMM-yyyy").format(date);
    }

    /**
     * Under a day old the text is relative, in whole hours, else whole minutes, else the clock
     * time; older times are measured from local midnight.
     */
    public static String getProperShowableTime(long millis) {
        long todayMillis = System.currentTimeMillis();
        long diff = todayMillis - millis;
        if (diff < 0) {
            return getFormatedTime(millis, "hh:mm a");
        }

        // At 10:00, a time from 08:00 the day before is 26 hours old and 16 hours before midnight,
        // which is 0 whole days, so it reads Yesterday; 11:00 the day before is 23 hours old and
        // reads 23 hrs ago.
        if (TimeUnit.MILLISECONDS.toDays(diff) > 0) {
            Date date = new Date(todayMillis);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayMilliSeconds = calendar.getTimeInMillis();
            long diff2 = todayMilliSeconds - millis;
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff2);

            if (diffDays == 0) {
                return getFormatedTime(millis, "'Yesterday at' hh.mm a");
            } else if (diffDays < 6) {
                return getFormatedTime(millis, "EEEE 'at' hh.mm a");
            } else if (diffDays < 365) {
                return getFormatedTime(millis, "MMMM dd 'at' hh.mm a");
            } else {
                return getFormatedTime(millis, "yyyy MMMM dd");
            }
        } else {
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours > 0) {
                return hours + (hours == 1 ? " hr" : " hrs") + " ago";
            }

            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            if (minutes > 0) {
                return minutes + (minutes == 1 ? " min" : " mins") + " ago";
            }

            return getFormatedTime(millis, "hh:mm a");

        }
    }

    /**
     * Calendar.set(year, month, day) keeps the hour, minutes, seconds and milliseconds of the
     * current moment, so the result is that day at the time of the call; month is zero-based.
     */
    public static long getD2MS(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static String getFormatedTime(long millis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(millis);
        return simpleDateFormat.format(date);
    }

    /**
     * Unlike getFormatedTime, a pattern that SimpleDateFormat rejects is caught here and yields an
     * empty string.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        try {
            DateFormat formatter = new SimpleDateFormat(dateFormat);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }
}
