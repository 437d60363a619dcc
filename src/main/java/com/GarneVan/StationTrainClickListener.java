/*
 * Handles a tap on a train in the live-station list. After a connectivity check it copies the
 * row's number and name into the station activity and builds the menu_dialog view from them. It
 * then starts a TrainRouteTask, wires four buttons to the schedule, live-status, availability and
 * fare screens, and shows the dialog. The button handlers read the activity's fields at click
 * time, not at wiring time.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class StationTrainClickListener implements AdapterView.OnItemClickListener {
	final LiveStation stationActivity;

	StationTrainClickListener(LiveStation liveStation) {
		this.stationActivity = liveStation;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// routeResponse is cleared first, so a route from an earlier tap is not passed on by the
		// dialog's buttons.
		stationActivity.routeResponse=null;
		stationActivity.cache = new NetworkChecker(stationActivity
				.getApplicationContext());
		// When offline it shows the unexpected-error message, not a no-internet one, and opens no
		// dialog.
		if (!stationActivity.cache.isConnected()) {
			Toast.makeText(
					stationActivity.getApplicationContext(),
					stationActivity.getResources().getString(
							R.string.err_unexpected), Toast.LENGTH_LONG).show();
			return;
		}
		TextView tv = (TextView) view.findViewById(R.id.train_num);
		TextView tn = (TextView) view.findViewById(R.id.train_name);
		// lastStation receives the row's train number text and lastTrain its train name.
		stationActivity.lastStation = tv.getText().toString();
		stationActivity.lastTrain = tn.getText().toString();
		LayoutInflater layoutInflater = stationActivity.getLayoutInflater();
		stationActivity.trainView = layoutInflater.inflate(
				R.layout.menu_dialog, null);
		stationActivity.dialogBuilder = new AlertDialog.Builder(stationActivity);
		stationActivity.dialogBuilder
				.setView(stationActivity.trainView);
		TextView trainNum = (TextView) stationActivity.trainView
				.findViewById(R.id.train_num);
		trainNum.setText(stationActivity.lastStation);
		TextView trainName = (TextView) stationActivity.trainView
				.findViewById(R.id.train_name);
		trainName.setText(stationActivity.lastTrain);
		// The route task starts before the buttons are wired and the dialog is shown, so it runs
		// while the menu is open.
		LiveStation.TrainRouteTask runTask = stationActivity.new TrainRouteTask();
		runTask.execute();
		Button schedule = (Button) stationActivity.trainView
				.findViewById(R.id.button2);
		// Each handler is given the dialog's trainNum view, so it sends the number shown in the
		// dialog.
		schedule.setOnClickListener(new ScheduleIntentListener(this, trainNum));
		Button liveTrain = (Button) stationActivity.trainView
				.findViewById(R.id.button3);
		liveTrain
				.setOnClickListener(new LiveTrainIntentListener(this, trainNum));
		Button availability = (Button) stationActivity.trainView
				.findViewById(R.id.button4);
		availability
				.setOnClickListener(new AvailIntentListener(this, trainNum));
		Button fareEnquiry = (Button) stationActivity.trainView
				.findViewById(R.id.button5);
		fareEnquiry
				.setOnClickListener(new FareIntentListener(this, trainNum));
		// show builds and displays the dialog in one step, and the returned dialog is kept on the
		// activity.
		stationActivity.dialog = stationActivity.dialogBuilder.show();
	}
}
