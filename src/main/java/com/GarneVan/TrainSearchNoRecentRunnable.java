/*
 * When run, it looks up the msg view in TrainSearch and sets it to the no-recent-trains string
 * resource. Because it changes a view, it must run on the UI thread.
 */
package com.GarneVan;

import android.widget.TextView;

// Shows the "no recent trains" message in TrainSearch.
class TrainSearchNoRecentRunnable implements Runnable {

    final TrainSearch activity;

    TrainSearchNoRecentRunnable(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView msgText = (TextView) activity.findViewById(R.id.msg);
        msgText.setText(activity.getResources().getString(R.string.msg_no_recent_trains));
    }
}
