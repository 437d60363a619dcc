/*
 * Date-picker callback that writes the chosen date into FareEnquiry's date field as
 * day-month-year, with day and month padded to two digits.
 */
package com.GarneVan;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FareDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final FareEnquiry enquiry;

	FareDateSetListener(FareEnquiry enquiry) {
		super();
		this.enquiry = enquiry;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int month,
			int dayOfMonth) {
		// Picker months are zero-based, so month index 2 with day 5 becomes "05-03-" plus the
		// year.
		String tmonth = "" + (month + 1);
		String tdayOfMonth = "" + dayOfMonth;
		if (month + 1 < 10) {

			tmonth = "0" + (month + 1);
		}
		if (dayOfMonth < 10) {

			tdayOfMonth = "0" + dayOfMonth;
		}
		enquiry.dateField.setText(tdayOfMonth + "-" + tmonth + "-" + year);
	}
}
