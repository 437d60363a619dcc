/*
 * Searches trains by text through a remote API and lists the matches, and separately lists trains
 * kept in the local database. Two AsyncTasks drive it: LoadTrainListTask runs at creation to read
 * the database into trainList and bind it to list1, and SearchTask reads the query on the UI
 * thread, calls searchTrains in the background and binds searchResults to list when done. The
 * background methods only write fields such as searchResults, responseCode, errorMessage and
 * trainList, and the matching onPostExecute builds the adapters on the UI thread, so each load
 * must finish before its show method runs. Both tasks report success by returning null and failure
 * by returning false.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.ads.InterstitialAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearch extends AppCompatActivity {

	ActionBar actionBar;
	private ProgressBar progressBar;
	/**
	 * Rows for the search result list, rebuilt by searchTrains on every search and read by
	 * showSearchResults.
	 */
	private ArrayList<HashMap<String, String>> searchResults;
	/**
	 * response_code of the last search; any code other than 200 or 503, and any JSON parse
	 * failure, ends up stored as 500.
	 */
	private int responseCode;
	/**
	 * Text shown under the search box when the code is not 200: the server's own error for 503,
	 * otherwise a resource string.
	 */
	private String errorMessage;
	private String searchQuery;
	private int latestVersionCode;
	private String newFeatures;
	/**
	 * Rows for the stored-train list built by loadTrainsFromDb; its keys use train_num where
	 * search results use train_no.
	 */
	private ArrayList<HashMap<String, String>> trainList;
	PrefsHelper prefStore;
	private InterstitialAd adHelper;
	private AdDisplayHelper adController;
	View pendingView;
	AlertDialog.Builder alertBuilder;
	AlertDialog dialog;
	NetworkChecker trainJson;

	/**
	 * Runs one remote search. onPreExecute reads the query from the text box and clears the old
	 * results before the background step starts.
	 */
	class SearchTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {

			// Null here means success and false means an exception escaped searchTrains;
			// onPostExecute branches on null, never on true.
			try {
				searchTrains();
				Log.e("Async", "Started");

			} catch (Exception e) {
				Log.e("Async", "Failed");
				return (false);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Taps on the search button are ignored until onPostExecute makes it clickable again.
			findViewById(R.id.button1).setClickable(false);
			findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
			findViewById(R.id.message).setVisibility(View.INVISIBLE);
			findViewById(R.id.history).setVisibility(View.GONE);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			progressBar.setIndeterminate(true);
			// The query is read here, on the UI thread, for searchTrains to send.
			searchQuery = ((EditText) findViewById(R.id.editText1)).getText().toString();
			ListView list = (ListView) findViewById(R.id.list);
			// Dropping the adapter clears the earlier results while the new search runs.
			list.setAdapter(null);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			TextView message = (TextView) findViewById(R.id.message);
			findViewById(R.id.message).setVisibility(View.VISIBLE);

			// Null means searchTrains returned normally; the list is rebound even for error codes,
			// where searchResults holds only rows parsed before any failure.
			if (result == null) {

				showSearchResults();
				if (responseCode == 200) {
					message.setText(getResources().getString(
							R.string.msg_select_train));
				} else if (responseCode == 503) {
					message.setText(errorMessage);
				} else {
					message.setText(errorMessage);
				}
				Log.e("Async", "List updated");
			} else {
				message.setText(getResources().getString(
						R.string.err_unexpected));
				Toast.makeText(
						TrainSearch.this,
						getResources().getString(R.string.err_unexpected),
						Toast.LENGTH_LONG).show();
				Log.e("Async", "List not updated");
			}
			// Both paths restore the UI: the spinner is hidden, the header shown and the button
			// made clickable again.
			progressBar.setIndeterminate(false);
			progressBar.setVisibility(View.GONE);
			findViewById(R.id.header1).setVisibility(View.VISIBLE);
			findViewById(R.id.button1).setClickable(true);
		}
	}

	/**
	 * Runs on the background thread: sends the query captured in onPreExecute and fills
	 * searchResults, responseCode and errorMessage for onPostExecute, without touching any view.
	 */
	private void searchTrains() {

		String query = searchQuery;

		// Resetting first means a failed search keeps no rows from the previous one.
		searchResults = new ArrayList<HashMap<String, String>>();

		List<Pair<String, String>> train_search_params = new ArrayList<Pair<String, String>>();

		train_search_params.add(new Pair<>("search_string", query));

		train_search_params.add(new Pair<>("app_version", "1.0"));

		train_search_params.add(new Pair<>("api_key", ""));

		Log.d("Train search Request!", "starting");

		// The response body is parsed as JSON. A JSONException sets code 500 with the
		// unexpected-error text.
		String train_send_result = (new ApiClient()).request(getResources().getString(R.string.get_trains), 2, train_search_params);

		JSONObject jsonRootObject;
		try {
			jsonRootObject = new JSONObject(train_send_result);

			this.responseCode = jsonRootObject.getInt("response_code");
			Log.e("Response code", Integer.toString(this.responseCode));
			// On 200 the response also carries the latest version code and its features text,
			// saved under LTSData before the trains are read; a missing field throws JSONException
			// and the code becomes 500.
			if (this.responseCode == 200) {

				this.latestVersionCode = jsonRootObject
						.getInt("latest_version_code");
				this.newFeatures = jsonRootObject.getString("new_features");
				PrefsHelper prefsHelper = this.prefStore;
				prefsHelper.getIntPref(this, "LTSData", "LatestVersionCode",
						35);
				prefsHelper = this.prefStore;
				prefsHelper.putStringPref(this, "LTSData",
						"LatestVersionFeatures", this.newFeatures);
				prefsHelper = this.prefStore;
				prefsHelper.putIntPref(this, "LTSData", "LatestVersionCode",
						this.latestVersionCode);

				JSONArray jsonArray = jsonRootObject.getJSONArray("trains");

				// Every element needs all five string fields; the first one missing jumps to the
				// catch, keeping the rows already added.
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String train_name = jsonObject.getString("train_name");
					String train_no = jsonObject.getString("train_no");
					String from_stn = jsonObject.getString("from_stn");
					String to_stn = jsonObject.getString("to_stn");
					String sch_json = jsonObject.getString("sch_json");

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("train_no", train_no);
					map.put("from_stn", from_stn);
					map.put("to_stn", to_stn);
					map.put("train_name", train_name);
					map.put("sch_json", sch_json);

					searchResults.add(map);

				}

			} else if (this.responseCode == 503) {
				this.errorMessage = jsonRootObject.getString("error");
			} else {
				// Every other code is turned into 500 with the err_503 resource text.
				this.responseCode = 500;
				this.errorMessage = getResources()
						.getString(R.string.err_503);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			this.responseCode = 500;
			this.errorMessage = getResources().getString(R.string.err_unexpected);
		}

	}

	/**
	 * Call on the UI thread. Each key in the from-array is shown in the view id at the same index,
	 * so the keys must match those searchTrains writes; sch_json goes to the view with id type.
	 */
	private void showSearchResults() {

		ListView listResults = (ListView) findViewById(R.id.list);

		ListAdapter adapter = new SimpleAdapter(this, searchResults,
				R.layout.single_train, new String[] { "train_no", "from_stn",
						"to_stn", "train_name", "sch_json" }, new int[] {
						R.id.train_num, R.id.from_stn, R.id.to_stn,
						R.id.train_name, R.id.type });

		listResults.setAdapter(adapter);

		listResults.setOnItemClickListener(new TrainSearchItemClick(this));

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by LocaleContextWrapper before anything else uses it, so
		// resources are looked up through that wrapper.
		super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		// Logs an Answers content-view event named after this class each time the activity is
		// created.
		Answers tracker = Answers.getInstance();

		ContentViewEvent t = new ContentViewEvent();
		t.putContentName(TrainSearch.class.getSimpleName());
		t.putContentType("Activity Visit");
		t.putContentId(TrainSearch.class.getSimpleName());

		tracker.logContentView(t);
		this.actionBar = getSupportActionBar();

		this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));

		this.actionBar.setHomeButtonEnabled(true);
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setTitle(getResources().getString(R.string.TS));

		// searchTrains writes through prefStore, so it has to exist before any search can run.
		this.prefStore = new PrefsHelper(getApplicationContext());
		this.adController = new AdDisplayHelper();
		this.adHelper = this.adController.createInterstitialAd(getApplicationContext());

		// The header, spinner and message stay hidden until a search starts or finishes.
		findViewById(R.id.header1).setVisibility(View.GONE);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.message).setVisibility(View.GONE);
		// Stored trains load in the background while the search controls are set up below.
		new LoadTrainListTask().execute();

		Button searchButton = (Button) findViewById(R.id.button1);
		searchButton.setOnClickListener(new TrainSearchButtonClick(this));

	}

	/**
	 * Reads stored trains off the UI thread and binds them to list1 when done, with the same
	 * null-for-success rule as SearchTask.
	 */
	private class LoadTrainListTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				loadTrainsFromDb();
				Log.e("Async2", "Started");

			} catch (Exception e) {
				Log.e("Async2", "Failed");
				e.printStackTrace();
				return (false);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result == null) {
				showTrainList();
				Log.e("Async2", "List updated");
			} else {
				Toast.makeText(TrainSearch.this,
						getResources().getString(R.string.err_unexpected),
						Toast.LENGTH_LONG).show();
				Log.e("Async2", "List not updated");
			}

		}

	}

	/**
	 * Runs on the background thread. Old trains are deleted before the rest are read, so only what
	 * deleteOldTrains keeps is listed.
	 */
	final void loadTrainsFromDb() {

		List<TrainRecord> allTrains;
		TrainDatabaseHelper db = new TrainDatabaseHelper(this);
		db.deleteOldTrains();
		allTrains = db.getAllTrains();
		this.trainList = new ArrayList<HashMap<String, String>>();
		// With no stored trains the placeholder runnable is posted to the UI thread because this
		// method runs off it; the loop then adds nothing.
		if (allTrains.size() == 0) {
			runOnUiThread(new TrainSearchNoRecentRunnable(this));

		}
		for (int i = 0; i < allTrains.size(); i++) {
			TrainRecord local_train = allTrains.get(i);

			int train_pos = local_train.getPosition();

			String train_num = local_train.getTrainNum();

			String train_name = local_train.getTrainName();

			String from = local_train.getFromStn();

			String to = local_train.getToStn();

			String train_json = local_train.getScheduleJson();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("train_num", train_num);
			map.put("train_name", train_name);
			map.put("from_stn", from);
			map.put("to_stn", to);
			map.put("sch_json", train_json);

			this.trainList.add(map);

		}
	}

	/**
	 * Binds trainList to list1 with a tap and a long-press listener; call it on the UI thread once
	 * loadTrainsFromDb has finished.
	 */
	final void showTrainList() {

		ListView listTrains = (ListView) findViewById(R.id.list1);

		ListAdapter adapter = new SimpleAdapter(this, this.trainList,
				R.layout.single_train, new String[] { "train_num",
						"train_name", "from_stn", "to_stn", "sch_json" },
				new int[] { R.id.train_num, R.id.train_name, R.id.from_stn,
						R.id.to_stn, R.id.type });

		listTrains.setAdapter(adapter);

		listTrains.setHorizontalScrollBarEnabled(true);

		listTrains.setOnItemLongClickListener(new TrainItemLongClickListener(
				this));

		listTrains
				.setOnItemClickListener(new TrainSearchItemClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {

		getMenuInflater().inflate(R.menu.help_menu, paramMenu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is the back key: the activity finishes and the event still goes on to the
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
		case R.id.menu_help:
			// The help dialog's only button is handled by TrainSearchDialogNoOp.
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.help))
					.setMessage(getResources().getString(R.string.msg_help_ts))
					.setPositiveButton(getResources()
							.getString(R.string.ok),
							new TrainSearchDialogNoOp(this)).show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onRestart runs when the user comes back after the activity was stopped, and each time
		// the ad helper is asked whether to show an ad.
		this.adController.showAdIfDue(getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
