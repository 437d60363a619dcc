/*
 * On a tap it hides the keyboard attached to button1's window and stores a fresh NetworkChecker in
 * the activity's trainJson field. SearchTask starts only when that checker reports a connection.
 */
package com.GarneVan;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

// Hides the keyboard and starts the train search if a connection is available.
class TrainSearchButtonClick implements View.OnClickListener {

    final TrainSearch activity;

    TrainSearchButtonClick(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, the same flag CurrentBookingItemClick
        // passes by name.
        imm.hideSoftInputFromWindow(activity.findViewById(R.id.button1).getWindowToken(), 2);

        activity.trainJson = new NetworkChecker(activity.getApplicationContext());

        // Offline, the tap ends with a toast and no search runs.
        if (!activity.trainJson.isConnected()) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.err_no_internet), Toast.LENGTH_LONG).show();
        } else {
            activity.new SearchTask().execute();
        }
    }
}
