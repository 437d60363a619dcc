/*
 * Starts ScheduleActivity for the train number shown in the given TextView, with the station
 * activity's routeResponse as train_json and the method extra.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleIntentListener implements View.OnClickListener {
	final StationTrainClickListener station;
	final TextView view;

	ScheduleIntentListener(StationTrainClickListener stationTrainClickListener,
			TextView view) {
		this.station = stationTrainClickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent scheduleIntent = new Intent(station.stationActivity
				.getApplicationContext(), ScheduleActivity.class);
		scheduleIntent.putExtra("train_num", view.getText());
		scheduleIntent.putExtra("train_json", station.stationActivity.routeResponse);
		// The method value is the String "2", the same as the other schedule shortcuts, not an int
		// extra.
		scheduleIntent.putExtra("method", "2");
		station.stationActivity.startActivity(scheduleIntent);
	}
}
