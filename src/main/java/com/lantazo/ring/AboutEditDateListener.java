/*
 * Copies a date picked in a dialog into the AboutEditInfo it was built with: its calendar, its
 * picked day, month and year fields, and a timestamp that setDateText then shows.
 */
package com.lantazo.ring;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AboutEditDateListener implements DatePickerDialog.OnDateSetListener {
    final AboutEditInfo aboutEditInfo;

    AboutEditDateListener(AboutEditInfo aboutEditInfo) {
        this.aboutEditInfo = aboutEditInfo;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the month stays zero-based as the
        // picker gives it.
        this.aboutEditInfo.calendar.set(1, year);
        this.aboutEditInfo.calendar.set(2, monthOfYear);
        this.aboutEditInfo.calendar.set(5, dayOfMonth);
        aboutEditInfo.pickedBirthDay = dayOfMonth;
        aboutEditInfo.pickedBirthMonth = monthOfYear;
        aboutEditInfo.pickedBirthYear = year;

        this.aboutEditInfo.anniversaryTime = DateUtils.getD2MS(year, monthOfYear, dayOfMonth);
        this.aboutEditInfo.setDateText(aboutEditInfo.birthDateEdit, aboutEditInfo.birthYearEdit, aboutEditInfo.anniversaryTime);

    }
}
