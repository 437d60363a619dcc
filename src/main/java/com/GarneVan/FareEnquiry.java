/*
 * Activity that lets the user pick a route segment, class, quota and journey date for one train,
 * then fetches that train's fare breakup. onCreate binds the views and puts today's date in the
 * date field. loadTrainData then parses the train JSON passed in the intent to fill the station
 * spinners and set availableClasses, which populateClassSpinner reads next. FetchFareTask runs
 * fetchFares off the UI thread. fetchFares leaves responseCode, errorMessage and fareList in
 * fields, and onPostExecute reads them to choose the message and, on success, to show the list
 * through showFareList.
 */
package com.GarneVan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FareEnquiry extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Runs fetchFares in the background and shows the outcome in the message view, the list, the
	 * progress bar and the search button.
	 */
	public class FetchFareTask extends AsyncTask<Void, Void, Boolean> {
		TextView messageView;

		/**
		 * Looks up the message view at construction, so the task must be created after onCreate
		 * has set the layout.
		 */
		FetchFareTask() {
			messageView = (TextView) findViewById(R.id.message);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The return value is only a status flag for onPostExecute: null means fetchFares
			// returned, false means it threw. The server outcome is read from the responseCode
			// field instead.
			try {

				fetchFares();
				Log.e("Async", "Started");
        return null;
			} catch (Exception e) {
				Log.e("Async", "Failed");
				return false;
			}

		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			findViewById(R.id.message).setVisibility(View.VISIBLE);

			findViewById(R.id.list).setVisibility(View.VISIBLE);
			// Null is the success path from doInBackground, and only then is responseCode
			// consulted. fetchFares maps every code other than 200 and 503 to 500, so the last
			// branch covers those codes as well as parse errors and empty replies.
			if (success == null) {
				if (responseCode == 200) {

					messageView.setText("Fare Breakup");
					showFareList();
				} else if (responseCode == 503) {
					// For 503, errorMessage holds the reply's "error" text.
					messageView.setText(errorMessage);
				} else {
					messageView
							.setText("Something went wrong... \nCheck the Class/Date/Quota");

				}
				;

				Log.e("Async", "List updated");

			} else {

				messageView
						.setText("Something went wrong..Please check your internet or try again later");
				Toast.makeText(FareEnquiry.this, "Something went wrong",
						Toast.LENGTH_LONG).show();
				Log.e("Async", "List not updated");
			}
			// progressBar is assigned in onPreExecute, which runs before this method, so it is set
			// here; the button disabled there is re-enabled.
			progressBar.setVisibility(View.GONE);
			findViewById(R.id.btnSts).setClickable(true);

		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabling the search button keeps a second fetch from starting while this one runs.
			findViewById(R.id.btnSts).setClickable(false);
			messageView.setText("Fetching Data...");
			findViewById(R.id.list).setVisibility(View.GONE);
			progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Train number, name and running days come from the intent JSON in loadTrainData.
	 */
	String trainNumber;
	String trainName;

	private Spinner fromSpinner;
	private Spinner toSpinner;
	private Spinner classSpinner;
	private Spinner quotaSpinner;
	/**
	 * Holds the journey date as day-month-year text. onCreate and FareDateSetListener write it,
	 * and fetchFares reads the same view through R.id.date.
	 */
	EditText dateField;
	private Calendar calendar;
	/**
	 * Today's date, captured in onCreate; onCreateDialog opens the picker on it. month is
	 * zero-based, as Calendar returns it.
	 */
	private int dayOfMonth;
	private int month;
	private int year;

	private ArrayList<HashMap<String, String>> routeItems;
	private ArrayList<HashMap<String, String>> routeItemsAlt;
	/**
	 * Rows for the fare list. Each row is a map whose "date" key holds the fare name and whose
	 * "status" key holds its value; the list is rebuilt on every fetch.
	 */
	private ArrayList<HashMap<String, String>> fareList;
	private JSONArray routeArray = null;
	private JSONArray spareArray = null;
	private JSONArray spareArray2 = null;
	private AdView adView;
	/**
	 * True when the intent carries trainBw, meaning the from and to stations were preselected by
	 * name.
	 */
	private boolean isBetweenStations;
	NetworkChecker networkChecker;
	ActionBar actionBar;
	private ProgressBarCircularIndeterminate progressBar;
	/**
	 * Set by fetchFares to 200, 503, or 500 for everything else; errorMessage goes with it.
	 */
	private int responseCode;
	private String errorMessage;
	/**
	 * Colon-separated class codes from the train JSON. It is empty when the JSON has null classes,
	 * and null if loadTrainData never reached its 200 branch.
	 */
	private String availableClasses;

	@SuppressWarnings("deprecation")
	private DatePickerDialog.OnDateSetListener dateSetListener = new FareDateSetListener(this);
	String runningDays;

	/**
	 * With no classes known this shows a fixed default list; otherwise it shows an "ALL" entry
	 * followed by one entry per code. For example, "SL:3A" gives ALL, SL (CLASS-SL) and 3A
	 * (CLASS-3A). It must run after loadTrainData.
	 */
	private void populateClassSpinner() {
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();
		
		if(availableClasses == null || availableClasses.isEmpty()){

			items.add(new SpinnerItem("SL", "CLASS-SL"));
			items.add(new SpinnerItem("3A", "CLASS-3A"));
			items.add(new SpinnerItem("2A", "CLASS-2A"));
			items.add(new SpinnerItem("1A", "CLASS-1A"));
			items.add(new SpinnerItem("CC", "CLASS-CC"));
			items.add(new SpinnerItem("FC", "CLASS-FC"));
			items.add(new SpinnerItem("3E", "CLASS-3E"));
			items.add(new SpinnerItem("2S", "CLASS-SS"));
		}else{
			
			items.add(new SpinnerItem("ALL", "ALL CLASSES"));
			String[] split = availableClasses.split(":");
			for(int i=0; i< split.length;i++){
				items.add(new SpinnerItem(split[i], "CLASS-"+split[i]));
			}
		}

		ArrayAdapter<SpinnerItem> adapterClass = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, items);

		adapterClass
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSpinner.setAdapter(adapterClass);

	}

	/**
	 * Fixed quota choices; fetchFares sends the selected item's code as the quota parameter.
	 */
	private void populateQuotaSpinner() {
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();

		items.add(new SpinnerItem("GN", "GN-GENERAL"));
		items.add(new SpinnerItem("CK", "CK-TATKAL"));
		items.add(new SpinnerItem("PT", "PT-PREMIUM TATKAL"));
		ArrayAdapter<SpinnerItem> adapterClass = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, items);

		adapterClass
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quotaSpinner.setAdapter(adapterClass);

	}

	/**
	 * Parses the train_json extra. On response_code 200 it fills the train details,
	 * availableClasses and both station spinners; other codes hand an error update to the UI
	 * thread. A missing extra or a parse failure fills nothing and leaves availableClasses null.
	 */
	private void loadTrainData() {

		routeItems = new ArrayList<HashMap<String, String>>();
		routeItemsAlt = new ArrayList<HashMap<String, String>>();
		Intent intent = getIntent();
		isBetweenStations = intent.getBooleanExtra("trainBw", false);
		String fromStation = null;
		String toStation = null;

		if (isBetweenStations) {
			fromStation = intent.getStringExtra("selectedFromStn");
			toStation = intent.getStringExtra("selectedToStn");
			Log.d("From To", fromStation + " - " + toStation);
		}
		String jsonData = intent.getStringExtra("train_json");
		if (jsonData != null) {
			Log.d("sch_json", jsonData);
		}
		if (jsonData != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				int response_code = jsonObj.getInt("response_code");
				Log.e("Response code", Integer.toString(response_code));

				if (response_code == 200) {

					
					
					this.trainNumber = jsonObj.getString("train_num");
					this.trainName = jsonObj.getString("train_name");
					this.runningDays = jsonObj.getString("days");
					
					if(!jsonObj.isNull("classes")){
						this.availableClasses = jsonObj.getString("classes");
					}else{
						this.availableClasses = "";
					}
					
					Log.d("all_classes", " "+availableClasses);

					String train_type = jsonObj.getString("type");
					routeArray = jsonObj.getJSONArray("route");
					int lastStnPos = routeArray.length() - 1;
					List<SpinnerItem> stations = new ArrayList<SpinnerItem>();
					int fromPos = 0, toPos = 0;
					for (int i = 0; i < routeArray.length(); ++i) {
						JSONObject rs = routeArray.getJSONObject(i);
						// Labels are the station name with "Junction" removed plus the code in
						// parentheses, so "Foo Junction" with code FOO gives "Foo  (FOO)" with two
						// spaces. Preselected names from the intent must equal this label exactly
						// to match.
						String sname = rs.getString("stn_name").replace(
								"Junction", "");

						sname += " (" + rs.getString("stn_code") + ")";

						// An unmatched name leaves its position at 0; if a label repeats, the
						// later index wins.
						if (isBetweenStations) {
							if (fromStation.equals(sname)) {
								Log.d("pass 1", "Pos " + i + " " + sname + "--"
										+ fromStation);
								fromPos = i;
							}
							if (toStation.equals(sname)) {
								Log.d("pass 2", "Pos " + i + " " + sname + "--"
										+ toStation);
								toPos = i;
							}
						}
						String stn_code= rs.getString("stn_code");
						// The item's code is what fetchFares sends as fscode or tscode.
						stations.add(new SpinnerItem(stn_code, sname));
						
						Log.d("Stations", "done"+ stn_code+" - "+sname);
					}
					runOnUiThread(new RouteUiRunnable(this));
				
					ArrayAdapter<SpinnerItem> adapterFrom = new ArrayAdapter<SpinnerItem>(
							this, android.R.layout.simple_spinner_item, stations);

					adapterFrom
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					fromSpinner.setAdapter(adapterFrom);
					Log.d("Adapters", "Spinner 1 "+adapterFrom);
				
					// Both spinners share one adapter object, so they list the same stations in
					// the same order.
					ArrayAdapter<SpinnerItem> adapterTo = adapterFrom; 
							
					toSpinner.setAdapter(adapterTo);

					// Without preselected stations, the segment defaults to the first and last
					// stop of the route.
					if (isBetweenStations) {
						fromSpinner.setSelection(fromPos);
						toSpinner.setSelection(toPos);
					} else {
						fromSpinner.setSelection(0);
						toSpinner.setSelection(lastStnPos);
					}
				} else if (response_code == 1) {
					String errorMsg = jsonObj.getString("msg");
					runOnUiThread(new MessageUiRunnable(this, errorMsg));
				} else if (response_code == 503) {
					runOnUiThread(new BusyServerRunnable(this));
				} else {
					runOnUiThread(new FareEnquiryErrorUpdater(this));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("JSON Data", "Didn't receive any data from server!");
		}

	}

	/**
	 * Binds fareList to single_fare rows, with the fare name in tv1 and its value in tv3. Call it
	 * only after a 200 reply has filled fareList.
	 */
	private void showFareList() {
		ListView lv = (ListView) findViewById(R.id.list);

		ListAdapter adapter = new SimpleAdapter(this, fareList,
				R.layout.single_fare, 
				new String[] { "date", "status" }, new int[] { R.id.tv1,
						R.id.tv3 });

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new FareEnquiryItemClickListener(this));
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		
	    super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
	}

	@Override
	public void onClick(View view) {
		// Id 0 is built by onCreateDialog. Activity keeps managed dialogs by id, so the picker is
		// created once and later clicks reuse it.
		showDialog(0);

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fare_layout);
		Answers analytics = Answers.getInstance();
		ContentViewEvent event = new ContentViewEvent();
		event.putContentName(FareEnquiry.class.getSimpleName());
		event.putContentType("Activity Visit");
		event.putContentId(FareEnquiry.class.getSimpleName());
		analytics.logContentView(event);
		


		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.FE));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest ad_request = new AdRequest.Builder().build();
		adView.loadAd(ad_request);

		this.findViewById(R.id.message).setVisibility(View.GONE);
		dateField = (EditText) findViewById(R.id.date);

		// Today's date seeds both the date field text and the picker's starting date.
		calendar = Calendar.getInstance();
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);

		// Uses the same padding as FareDateSetListener so the default text matches picked dates;
		// day 7 of month index 0 gives "07-01-" plus the year.
		String tmonth = "" + (month + 1);
		String tdayOfMonth = "" + dayOfMonth;
		if (month + 1 < 10) {

			tmonth = "0" + (month + 1);
		}
		if (dayOfMonth < 10) {

			tdayOfMonth = "0" + dayOfMonth;
		}
		dateField.setText(tdayOfMonth + "-" + tmonth + "-" + year);
		dateField.setOnClickListener(this);
		fromSpinner = (Spinner) findViewById(R.id.from_list);
		toSpinner = (Spinner) findViewById(R.id.to_list);
		classSpinner = (Spinner) findViewById(R.id.class_list);
		quotaSpinner = (Spinner) findViewById(R.id.quota_list);

		// Stays hidden until FetchFareTask.onPreExecute shows it.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		// Order matters: loadTrainData sets availableClasses, which populateClassSpinner reads,
		// and both need the spinners looked up above.
		loadTrainData();
		populateClassSpinner();

		populateQuotaSpinner();


		
		Button sBtn = (Button) findViewById(R.id.btnSts);

		sBtn.setOnClickListener(new SearchClickListener(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int i) {
		return new DatePickerDialog(this, this.dateSetListener, year, month,
				dayOfMonth);
	}

	@Override
	protected void onDestroy() {
		// The banner ad follows the activity lifecycle: it is paused, resumed and destroyed along
		// with the activity.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Key code 4 finishes the activity, and the default key handling still runs afterwards.
		if (i == 4)
			finish();
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		int j = menuitem.getItemId();
		boolean flag;
		// This item id finishes the activity and is reported as handled; other items go to the
		// default handling.
		if (j == 0x102002c) {
			finish();
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(menuitem);
		}
		return flag;
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	/**
	 * Reads the train number view, the four spinner selections and the date text, and posts them
	 * to the get_fare endpoint. It parses the reply into fareList, responseCode and errorMessage.
	 * It runs on FetchFareTask's background thread.
	 */
	public void fetchFares() {
		TextView textView = (TextView) findViewById(R.id.train_num);
		String trainNum = textView.getText().toString();
		String from = ((SpinnerItem) fromSpinner.getSelectedItem()).getCode();
		String to = ((SpinnerItem) toSpinner.getSelectedItem()).getCode();
		String classes = ((SpinnerItem) classSpinner.getSelectedItem()).getCode();
		String quota = ((SpinnerItem) quotaSpinner.getSelectedItem()).getCode();
		String date = ((EditText) findViewById(R.id.date)).getText().toString();

		// Reset before the request, so a failed fetch leaves an empty list rather than the
		// previous rows.
		fareList = new ArrayList<HashMap<String, String>>();

		List<Pair<String, String>> postData = new ArrayList<Pair<String, String>>();
		postData.add(new Pair("app_version", "1.0"));
		postData.add(new Pair("api_key", ""));

		postData.add(new Pair("class", classes));
		postData.add(new Pair("date", date));
		postData.add(new Pair("fscode", from));
		postData.add(new Pair("tscode", to));
		postData.add(new Pair("quota", quota));
		postData.add(new Pair("tnum", trainNum));

		ApiClient apiClient = new ApiClient();
		String jsonData = apiClient.request(
				getResources().getString(R.string.get_fare),
				2, postData);

		Log.d("fare_json json!", " -->" + jsonData);

		if (jsonData != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				this.responseCode = jsonObj.getInt("response_code");
				// Read before branching, so a reply without an "error" key throws and ends in the
				// 500 fallback below, even when its code is 200.
				this.errorMessage = jsonObj.getString("error");
				Log.e("Response code", Integer.toString(responseCode));
				Log.e("error_msg", this.errorMessage);
				if (responseCode == 200) {

					JSONArray fareArray = jsonObj.getJSONArray("fare_breakup");

					// Each fare_breakup element becomes one row; for example, fare_name "Base"
					// with value "100" yields date=Base and status=100.
					for (int i = 0; i < fareArray.length(); ++i) {

						JSONObject fareObj = fareArray.getJSONObject(i);
						String fareName = fareObj.getString("fare_name");
						String fareValue = fareObj.getString("value");

						HashMap<String, String> fareData = new HashMap<String, String>();

						fareData.put("date", fareName);
						fareData.put("status", fareValue);

						fareList.add(fareData);

					}

				} else if (responseCode == 503) {
					this.errorMessage = jsonObj.getString("error");
				} else {
					// Any other code is folded into 500 so that onPostExecute shows its generic
					// message.
					this.responseCode = 500;
					this.errorMessage = "Railways Server is little busy. Please try after sometime";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.responseCode = 500;
				this.errorMessage = "Railways Server is little busy. Please try after sometime";
			}
		} else {

			// A null response is reported as 500, so the generic error message is shown.
			this.responseCode = 500;
			Log.e("JSON Data", "Didn't receive any data from server!");
		}
	}

}
