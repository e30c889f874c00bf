/*
 * Callback that receives a picked date and, separately, a picked time.
 */
package com.lantazo.live.callback;

public interface DateTimePickerListener {
    void onDateSet(int year, int month, int day);

    void onTimeSet(int hour, int min);
}
