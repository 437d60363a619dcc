package com.GarneVan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows StatusItems as a label and a coloured status. Rows are reused through convertView.
 */
public class TrainStatusAdapter extends ArrayAdapter<StatusItem> {

	private List<StatusItem> items;

	public TrainStatusAdapter(Context context, int textViewResourceId,
			List<StatusItem> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// assign the view we are converting to a local variable
		View v = convertView;

		// first check to see if the view is null. if so, we have to inflate it.
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(getContext());
			// Inflating with a null parent means layout params from the root of the row layout are
			// not applied.
			v = vi.inflate(R.layout.single_train_new, null);
		}

		StatusItem i = getItem(position);

		if (i != null) {

			TextView tv1 = (TextView) v.findViewById(R.id.tv1);
			TextView tv2 = (TextView) v.findViewById(R.id.tv2);

			tv1.setText(i.getLabel());
			tv2.setText(i.getStatus());
			String status_color = i.getStatusColor();
			// Color.parseColor throws IllegalArgumentException on an unrecognised colour string
			// and throws on null.
			tv2.setTextColor(Color.parseColor(status_color));
		}

		return v;

	}

}
