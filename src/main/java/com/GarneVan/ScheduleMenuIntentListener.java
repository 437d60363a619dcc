/*
 * Starts ScheduleActivity for the train number shown in the given TextView, passing the booking
 * screen activity's routeResponse as train_json and a method extra.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleMenuIntentListener implements View.OnClickListener {
	final BookingItemClickListener clickListener;
	final TextView view;

	ScheduleMenuIntentListener(BookingItemClickListener clickListener, TextView view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onClick(View b) {
		Intent scheduleIntent = new Intent(clickListener.activity.getApplicationContext(),
				ScheduleActivity.class);
		scheduleIntent.putExtra("train_num", view.getText());
		scheduleIntent.putExtra("train_json", clickListener.activity.routeResponse);
		// method goes as the String "2", matching the other schedule shortcuts, so the receiver
		// reads a string extra.
		scheduleIntent.putExtra("method", "2");
		clickListener.activity.startActivity(scheduleIntent);
	}
}
