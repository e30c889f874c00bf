/*
 * Stores the wedding date picked in the dialog on the edit screen, both as parts and as
 * milliseconds, then shows it in the date and year inputs.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.DateUtils;

class WeddingDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewAboutEditInfo activity;

    WeddingDateSetListener(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are the Calendar year, month and day-of-month fields; the month is
        // zero-based.
        this.activity.calendar.set(1, year);
        this.activity.calendar.set(2, month);
        this.activity.calendar.set(5, dayOfMonth);
        this.activity.pickedWeddingDay = dayOfMonth;
        this.activity.pickedWeddingMonth = month;
        this.activity.pickedWeddingYear = year;
        DebugLog.errorLog(this.activity.logTag, "wedding date: " + year + " " + month + " " + dayOfMonth);
        // pickedWeddingDay was just set to dayOfMonth, so this is the same as passing dayOfMonth.
        this.activity.weddingDateMillis = DateUtils.getD2MS(year, month, this.activity.pickedWeddingDay);
        this.activity.setFormattedDate(this.activity.weddingDateInput, this.activity.weddingYearInput, this.activity.weddingDateMillis);
    }
}
