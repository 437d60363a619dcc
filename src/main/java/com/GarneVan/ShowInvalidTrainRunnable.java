/*
 * Shows a fixed invalid-train text in ScheduleActivity's train_num view after making it visible.
 * Like the other runnables, it must run on the main thread.
 */
package com.GarneVan;

import android.view.View;
import android.widget.TextView;

class ShowInvalidTrainRunnable implements Runnable{

    final ScheduleActivity activity;
    ShowInvalidTrainRunnable(ScheduleActivity activity) {
        this.activity = activity;
    }
    public void run() {

            activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.train_num)).setText("Invalid train number.");
    }
}
