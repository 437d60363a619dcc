/*
 * Opens FareEnquiry for the train number shown in the given TextView. It sends the same extras as
 * the between-stations availability shortcut: route JSON, from and to stations, run days, and
 * trainBw set to true.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class FareBetweenIntentListener implements View.OnClickListener {
	final TrainBwResultItemClick clickListener;
	final TextView view;

	FareBetweenIntentListener(TrainBwResultItemClick clickListener, TextView view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		// The intent is built from the application context but started from the activity, so the
		// new screen opens in the activity's task.
		Intent liveIntent = new Intent(clickListener.activity.getApplicationContext(),
				com.GarneVan.FareEnquiry.class);
		liveIntent.putExtra("train_num", view.getText());
		liveIntent.putExtra("train_json", clickListener.activity.routeJson);
		liveIntent.putExtra("trainBw", true);
		liveIntent.putExtra("selectedFromStn", clickListener.activity.fromStation);
		liveIntent.putExtra("selectedToStn", clickListener.activity.toStation);
		liveIntent.putExtra("runDays", clickListener.activity.runDays);
		clickListener.activity.startActivity(liveIntent);
	}
}
