/*
 * ArrayAdapter of TrainInfo. It inflates the row layout given to its constructor and fills nine
 * text views in each row from one train's getters.
 */
package com.GarneVan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the trains at a live station, one row of the given layout per train.
 */
public class TrainListAdapter extends ArrayAdapter<TrainInfo> {
	/**
	 * Kept so getView can inflate the same row layout that was passed to the superclass.
	 */
	private final int resource;

	public TrainListAdapter(Context context, int resource, List<TrainInfo> trains) {
		super(context, resource, trains);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Every field is rewritten below, so no value from an
		// earlier train can stay on screen.
		if (convertView == null) {
			// Uses attachToRoot false because the list attaches the row itself; the parent only
			// supplies layout params.
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		TrainInfo train = getItem(position);
		((TextView) convertView.findViewById(R.id.train_num)).setText(train.getTrainNumber());
		((TextView) convertView.findViewById(R.id.train_name)).setText(train.getTrainName());
		((TextView) convertView.findViewById(R.id.route)).setText(train.getRoute());
		((TextView) convertView.findViewById(R.id.sch_arr)).setText(train.getScheduledArrival());
		((TextView) convertView.findViewById(R.id.sch_dep)).setText(train.getScheduledDeparture());
		((TextView) convertView.findViewById(R.id.exp_arr)).setText(train.getExpectedArrival());
		((TextView) convertView.findViewById(R.id.exp_dep)).setText(train.getExpectedDeparture());
		((TextView) convertView.findViewById(R.id.del_arr)).setText(train.getArrivalDelay());
		((TextView) convertView.findViewById(R.id.del_dep)).setText(train.getDepartureDelay());
		// Returns the same view object that was passed in whenever a recycled row was reused.
		return convertView;
	}
}
