/*
 * Shows a fixed error text in ScheduleActivity's train_num view, making the view visible first. It
 * touches views, so it must run on the main thread.
 */
package com.GarneVan;

import android.view.View;
import android.widget.TextView;

class ShowErrorRunnable implements Runnable{

    final ScheduleActivity activity;

    ShowErrorRunnable(ScheduleActivity activity) {
        this.activity = activity;
    }
    public void run() {

           activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.train_num)).setText("Something went wrong");
    }
}
