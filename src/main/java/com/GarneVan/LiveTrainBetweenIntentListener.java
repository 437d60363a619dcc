/*
 * Opens LiveTrainMiddleActivity for the train number shown in the given TextView, with the
 * between-stations route JSON. Unlike the fare and availability shortcuts, it sends no stations,
 * run days or trainBw flag.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LiveTrainBetweenIntentListener implements View.OnClickListener {
	final TrainBwResultItemClick clickListener;
	final TextView view;

	LiveTrainBetweenIntentListener(TrainBwResultItemClick clickListener, TextView view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent liveIntent = new Intent(clickListener.activity.getApplicationContext(),
				LiveTrainMiddleActivity.class);
		liveIntent.putExtra("train_num", view.getText());
		liveIntent.putExtra("train_json", clickListener.activity.routeJson);
		clickListener.activity.startActivity(liveIntent);
	}
}
