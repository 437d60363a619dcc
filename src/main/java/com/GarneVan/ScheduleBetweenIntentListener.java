/*
 * Opens ScheduleActivity for the train number shown in the given TextView, passing the
 * between-stations route JSON and a method extra.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleBetweenIntentListener implements View.OnClickListener {
	final TrainBwResultItemClick clickListener;
	final TextView view;

	ScheduleBetweenIntentListener(TrainBwResultItemClick clickListener, TextView view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent scheduleIntent = new Intent(clickListener.activity.getApplicationContext(),
				ScheduleActivity.class);
		scheduleIntent.putExtra("train_num", view.getText());
		scheduleIntent.putExtra("train_json", clickListener.activity.routeJson);
		// method is sent as the String "2", not an int, so it must be read back as a string extra.
		scheduleIntent.putExtra("method", "2");
		clickListener.activity.startActivity(scheduleIntent);
	}
}
