/*
 * Fills the availability header from activity state: the train number and name views, then an
 * action bar title of number and name. The subtitle is runDays after a between-stations search and
 * the prefixed days otherwise.
 */
package com.GarneVan;

import android.util.Log;
import android.widget.TextView;

class AvailUpdateRunnable implements Runnable {
	final AvailActivity activity;

	AvailUpdateRunnable(AvailActivity availActivity) {
		this.activity = availActivity;
	}

	@Override
	public void run() {
		((TextView) activity.findViewById(R.id.train_num))
				.setText(activity.trainNumber);
		// This changes days in place, so running it twice adds the prefix twice.
		if ("Daily".equals(activity.days)) {
			// Only the exact string "Daily" becomes "Runs Daily". Any other value, for example
			// "Mon Wed", becomes "Runs on : Mon Wed".
			activity.days = "Runs " + activity.days;
		} else {
			activity.days = "Runs on : " + activity.days;
		}
		Log.d("Runnable", "Train Num " + activity.trainNumber);
		((TextView) activity.findViewById(R.id.train_name))
				.setText(activity.trainName);
		Log.d("Runnable", "Train Name " + activity.trainName);
		// Example: number 12951 and name RAJDHANI give the title "12951 RAJDHANI".
		activity.actionBar.setTitle(activity.trainNumber + " " + activity.trainName);
		if(activity.betweenStations) {
			activity.actionBar.setSubtitle(activity.runDays);
		}
		else {
			activity.actionBar.setSubtitle(activity.days);
		}
	}
}
