/*
 * Stores the code "hi" under the locale preference key in the default shared preferences when
 * clicked, then dismisses the launch activity's language dialog and restarts that activity from
 * its own launch intent.
 */
package com.GarneVan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class HindiLocaleListener implements View.OnClickListener
{
	final Context context;
	final LaunchActivity activity;
	
	HindiLocaleListener(LaunchActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
  
  @Override
  public void onClick(View v)
  {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor prefEditor = prefs.edit();
	prefEditor.putString(context.getString(R.string.locale_lang), "hi");
	// commit writes synchronously, so the value is saved before the activity is finished and
	// started again below.
	prefEditor.commit();
	this.activity.languageDialog.dismiss();
	this.activity.finish();
	this.activity.startActivity(this.activity.getIntent());
	
  }
}
