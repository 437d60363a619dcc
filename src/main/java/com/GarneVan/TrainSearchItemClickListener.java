/*
 * Handles a tap on a train search result. It reads the row's text fields, saves the train to the
 * local train table unless its number is already there, then reads TrainSearch's "option" extra to
 * pick a target. Options "1", "2", "3" and "4" open the schedule, live, availability or fare
 * screens with method "2". Any other value builds a dialog with four option buttons, kept in
 * TrainSearch's pendingView, alertBuilder and dialog fields.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

class TrainSearchItemClickListener implements AdapterView.OnItemClickListener{

	final TrainSearch search;

	TrainSearchItemClickListener(TrainSearch s) {
		search = s;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// The row layout must contain every id read here, otherwise findViewById returns null and
		// getText throws.
		String trackID = ((TextView) view.findViewById(R.id.train_num)).getText().toString();
		String trackName = ((TextView) view.findViewById(R.id.train_name)).getText().toString();
		String trackFrom = ((TextView) view.findViewById(R.id.from_stn)).getText().toString();
		String trackTo = ((TextView) view.findViewById(R.id.to_stn)).getText().toString();
		String trackT = ((TextView) view.findViewById(R.id.type)).getText().toString();
		TextView trackJson_txt = ((TextView) view.findViewById(R.id.type));
		String trackJson = trackJson_txt.getText().toString();
		
		TrainDatabaseHelper db = new TrainDatabaseHelper(search.getApplicationContext());

		// Checking the count first keeps a train number from being stored twice when the same
		// result is tapped again.
		if(db.countTrainNum(trackID)==0){
			
			db.insertTrain(trackID, trackName, trackFrom, trackTo, trackT);

		}
		

		// MainFragment sends "2", "1", "4" or "0"; with "0" no branch matches and the dialog is
		// shown. A missing extra leaves input null, and input.equals then throws.
		String input = search.getIntent().getStringExtra("option");

		Log.d("Screen!",input);
		
		if (input.equals("2")) {
			Intent inLive = new Intent(search.getApplicationContext(),LiveTrainMiddleActivity.class);
			inLive.putExtra("train_num", trackID);
			inLive.putExtra("train_json", trackJson);
			inLive.putExtra("method", "2");
			search.startActivity(inLive);

		} else if (input.equals("4")) {

			Intent inFare = new Intent(search.getApplicationContext(),FareEnquiry.class);
			inFare.putExtra("train_num", trackID);
			inFare.putExtra("train_json", trackJson);
			inFare.putExtra("method", "2");
			search.startActivity(inFare);

		} else if (input.equals("3")) {

			Intent inAvail = new Intent(search.getApplicationContext(),AvailActivity.class);
			inAvail.putExtra("train_num", trackID);
			inAvail.putExtra("train_json", trackJson);
			inAvail.putExtra("method", "2");
			search.startActivity(inAvail);

		} else if (input.equals("1")) {

			Intent inRoute = new Intent(search.getApplicationContext(),ScheduleActivity.class);
			inRoute.putExtra("train_num", trackID);
			inRoute.putExtra("train_json", trackJson);
			inRoute.putExtra("method", "2");
			search.startActivity(inRoute);

		}else{

			LayoutInflater inflater = search.getLayoutInflater();

			search.pendingView = inflater.inflate(R.layout.menu_dialog, null);
			search.alertBuilder = new AlertDialog.Builder(search);
			
			search.alertBuilder.setView(search.pendingView);
			
			// The dialog layout's progress bar is hidden, and the number and name are filled in
			// from the tapped row.
			search.pendingView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
			TextView data = ((TextView) search.pendingView.findViewById(R.id.train_num));
			data.setText(trackID);
			((TextView) search.pendingView.findViewById(R.id.train_name)).setText(trackName);

			Button button = (Button) search.pendingView.findViewById(R.id.button2);
			// Three option buttons get fresh TrainSearchItemClick wrappers around the same
			// activity, and all share the dialog's number TextView and the row's JSON text.
			button.setOnClickListener(new ScheduleOptionClick(new TrainSearchItemClick(search),data,trackJson));
			
			button = (Button) search.pendingView.findViewById(R.id.button3);
			button.setOnClickListener(new LiveTrainOptionClick(new TrainSearchItemClick(search),data,trackJson));
			
			button = (Button) search.pendingView.findViewById(R.id.button4);
			button.setOnClickListener(new AvailOptionClick(new TrainSearchItemClick(search),data,trackJson));

			button = (Button) search.pendingView.findViewById(R.id.button5);
			// The fourth button receives this listener itself rather than a wrapper.
			button.setOnClickListener(new TrainClickListener(this, data,trackJson));

			

			// show builds and displays the dialog; the returned instance is kept in search.dialog.
			search.dialog = search.alertBuilder.show();
		}

	}

}
