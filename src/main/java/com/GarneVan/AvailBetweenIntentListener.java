package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens availability for a train from the train-between list with its stations.
 */
class AvailBetweenIntentListener implements View.OnClickListener {
	final TrainBetweenMenuClickListener clickListener;
	final TextView view;

	AvailBetweenIntentListener(TrainBetweenMenuClickListener clickListener, TextView view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent availIntent = new Intent(clickListener.activity.getApplicationContext(),
				AvailActivity.class);
		availIntent.putExtra("train_num", view.getText());
		availIntent.putExtra("train_json", clickListener.activity.routeResponse);
		// trainBw marks train-between mode, in which the passed runDays is shown in the action
		// bar.
		availIntent.putExtra("trainBw", true);
		availIntent.putExtra("selectedFromStn", clickListener.activity.selectedFromStation);
		availIntent.putExtra("selectedToStn", clickListener.activity.selectedToStation);
		availIntent.putExtra("runDays", clickListener.activity.runDays);
		clickListener.activity.startActivity(availIntent);
	}
}
