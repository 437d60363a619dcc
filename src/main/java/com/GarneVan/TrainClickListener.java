/*
 * On click, opens FareEnquiry from the owner's search activity, passing the clicked TextView's
 * train number text and the stored train JSON as extras. The JSON is fixed when the listener is
 * built, while the number is read at click time.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class TrainClickListener implements View.OnClickListener {
    final TrainSearchItemClickListener owner;
    final TextView textView;
    final String trainJson;

    TrainClickListener(TrainSearchItemClickListener owner, TextView textView, String trainJson) {
        this.owner = owner;
        this.textView = textView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View view) {
        // The application context is used only to build the intent; the activity itself starts it.
        Intent intent = new Intent(owner.search.getApplicationContext(), FareEnquiry.class);
        intent.putExtra("train_num", textView.getText());
        intent.putExtra("train_json", trainJson);
        owner.search.startActivity(intent);
    }
}
