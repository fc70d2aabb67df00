/*
 * Shows a date picker and writes the chosen date both into a TextView and into the owning
 * PI_fragment_1's day, month and year fields.
 */
package com.selnovel.facts.personalInfo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Lint is silenced because of the two-argument constructor; a copy rebuilt through the empty
 * constructor has null fields, which onDateSet checks for.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	TextView edtDate;
	PI_fragment_1 s;
	public DatePickerFragment() {
	}
	public DatePickerFragment(TextView edtDate, PI_fragment_1 s) {
		this.edtDate= edtDate;
		this.s = s;
	}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The picker opens on 1985, with today's month and day.
        int year = 1985;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (edtDate == null || s == null) {
			return;
		}
		// DatePicker months start at 0, so March arrives as 2; it is shown and stored as 3.
		edtDate.setText(day + "/" + (month +1) + "/" + year);
		s.day = day;
		s.year = year;
		s.month = month + 1;
	}
}
