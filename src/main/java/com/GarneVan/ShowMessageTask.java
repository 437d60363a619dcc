/*
 * Shows a caller-supplied message in ScheduleActivity's train_num view after making it visible. It
 * must run on the main thread, since it changes views.
 */
package com.GarneVan;

import android.view.View;
import android.widget.TextView;

class ShowMessageTask implements Runnable{

    final ScheduleActivity activity;
    final String message;

    ShowMessageTask(ScheduleActivity activity,String message) {
        this.activity = activity;
        this.message = message;
    }
    public void run() {

            activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.train_num)).setText(message);
    }
}
