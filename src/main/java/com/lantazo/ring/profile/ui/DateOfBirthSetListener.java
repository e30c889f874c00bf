/*
 * Receives the birth date picked in the dialog, stores it on the edit screen both as separate
 * parts and as milliseconds, then refreshes the date and year inputs.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.DateUtils;

class DateOfBirthSetListener implements DatePickerDialog.OnDateSetListener {
    final NewAboutEditInfo activity;

    DateOfBirthSetListener(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Fields 1, 2 and 5 are the java.util.Calendar constants for year, month and day of month;
        // DatePickerDialog months are zero-based, so March arrives as 2.
        this.activity.calendar.set(1, year);
        this.activity.calendar.set(2, month);
        this.activity.calendar.set(5, dayOfMonth);
        this.activity.pickedBirthDay = dayOfMonth;
        this.activity.pickedBirthMonth = month;
        this.activity.pickedBirthYear = year;
        // Logs the saved year, month and day, followed by the picked day, month and year, in that
        // order.
        DebugLog.errorLog(this.activity.logTag, "Date of birth: " + this.activity.savedBirthYear + " " + this.activity.savedBirthMonth + " " + this.activity.savedBirthDay + " " + this.activity.pickedBirthDay + " " + this.activity.pickedBirthMonth + " " + this.activity.pickedBirthYear);
        // birthDateMillis has to be set before setFormattedDate, which is given this new value to
        // render.
        this.activity.birthDateMillis = DateUtils.getD2MS(year, month, dayOfMonth);
        this.activity.setFormattedDate(this.activity.birthDateInput, this.activity.birthYearInput, this.activity.birthDateMillis);
    }
}
