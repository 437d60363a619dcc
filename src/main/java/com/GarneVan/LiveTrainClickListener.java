package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens LiveTrainMiddleActivity for the row's train number and the owner activity's trainJson.
 */
class LiveTrainClickListener implements View.OnClickListener {

	final TextView trainNumView;
	final TrainItemClickListener2 owner;

	LiveTrainClickListener(TrainItemClickListener2 trainItemClickListener22, TextView paramTextView) {
		this.owner = trainItemClickListener22;
		this.trainNumView = paramTextView;
	}
	
	@Override
	public void onClick(View v) {
		Intent tmInAct = new Intent(owner.activity.getApplicationContext(),
				LiveTrainMiddleActivity.class);
		tmInAct.putExtra("train_num", trainNumView.getText());
		tmInAct.putExtra("train_json", owner.activity.trainJson);
		owner.activity.startActivity(tmInAct);
	}
}
