/*
 * Handles the date picked on the add-education screen, storing it as the end time and showing it
 * in the to-date text.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EducationDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddEducationActivity activity;

    EducationDateSetListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are the Calendar year, month and day-of-month fields; the month stays
        // zero-based as delivered.
        this.activity.calendar.set(1, year);
        this.activity.calendar.set(2, month);
        this.activity.calendar.set(5, dayOfMonth);
        // Only the to side changes here: toTime gets the milliseconds and toDateText shows them.
        this.activity.toTime = com.lantazo.ring.DateUtils.getD2MS(year, month, dayOfMonth);
        this.activity.setDateText(this.activity.toDateText, this.activity.toTime);
    }
}
