package com.GarneVan;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the given text in the train number view of the fare form, which is made visible first.
 */
class MessageUiRunnable implements Runnable {
	final FareEnquiry enquiry;
	final String text;

	MessageUiRunnable(FareEnquiry enquiry, String text) {
		this.enquiry = enquiry;
		this.text = text;
	}

	/**
	 * This touches views, so it has to be posted to the UI thread.
	 */
	@Override
	public void run() {
		enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) enquiry.findViewById(R.id.train_num)).setText(text);
	}
}
