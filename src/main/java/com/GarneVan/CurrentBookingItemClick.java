/*
 * On a tap it stores the typed station text under the stnkey preference, hides the soft keyboard
 * and then starts BookingLoadTask.
 */
package com.GarneVan;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

// Saves the entered station, hides the keyboard and loads the bookings.
class CurrentBookingItemClick implements AdapterView.OnItemClickListener {

    final CurrentBooking activity;

    CurrentBookingItemClick(CurrentBooking activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("stnkey", activity.stationInput.getText().toString());
        // commit writes synchronously, so the station is stored before BookingLoadTask starts
        // below.
        editor.commit();

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.recentButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The cast requires the adapter to hold String items; any other item type throws
        // ClassCastException.
        String selectedFromParent = (String) (parent.getItemAtPosition(position));

        activity.new BookingLoadTask().execute();
    }
}
