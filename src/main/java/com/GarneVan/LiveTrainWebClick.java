/*
 * Opens the WebView activity from LiveTrain's context, then finishes LiveTrain so it is removed
 * from the back stack after the new screen is requested.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;

// Opens the WebView screen and closes LiveTrain.
class LiveTrainWebClick implements View.OnClickListener {

    final LiveTrain activity;

    LiveTrainWebClick(LiveTrain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, WebView.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
