/*
 * Refresh handler: it checks connectivity with a new NetworkChecker, shows a long no-internet
 * toast and stops when offline, and otherwise starts a fresh AvailabilityTask.
 */
package com.GarneVan;

import android.view.View;
import android.widget.Toast;

class AvailRefreshListener implements View.OnClickListener {
	final AvailActivity activity;

	AvailRefreshListener(AvailActivity availActivity) {
		this.activity = availActivity;
	}

	@Override
	public void onClick(View v) {
		// The new checker is stored on the activity and replaces any earlier one.
		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		if (!activity.networkChecker.isConnected()) {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getResources().getString(R.string.err_no_internet),
					Toast.LENGTH_LONG).show();
			return;
		} else {
			activity.availabilityTask = activity.new AvailabilityTask();
			activity.availabilityTask.execute();
		}

	}
}
