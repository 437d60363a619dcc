/*
 * Opens AvailActivity for the train number shown in the given TextView. It passes the
 * between-stations route JSON, the selected from and to stations and the run days, all held by the
 * click listener's activity, with trainBw set to true.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class AvailBetweenIntentListener implements View.OnClickListener {
	final TrainBwResultItemClick clickListener;
	final TextView view;

	AvailBetweenIntentListener(TrainBwResultItemClick clickListener, TextView view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent availIntent = new Intent(clickListener.activity.getApplicationContext(),
				AvailActivity.class);
		// getText returns a CharSequence, so train_num is stored as a CharSequence extra, not a
		// String.
		availIntent.putExtra("train_num", view.getText());
		availIntent.putExtra("train_json", clickListener.activity.routeJson);
		availIntent.putExtra("trainBw", true);
		availIntent.putExtra("selectedFromStn", clickListener.activity.fromStation);
		availIntent.putExtra("selectedToStn", clickListener.activity.toStation);
		availIntent.putExtra("runDays", clickListener.activity.runDays);
		clickListener.activity.startActivity(availIntent);
	}
}
