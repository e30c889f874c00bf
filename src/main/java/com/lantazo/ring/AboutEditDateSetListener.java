/*
 * Takes the date chosen in a DatePickerDialog and copies it into the activity's calendar, its
 * picked wedding day, month and year fields, and birthTime, then refreshes the two date views from
 * birthTime.
 */
package com.lantazo.ring;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class AboutEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AboutEditInfo activity;

    AboutEditDateSetListener(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
        // unchanged.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        activity.pickedWeddingDay = dayOfMonth;
        activity.pickedWeddingMonth = monthOfYear;
        activity.pickedWeddingYear = year;

        // birthTime has to be set before setDateText, which is handed this value.
        activity.birthTime = DateUtils.getD2MS(year, monthOfYear, activity.pickedWeddingDay);
        activity.setDateText(activity.weddingDateEdit, activity.weddingYearEdit, activity.birthTime);
    }
}
