package com.GarneVan;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the server-busy message in the train number view of the fare form.
 */
class BusyServerRunnable implements Runnable {
	final FareEnquiry enquiry;

	BusyServerRunnable(FareEnquiry enquiry) {
		this.enquiry = enquiry;
	}

	/**
	 * This touches views, so it has to be posted to the UI thread.
	 */
	@Override
	public void run() {
		enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) enquiry.findViewById(R.id.train_num))
				.setText(enquiry.getResources().getString(R.string.err_503));
	}
}
