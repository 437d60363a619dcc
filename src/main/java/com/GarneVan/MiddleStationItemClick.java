/*
 * Turns a tap on a route row into a LiveTrain launch. It copies the train number and name from the
 * middle activity, forwards that activity's own train_json extra, and adds the code and name of
 * the station at the tapped position in routeArray.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Opens LiveTrain for the station picked from the route list.
class MiddleStationItemClick implements AdapterView.OnItemClickListener {

    final LiveTrainMiddleActivity activity;

    MiddleStationItemClick(LiveTrainMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), LiveTrain.class);
        intent.putExtra("train_num", activity.trainNumber);
        intent.putExtra("train_name", activity.trainName);

        // Taken from the intent that started the middle activity, so LiveTrain receives the same
        // JSON unchanged.
        String trainJson = activity.getIntent().getStringExtra("train_json");

        intent.putExtra("train_json", trainJson);

        // Each lookup has its own try, so a missing stn_code still lets stn_name be added. On
        // failure the extra is simply omitted and LiveTrain still starts.
        try {
            intent.putExtra("station_chosen", activity.routeArray.getJSONObject(position).getString("stn_code"));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            intent.putExtra("station_chosen_name", activity.routeArray.getJSONObject(position).getString("stn_name"));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        activity.startActivity(intent);
    }
}
