/*
 * Starts LiveTrainMiddleActivity from the train search dialog with the shown number and the JSON
 * string captured when the listener was built.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens LiveTrainMiddleActivity from the train search options dialog.
class LiveTrainOptionClick implements View.OnClickListener {

    final TrainSearchItemClick owner;
    final TextView numView;
    /**
     * Final and set once, so every tap reuses the value from the row that opened the dialog.
     */
    final String trainJson;

    LiveTrainOptionClick(TrainSearchItemClick owner, TextView numView, String trainJson) {
        this.owner     = owner;
        this.numView   = numView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), LiveTrainMiddleActivity.class);
        intent.putExtra("train_num",  numView.getText());
        intent.putExtra("train_json", trainJson);
        owner.activity.startActivity(intent);
    }
}
