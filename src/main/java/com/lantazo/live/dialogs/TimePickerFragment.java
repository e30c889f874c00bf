/*
 * Shows a TimePickerDialog in 12-hour mode and forwards the chosen hour and minute to a
 * DateTimePickerListener. showTimePickerDialog is the entry point: it stores the listener in a
 * static field and passes the start time under DatePickerFragment.TIME_KEY. onCreateDialog then
 * reads that argument and opens at its hour and minute, or at the current time when the value is
 * -1.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lantazo.live.callback.DateTimePickerListener;
import com.lantazo.ring.DateUtils;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private static String TAG = TimePickerFragment.class.getSimpleName();
    private Bundle arguments;
    /**
     * Static, so it is shared by all instances and replaced by each showTimePickerDialog call.
     * Only the most recent caller receives the result.
     */
    private static DateTimePickerListener listener;
    /**
     * -1 means no preset time. It also stays -1 when the arguments lack TIME_KEY.
     */
    private long selectedTime = -1;

    private int hour, minute;
    private TimePickerDialog timePickerDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        // These current-time values are used only when no preset exists. They shadow the hour and
        // minute fields that initTimeFromArguments fills.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        initTimeFromArguments();

        // Start from the preselected time if one was passed, otherwise from the current time
        if (selectedTime != -1) {
            timePickerDialog = new TimePickerDialog(getActivity(), this, this.hour, this.minute, false);
        } else {
            timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
        }
        return timePickerDialog;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
        // With no listener registered, the chosen time is dropped.
        if (listener != null) {
            listener.onTimeSet(selectedHour, selectedMinute);
        }
    }

    private void initTimeFromArguments() {
        arguments = getArguments();

        if (arguments != null && arguments.containsKey(DatePickerFragment.TIME_KEY)) {
            selectedTime = arguments.getLong(DatePickerFragment.TIME_KEY);
            if (selectedTime != -1) {
                // The hour and minute are obtained by formatting the stored time with the HH and
                // mm patterns and parsing the text back to ints. For example, "09" becomes 9.
                hour = Integer.parseInt(DateUtils.getDate(selectedTime, "HH"));
                minute = Integer.parseInt(DateUtils.getDate(selectedTime, "mm"));
            }
        }
    }

    /**
     * Casts the Activity to FragmentActivity, so callers must pass one. The false argument to
     * TimePickerDialog selects the AM/PM display.
     */
    public static void showTimePickerDialog(Activity context, DateTimePickerListener listen, long time) {
        DialogFragment newFragment = new TimePickerFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(DatePickerFragment.TIME_KEY, time);
        newFragment.setArguments(arguments);
        listener = listen;
        newFragment.show(((FragmentActivity)context).getSupportFragmentManager(), TAG);
    }

}
