/*
 * Starts LiveTrainMiddleActivity with the train number shown in the cancelled-trains dialog and
 * the owner activity's routeJson.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens LiveTrainMiddleActivity from the cancelled trains dialog.
class LiveTrainLaunchClick implements View.OnClickListener {

    final CancelledTrainsItemClick owner;
    final TextView numView;

    LiveTrainLaunchClick(CancelledTrainsItemClick owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), LiveTrainMiddleActivity.class);
        intent.putExtra("train_num",  numView.getText());
        // Read when tapped; if CancelledRouteTask has not set it yet, null is sent under
        // train_json.
        intent.putExtra("train_json", owner.activity.routeJson);
        owner.activity.startActivity(intent);
    }
}
