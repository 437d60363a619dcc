/*
 * Launches FareEnquiry from the train search dialog, sending the number currently shown in numView
 * and a JSON string fixed when the listener was built.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens FareEnquiry from the train search options dialog.
class FareOptionClick implements View.OnClickListener {

    final TrainSearchItemClick owner;
    final TextView numView;
    /**
     * Captured once in the constructor; TrainSearchItemClick passes the text of the row's type
     * view here.
     */
    final String trainJson;

    FareOptionClick(TrainSearchItemClick owner, TextView numView, String trainJson) {
        this.owner     = owner;
        this.numView   = numView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), FareEnquiry.class);
        intent.putExtra("train_num",  numView.getText());
        intent.putExtra("train_json", trainJson);
        owner.activity.startActivity(intent);
    }
}
