/*
 * When a station suggestion is picked, it saves the station input's text under stnkey, hides the
 * soft keyboard, and starts a StationFetchTask with the activity's context.
 */
package com.GarneVan;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class StationSearchItemClickListener implements AdapterView.OnItemClickListener {
	final LiveStation stationActivity;

	StationSearchItemClickListener(LiveStation liveStation) {
		this.stationActivity = liveStation;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SharedPreferences.Editor prefsEditor = stationActivity.prefs.edit();
		// The saved value is whatever the input box holds at click time, not the tapped list item.
		prefsEditor.putString("stnkey", stationActivity.stationInput.getText()
				.toString());
		// apply writes in the background, so the fetch starts without waiting for the preference
		// to be saved.
		prefsEditor.apply();
		InputMethodManager imm = (InputMethodManager) stationActivity
				.getSystemService(stationActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				stationActivity.stationInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String query = (String) parent.getItemAtPosition(position);
		stationActivity.new StationFetchTask().execute(stationActivity.context);

	}
}
