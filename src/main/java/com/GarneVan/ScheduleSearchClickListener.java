/*
 * Handles the search button. It checks connectivity, then opens LiveTrainMiddleActivity with the
 * train number and JSON read back from the screen's train_num and jsonTxt views, which
 * ScheduleViewUpdater fills.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ScheduleSearchClickListener implements android.view.View.OnClickListener {

    final ScheduleActivity activity;
    ScheduleSearchClickListener(ScheduleActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v)  {

        activity.statusPanel =new NetworkChecker(activity.getApplicationContext());

        // When offline, only a toast shows; no intent is sent.
        if(!activity.statusPanel.isConnected()){
            Toast.makeText(activity.getApplicationContext(), "No Internet connection",Toast.LENGTH_LONG ).show();
        }
        else{

            // Values come from the views, so whatever text is showing is sent, including a message
            // that ShowMessageTask or the error runnables wrote into train_num.
            String trainNo = ((TextView) activity.findViewById(R.id.train_num)).getText().toString();
            String json = ((TextView) activity.findViewById(R.id.jsonTxt)).getText().toString();

            Intent intent = new Intent(activity.getApplicationContext(), LiveTrainMiddleActivity.class);
            intent.putExtra("train_num",trainNo);
            intent.putExtra("train_json",json);
            activity.startActivity(intent);
        }
    }
}
