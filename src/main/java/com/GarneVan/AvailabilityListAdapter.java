/*
 * Shows a list of AvailabilityEntry rows, each inflated from single_avail_new and filled with
 * label, value and date text. Row views are recycled through a ViewHolder kept in the view's tag,
 * so the three findViewById calls run only when a row is first inflated.
 */
package com.GarneVan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AvailabilityListAdapter extends BaseAdapter{
	private List<AvailabilityEntry> items;
	LayoutInflater inflater;
	Context context;
	private String errorText;
	private String fromCode;
	private String toCode;
	private String quota;
	/**
	 * items is held by reference, so changes to that list appear once the adapter is told to
	 * refresh.
	 */
	public AvailabilityListAdapter(Context context, List<AvailabilityEntry> items,String fromCode,String toCode,String quota) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.errorText = "";
		this.fromCode = fromCode;
		this.toCode = toCode;
		this.quota = quota;
		Log.e("givenQuota",quota);
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public AvailabilityEntry getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row: a new one is inflated without being
		// attached to parent, and its holder is saved in the tag. A recycled row reuses the holder
		// already in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.single_avail_new, parent,
					false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AvailabilityEntry trainInfo = getItem(position);
		viewHolder.classLabelView.setText(trainInfo.getClassLabel());
		viewHolder.classView.setText(trainInfo.getClassValue());
		viewHolder.dateView.setText(trainInfo.getDate());
		return convertView;
	}

	/**
	 * Caches the three TextViews of one row, so rebinding does not search the view tree again.
	 */
	private class ViewHolder {
		TextView classLabelView;
		TextView classView;
		TextView dateView;
		
		public ViewHolder(View view) {
			classLabelView = (TextView) view
					.findViewById(R.id.class_label_1);
			classView = (TextView) view
					.findViewById(R.id.class_1);
			dateView = (TextView) view
					.findViewById(R.id.date);
		}
	}
}
