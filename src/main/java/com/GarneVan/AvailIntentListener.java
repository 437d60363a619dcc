/*
 * Starts AvailActivity for the train number shown in the given TextView and passes the station
 * activity's routeResponse as train_json. Unlike the between-stations version it sends no
 * stations, run days or trainBw flag.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class AvailIntentListener implements View.OnClickListener {
	final StationTrainClickListener station;
	final TextView view;

	AvailIntentListener(StationTrainClickListener stationTrainClickListener,
			TextView view) {
		this.station = stationTrainClickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent availIntent = new Intent(station.stationActivity
				.getApplicationContext(), AvailActivity.class);
		availIntent.putExtra("train_num", view.getText());
		availIntent.putExtra("train_json",
				station.stationActivity.routeResponse);
		station.stationActivity.startActivity(availIntent);
	}
}
