/*
 * Starts the WebView activity using the LiveStation instance reached through the fetch task, then
 * finishes LiveStation so it leaves the back stack.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;

// Opens the WebView screen and closes LiveStation.
class LiveStationWebClick implements View.OnClickListener {
    final LiveStation.StationFetchTask liveStationTask;
    LiveStationWebClick(LiveStation.StationFetchTask task) {
        this.liveStationTask = task;
    }

    @Override
    public void onClick(View v) {
        Intent milestonesIntent = new Intent(this.liveStationTask.liveStation.getApplicationContext(), WebView.class);
        this.liveStationTask.liveStation.startActivity(milestonesIntent);
        this.liveStationTask.liveStation.finish();
    }
}
