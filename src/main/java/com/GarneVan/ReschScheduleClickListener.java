/*
 * Opens ScheduleActivity when clicked, sending the number currently shown in the given text view
 * as "train_num", the owning item listener's activity's trainJson as "train_json", and the fixed
 * string "2" as "method".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ReschScheduleClickListener implements View.OnClickListener {

	ReschScheduleClickListener(
			ReschTrainItemClickListener TrainItemClickListener22,
			TextView paramTextView) 
	{
		this.owner = TrainItemClickListener22;
		
		trainNumView = paramTextView;
		
	}
	
	final ReschTrainItemClickListener owner;
	final TextView trainNumView;
	
	@Override
	public void onClick(View v) {
		Intent schAct = new Intent(owner.activity.getApplicationContext(),
				ScheduleActivity.class);
		schAct.putExtra("train_num", trainNumView.getText());
		schAct.putExtra("train_json", owner.activity.trainJson);
		schAct.putExtra("method", "2");
		owner.activity.startActivity(schAct);
	}
}
