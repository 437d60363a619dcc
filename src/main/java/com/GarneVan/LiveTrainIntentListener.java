/*
 * Starts LiveTrainMiddleActivity for the train number shown in the given TextView and passes the
 * station activity's routeResponse as train_json.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LiveTrainIntentListener implements View.OnClickListener {
	final StationTrainClickListener station;
	final TextView view;

	LiveTrainIntentListener(StationTrainClickListener stationTrainClickListener,
			TextView view) {
		this.station = stationTrainClickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent liveIntent = new Intent(station.stationActivity
				.getApplicationContext(), LiveTrainMiddleActivity.class);
		liveIntent.putExtra("train_num", view.getText());
		liveIntent.putExtra("train_json",
				station.stationActivity.routeResponse);
		station.stationActivity.startActivity(liveIntent);
	}
}
