/*
 * Only dismisses the launch activity's language dialog and leaves the stored language as it was.
 */
package com.GarneVan;

import android.view.View;

class LaunchDismissListener implements View.OnClickListener {
	final LaunchActivity activity;

	LaunchDismissListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.languageDialog.dismiss();
	}

}
