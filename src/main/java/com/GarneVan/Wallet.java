/*
 * Lists the wallet's saved PNR entries from the local database. LoadWalletTask reads them off the
 * UI thread into pnrEntries through loadPnrs, then showPnrs binds them to the list with
 * PnrItemClickListener on the UI thread. A writable database is held for the activity's lifetime
 * and closed in onDestroy.
 */
package com.GarneVan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Wallet extends AppCompatActivity {
	/**
	 * Adapter rows keyed pnr, doj, pnr_json_txt, from_stn and to_stn, replaced on each load.
	 */
	private ArrayList<HashMap<String, String>> pnrEntries;
	private ArrayList<PnrRecord> pnrList;
	ActionBar actionBar;
	private SQLiteDatabase database;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_layout);

		Answers tracker = Answers.getInstance();

		ContentViewEvent t = new ContentViewEvent();
		t.putContentName(Wallet.class.getSimpleName());
		t.putContentType("Activity Visit");
		t.putContentId(Wallet.class.getSimpleName());

		tracker.logContentView(t);

		this.actionBar = getSupportActionBar();
		this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.ab_color)));
		this.actionBar.setHomeButtonEnabled(true);
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		pnrList = new ArrayList<PnrRecord>();
		// A writable database is opened here and kept in a field until onDestroy, separate from
		// the helper that loadPnrs creates.
		this.database = new TrainDatabaseHelper(this).getWritableDatabase();

		new LoadWalletTask().execute();

	}

	public class LoadWalletTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Null means loadPnrs finished and false that it threw; onPostExecute shows the list only
		 * on null and a toast otherwise.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				loadPnrs();
				Log.e("Async", "Started");

			} catch (Exception e) {
				Log.e("Async", "Failed");
				e.printStackTrace();
				return (false);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result == null) {
				showPnrs();
				Log.e("Async", "List updated");
			} else {
				Toast.makeText(Wallet.this, "Something went wrong",
						Toast.LENGTH_LONG).show();
				Log.e("Async", "List not updated");
			}

		}

	}

	/**
	 * Runs on the background thread and only fills pnrEntries, leaving all views to showPnrs.
	 */
	private void loadPnrs() {

		List<PnrRecord> allEntries;
		TrainDatabaseHelper db = new TrainDatabaseHelper(this);
		allEntries = db.getWalletEntriesType1();

		this.pnrEntries = new ArrayList<HashMap<String, String>>();
		// An empty wallet posts the hint runnable to the UI thread since this method runs off it;
		// the loop then adds no rows.
		if (allEntries.size() == 0) {
			runOnUiThread(new WalletHintRunnable(this));

		}
		for (int i = 0; i < allEntries.size(); i++) {
			PnrRecord local_train = allEntries.get(i);

			int pos = local_train.getPosition();

			String pnr_num = local_train.getTrainNum();

			// PnrRecord's fields are reused for PNR data, so the getter names differ from what
			// they hold. The train name holds the journey date.
			String doj = local_train.getTrainName();

			// Likewise the from-station getter returns the stored PNR JSON text, the to-station
			// getter the origin and the runs getter the destination.
			String pnr_json_txt = local_train.getFromStn();

			String from = local_train.getToStn();

			String to = local_train.getRuns();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pnr", pnr_num);
			map.put("doj", doj);
			map.put("pnr_json_txt", pnr_json_txt);
			map.put("from_stn", from);
			map.put("to_stn", to);

			this.pnrEntries.add(map);

		}
	}

	/**
	 * Each key is shown in the view id at the same index, so these keys must match the ones
	 * loadPnrs writes.
	 */
	private void showPnrs() {

		ListView listResults = (ListView) findViewById(R.id.list);

		ListAdapter adapter = new SimpleAdapter(this, pnrEntries,
				R.layout.single_wallet, new String[] { "pnr", "doj",
						"pnr_json_txt", "from_stn", "to_stn" }, new int[] {
						R.id.pnr_num, R.id.doj, R.id.pnr_txt,
						R.id.from, R.id.to });

		listResults.setAdapter(adapter);
		
		listResults.setHorizontalScrollBarEnabled(true);
		
		listResults.setOnItemClickListener(new PnrItemClickListener(
				this));
		
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is the back key; the activity finishes and the event still reaches the
		// superclass.
		if (paramInt == 4)
			finish();
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate; the field is only set there, so onCreate must
		// have completed for this to run.
		this.database.close();
		super.onDestroy();
	}

}
