/*
 * Handles the fare screen's search click. It checks connectivity first, and either shows a long
 * no-internet toast and stops, or starts the screen's FetchFareTask.
 */
package com.GarneVan;

import android.view.View;
import android.widget.Toast;

/**
 * Starts a fare lookup only when a connection is present.
 */
class SearchClickListener implements View.OnClickListener {
	final FareEnquiry enquiry;

	SearchClickListener(FareEnquiry enquiry) {
		this.enquiry = enquiry;
	}

	@Override
	public void onClick(View v) {
		// A new NetworkChecker is built and stored on the screen on every click, replacing any
		// earlier one.
		enquiry.networkChecker = new NetworkChecker(enquiry.getApplicationContext());
		if (!enquiry.networkChecker.isConnected()) {
			Toast.makeText(enquiry.getApplicationContext(),
					enquiry.getResources().getString(R.string.err_no_internet),
					Toast.LENGTH_LONG).show();
			return;
		}
		// FetchFareTask is an inner class, so it is created on this screen instance.
		enquiry.new FetchFareTask().execute();
	}
}
