package com.welvivio.ui.langquat;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {
	TextView edtDate;
	UpdateInfoUser userInfo;

	/**
	 * The system re-creates fragments through this constructor. In that case both fields are null
	 * and onDateSet ignores the chosen date.
	 */
	public DatePickerFragment() {
	}

	public DatePickerFragment(TextView edtDate, UpdateInfoUser userInfo) {
		this.edtDate = edtDate;
		this.userInfo = userInfo;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Default to the year 1985 with the current month and day
		final Calendar c = Calendar.getInstance();

		int hieu = 1985;
		int year = hieu;
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Create a new instance of DatePickerDialog and return it
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Show the chosen date and store it with a 1-based month
		month += 1;
		if (edtDate == null || userInfo == null) {
			return;
		}
		edtDate.setText(new StringBuilder().append(day).append("/")
				.append(month).append("/").append(year));
		userInfo.day = day;
		userInfo.year = year;
		userInfo.month = month;

	}
}
