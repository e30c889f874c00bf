/*
 * Date-picker callback for the work end date: it writes the picked date into the activity's
 * calendar, stores it as milliseconds in toTime, and updates the end-date label.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantazo.ring.DateUtils;

import java.util.Calendar;

class WorkEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddWorkActivity activity;

    WorkEndDateSetListener(AddWorkActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // The calendar is the same one the start-date listener writes to, so it holds whichever
        // date was picked last.
        this.activity.calendar.set(Calendar.YEAR, year);
        this.activity.calendar.set(Calendar.MONTH, month);
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The month is zero-based, as DatePicker reports it (0 = January), and is passed unchanged
        // to both the calendar and getD2MS.
        this.activity.toTime = DateUtils.getD2MS(year, month, dayOfMonth);
        this.activity.updateLabel(this.activity.toDateView, this.activity.toTime);
    }
}
