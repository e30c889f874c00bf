/*
 * Date-picker callback for the education form that copies the picked day into the activity's
 * calendar. It then stores the value DateUtils.getD2MS derives from the same day as fromTime and
 * shows that value in fromDateText.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantazo.ring.DateUtils;

import java.util.Calendar;

class EducationDateListener implements DatePickerDialog.OnDateSetListener {
    final AddEducationActivity activity;
    EducationDateListener(AddEducationActivity addEducationActivity){
        activity = addEducationActivity;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // DatePicker reports monthOfYear zero-based, with January as 0, which is the same scale as
        // Calendar.MONTH, so no adjustment is needed.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.fromTime= DateUtils.getD2MS(year,monthOfYear,dayOfMonth);
        activity.setDateText(activity.fromDateText,activity.fromTime);
    }
}// End class EducationDateListener
