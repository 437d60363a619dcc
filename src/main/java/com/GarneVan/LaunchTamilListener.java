/*
 * Stores "ta" as the locale_lang preference, dismisses the language dialog, and restarts the
 * launch activity by finishing it and starting its own intent again.
 */
package com.GarneVan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class LaunchTamilListener implements View.OnClickListener {
	final LaunchActivity activity;
	final Context context;
	LaunchTamilListener(LaunchActivity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(context.getString(R.string.locale_lang), "ta");
		// The synchronous commit means the new value is saved before the restart begins.
		editor.commit();
		activity.languageDialog.dismiss();
		activity.finish();
		activity.startActivity(activity.getIntent());
	}

}
