/*
 * Date-picking dialog whose start date comes from an optional epoch time in its arguments, falling
 * back to today, and which passes the chosen year, month and day to a caller-supplied listener.
 * showDatePickerDialog stores the listener, packs the time under TIME_KEY and shows the fragment;
 * onCreateDialog then unpacks it through initArgs and bars dates before the current moment.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lantazo.live.callback.DateTimePickerListener;
import com.lantazo.ring.DateUtils;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private static String TAG = "DatePickerFragment";

	public static String TIME_KEY = "l_time";

	/**
	 * Static, so one listener serves every instance, and each showDatePickerDialog call replaces
	 * it for any dialog still open.
	 */
	private static DateTimePickerListener listener;

	private DatePickerDialog datePicker;

	private int year;
	private int month;
	private int day;

	private Bundle args;
	private long time = -1;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int defaultYear = c.get(Calendar.YEAR);
		int defaultMonth = c.get(Calendar.MONTH);
		int defaultDay = c.get(Calendar.DAY_OF_MONTH);

		initArgs();

		// -1 is the no-preset marker, both as the field default and as a value a caller may pass
		// to start on today.
		if(time != -1) {
			datePicker = new DatePickerDialog(getActivity(), this, year, month, day);
		} else {
			datePicker = new DatePickerDialog(getActivity(), this, defaultYear, defaultMonth, defaultDay);
		}

		// past dates cannot be selected
		datePicker.getDatePicker().setMinDate(c.getTimeInMillis());

		return datePicker;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if(listener != null) {
			listener.onDateSet(year, month, day);
		}
	}


	private void initArgs() {
		args = getArguments();
		if(args != null && args.containsKey(TIME_KEY)) {

			time = args.getLong(TIME_KEY);

			if(time != -1) {
				year = Integer.parseInt(DateUtils.getDate(time,"yyyy"));
				// The "MM" pattern gives 1-based months while DatePickerDialog takes Calendar's
				// 0-based months, so March ("03") becomes 2.
				month = Integer.parseInt(DateUtils.getDate(time,"MM"))-1;
				day = Integer.parseInt(DateUtils.getDate(time,"dd"));
			}
		}
	}

	public static void showDatePickerDialog(Activity activity, DateTimePickerListener listener, long time){
		DialogFragment newFragment = new DatePickerFragment();


		Bundle bundle = new Bundle();
		bundle.putLong(TIME_KEY, time);
		newFragment.setArguments(bundle);

		// Set before show so the listener is in place before any date can be picked.
		DatePickerFragment.listener = listener;

		newFragment.show(((FragmentActivity)activity).getSupportFragmentManager(), TAG);
	}
}
