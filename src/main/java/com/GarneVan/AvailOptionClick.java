/*
 * Starts AvailActivity when a dialog button is tapped, sending the number currently shown in
 * numView and a JSON string fixed when the listener was built.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens AvailActivity from the train search options dialog.
class AvailOptionClick implements View.OnClickListener {

    final TrainSearchItemClick owner;
    final TextView numView;
    /**
     * Set once by the constructor, so every tap on this button sends the same value.
     */
    final String trainJson;

    AvailOptionClick(TrainSearchItemClick owner, TextView numView, String trainJson) {
        this.owner     = owner;
        this.numView   = numView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), AvailActivity.class);
        intent.putExtra("train_num",  numView.getText());
        intent.putExtra("train_json", trainJson);
        owner.activity.startActivity(intent);
    }
}
