/*
 * Opens ScheduleActivity for the train number currently shown in the given TextView, with the
 * route JSON taken from the owner's trains field and method "2".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleClickListener implements View.OnClickListener {

	final TrainItemClickListener owner;
	final TextView trainNumView;

	ScheduleClickListener(TrainItemClickListener c, TextView v) {
		owner = c;
		trainNumView = v;
	}

	@Override
	public void onClick(View v2) {

		Intent trainActivity = new Intent(owner.trains.getApplicationContext(),ScheduleActivity.class);
		// getText returns a CharSequence, so the extra is stored as one rather than as a String.
		trainActivity.putExtra("train_num", trainNumView.getText());
		trainActivity.putExtra("train_json", owner.trains.routeJson);
		trainActivity.putExtra("method", "2");
		owner.trains.startActivity(trainActivity);

	}

}
