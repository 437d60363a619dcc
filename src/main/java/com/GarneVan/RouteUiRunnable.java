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
		// Example: "12951 Mumbai Rajdhani Express".
		enquiry.actionBar.setTitle(enquiry.trainNumber + " " + enquiry.trainName);
		// Only the exact value "Daily" reads "Runs Daily". Any other value, such as a list of
		// days, gets "Runs on : " in front.
		if ("Daily".equals(enquiry.runningDays)) {
			enquiry.actionBar.setSubtitle("Runs " + enquiry.runningDays);
		} else {
			enquiry.actionBar.setSubtitle("Runs on : " + enquiry.runningDays);
		}
	}
}
