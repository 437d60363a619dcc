/*
 * Makes the availability screen's train_num view visible and fills it with the invalid-train
 * message. Because it updates views, it must run on the UI thread.
 */
package com.GarneVan;

import android.view.View;
import android.widget.TextView;

class AvailInvalidTrainRunnable implements Runnable {
	final AvailActivity activity;

	AvailInvalidTrainRunnable(AvailActivity availActivity) {
		this.activity = availActivity;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.train_num))
				.setText(activity.getResources()
						.getString(R.string.invalid_train));

	}
}
