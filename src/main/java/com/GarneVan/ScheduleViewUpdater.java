/*
 * Fills ScheduleActivity's number, JSON and name views with values captured at construction. It
 * touches views, so it has to run on the main thread, for example through runOnUiThread.
 */
package com.GarneVan;

import android.widget.TextView;

class ScheduleViewUpdater implements Runnable{
    final ScheduleActivity activity;
    final String trainNum;
    final String json;
    final String trainName;

    ScheduleViewUpdater(ScheduleActivity activity, String trainNum, String json, String trainName) {
        this.activity = activity;
        this.trainNum = trainNum;
        // The JSON placed in jsonTxt is what ScheduleSearchClickListener later sends on.
        this.json = json;
        this.trainName = trainName;
    }
    public void run() {
        ((TextView)activity.findViewById(R.id.train_num)).setText(trainNum);
        ((TextView)activity.findViewById(R.id.jsonTxt)).setText(json);
        ((TextView)activity.findViewById(R.id.train_name)).setText(trainName);
    }
}
