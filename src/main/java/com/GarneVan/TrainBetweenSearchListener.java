/*
 * Search handler: it hides the keyboard and saves both station inputs as typed under fromkey and
 * tokey. It then checks connectivity and starts a TrainSearchTask only when online.
 */
package com.GarneVan;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class TrainBetweenSearchListener implements View.OnClickListener {
	final TrainBetween trainBetween;
	TrainBetweenSearchListener(TrainBetween trainBetween) {
		this.trainBetween = trainBetween;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) trainBetween
				.getSystemService(trainBetween.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(trainBetween.fromStationView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String fromKey = trainBetween.fromStationView.getText().toString(), toKey = trainBetween.toStationView
				.getText().toString();
		SharedPreferences.Editor prefsEditor = trainBetween.prefs.edit();
		prefsEditor.putString("fromkey", fromKey);
		prefsEditor.putString("tokey", toKey);
		// commit saves synchronously, so both keys are stored even when the offline check below
		// returns early.
		prefsEditor.commit();
		// The NetworkChecker is kept in the activity's searchDialog field.
		trainBetween.searchDialog = new NetworkChecker(trainBetween.getApplicationContext());
		if (!trainBetween.searchDialog.isConnected()) {
			// This toast uses a fixed English message, not a string resource.
			Toast.makeText(trainBetween.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
			return;
		}
		TrainBetween.TrainSearchTask searchTask = trainBetween.new TrainSearchTask();
		searchTask.execute();
	}
}
