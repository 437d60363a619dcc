/*
 * Makes the availability screen's train_num view visible and sets it to the text given at
 * construction. It updates views, so it needs the UI thread.
 */
package com.GarneVan;

import android.view.View;
import android.widget.TextView;

class AvailShowTrainNumRunnable implements Runnable {
	final AvailActivity activity;
	final String text;

	AvailShowTrainNumRunnable(AvailActivity availActivity, String text) {
		this.activity = availActivity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.train_num)).setText(text);

	}
}
