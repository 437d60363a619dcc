/*
 * Click handler for a train number view. It opens LiveTrainMiddleActivity with the view's text as
 * "train_num" and the routeJson held by trains.trains as "train_json", starting it from that same
 * object.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Train Num Click
class TrainNumClickListener implements View.OnClickListener {

    final TrainItemClickListener trains;
    final TextView trainNumView;

    TrainNumClickListener(TrainItemClickListener trains, TextView trainNumView) {
        this.trains = trains;
        this.trainNumView = trainNumView;
    }

    @Override
    public void onClick(View view) {
        //Go To Next

        Intent I = new Intent(this.trains.trains.getApplicationContext(), LiveTrainMiddleActivity.class);
        // getText returns a CharSequence, so the extra is stored as a CharSequence rather than a
        // String.
        I.putExtra("train_num", trainNumView.getText());
        I.putExtra("train_json", this.trains.trains.routeJson);
        trains.trains.startActivity(I);
    }
}
