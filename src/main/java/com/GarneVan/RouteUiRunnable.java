package com.GarneVan;

import android.widget.TextView;

/**
 * Fills the train number, name and action bar titles of the fare form; run it on the UI thread.
 */
class RouteUiRunnable implements Runnable {
	final FareEnquiry enquiry;

	RouteUiRunnable(FareEnquiry enquiry) {
		this.enquiry = enquiry;
	}

	@Override
	public void run() {
		((TextView) enquiry.findViewById(R.id.train_num)).setText(enquiry.trainNumber);
		((TextView) enquiry.findViewById(R.id.train_name)).setText(enquiry.trainName);
		enquiry.actionBar.b(enquiry.trainNumber + " " + enquiry.trainName);
		if ("Daily".equals(enquiry.runningDays)) {
			enquiry.actionBar.a("Runs " + enquiry.runningDays);
		} else {
			enquiry.actionBar.a("Runs on : " + enquiry.runningDays);
		}
	}
}
