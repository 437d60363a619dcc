/*
 * Writes the date picked in the dialog into AvailActivity's dateField as zero-padded
 * day-month-year text.
 */
package com.GarneVan;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements android.app.DatePickerDialog.OnDateSetListener {

    final AvailActivity activity;
    DatePickedListener(AvailActivity activity) {
        this.activity = activity;
    }
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {
        String str_date = day + "";
        // DatePicker months run 0 to 11, so 1 is added; day 5 in month index 0 becomes "05-01-"
        // followed by the year.
        String str_month = (month + 1) + "";
        month = month + 1;
        if(month<10) {
            str_month = "0"+str_month;
        }
        if (day < 10) {
            str_date = "0"+str_date;
        }
        activity.dateField.setText(str_date+"-"+str_month+"-"+year);
    }
}
