/*
 * Screen for checking seat availability on one train. onCreate reads the train's schedule JSON
 * from the intent and fills the from and to station spinners with its route. It also fills the
 * class and quota spinners and sets a date field that defaults to today. AvailabilityTask runs
 * fetchAvailability off the UI thread; that method posts the form values to the availability
 * endpoint and turns the JSON reply into AvailabilityEntry rows. The outcome is left in the
 * responseCode and errorMessage fields, which onPostExecute reads to show either the list or an
 * error message.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView availList;
    private JSONArray routeArray = null;
    private JSONArray fareArray = null;
    private JSONArray statusArray = null;
    String trainNumber, trainName, days, runDays;
    private AdView adView;
    private ProgressBar progressBar;
    private Spinner fromSpinner, toSpinner, classSpinner, quotaSpinner;
    private String fromCode, toCode, classes, classCode1, classCode2, quota;

    /**
     * Number of classes in the last availability reply; any value above 1 adds a second entry for
     * each date.
     */
    private int classCount;
    private List<AvailabilityEntry> availItems;
    private AvailabilityListAdapter availAdapter;
    private ArrayList<HashMap<String, String>> stationMaps;
    private ArrayList<HashMap<String, String>> trainMaps;
    private ArrayList<HashMap<String, String>> availMaps;
    AvailabilityTask availabilityTask;

    /**
     * Receives the date picked in the dialog that onCreateDialog builds.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickedListener(this);
    private Calendar calendar;
    EditText dateField;
    /**
     * Today's date as captured in onCreate; month is zero-based, as Calendar returns it, and all
     * three values seed the date picker.
     */
    private int dayOfMonth;
    private int month;
    private int year;
    /**
     * True when the intent's trainBw extra is set; in that case the station spinners start at the
     * stations the user picked instead of at the ends of the route.
     */
    boolean betweenStations;
    /**
     * Written by fetchAvailability on the background thread and read by onPostExecute;
     * responseCode is set to 200, 503 or 500.
     */
    private String errorMessage;
    private int responseCode;
    NetworkChecker networkChecker;
    ActionBar actionBar;

    /**
     * Builds items from the colon-separated class codes in the schedule; for example "SL:3A" gives
     * SL and 3A, labelled CLASS-SL and CLASS-3A. When no classes are known it falls back to a
     * fixed list of eight.
     */
    private void populateClassSpinner() {
        List<SpinnerItem> list = new ArrayList<SpinnerItem>();
        if (classes == null || classes.isEmpty()) {
            list.add(new SpinnerItem("SL", "CLASS-" + "SL"));
            list.add(new SpinnerItem("3A", "CLASS-" + "3A"));
            list.add(new SpinnerItem("2A", "CLASS-" + "2A"));
            list.add(new SpinnerItem("1A", "CLASS-" + "1A"));
            list.add(new SpinnerItem("CC", "CLASS-" + "CC"));
            list.add(new SpinnerItem("FC", "CLASS-" + "FC"));
            list.add(new SpinnerItem("3E", "CLASS-" + "3E"));
            list.add(new SpinnerItem("2S", "CLASS-" + "2S"));
        } else {
            String[] classes_s = classes.split(":");
            for (int i = 0; i < classes_s.length; i++) {
                list.add(new SpinnerItem(classes_s[i], "CLASS-" + classes_s[i]));
            }
        }
        ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        classSpinner.setAdapter(dataAdapter);
    }

    /**
     * Each item's code is sent as the quota parameter, and its label is what the user sees.
     */
    private void populateQuotaSpinner() {
        List<SpinnerItem> list = new ArrayList<SpinnerItem>();
        list.add(new SpinnerItem("GN", "GENERAL"));
        list.add(new SpinnerItem("CK", "TATKAL"));
        list.add(new SpinnerItem("PT", "PREMIUM TATKAL"));
        list.add(new SpinnerItem("LD", "LADIES"));
        list.add(new SpinnerItem("SS", "LOWER BERTH"));
        list.add(new SpinnerItem("HP", "HANDICAPPED"));
        ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        quotaSpinner.setAdapter(dataAdapter);
    }

    /**
     * Parses the train_json extra. On response_code 200 it fills both station spinners with the
     * route; code 1 shows the server's msg, 503 shows an invalid-train message, and any other code
     * or bad JSON shows a generic error, each through a runnable posted to the UI thread. The
     * spinners must already be looked up before this runs.
     */
    private void loadTrainSchedule() {

        stationMaps = new ArrayList<HashMap<String, String>>();
        trainMaps = new ArrayList<HashMap<String, String>>();
        final Intent intent = getIntent();

        final String trainJson = intent.getStringExtra("train_json");
        betweenStations = intent.getBooleanExtra("trainBw", false);
        // These stay null unless betweenStations is set, and they are only compared inside that
        // same condition.
        String fromStn = null;
        String toStn = null;
        Log.d("TRAINbtw bool in avail", betweenStations + " - ");
        if (betweenStations) {

            fromStn = intent.getStringExtra("selectedFromStn");
            runDays = intent.getStringExtra("runDays");
            toStn = intent.getStringExtra("selectedToStn");
            Log.d("From To in AVAIL ACT", fromStn + " - " + toStn);
        }

        if (trainJson != null)
            Log.d("sch_json", trainJson);

        if (trainJson != null) {
            try {
                JSONObject jsonObj = new JSONObject(trainJson);
                // This local variable hides the field, so the schedule's code never reaches
                // onPostExecute.
                int responseCode = jsonObj.getInt("response_code");
                Log.e("Response code", Integer.toString(responseCode));

                if (responseCode == 200) {
                    trainNumber = jsonObj.getString("train_num");
                    trainName = jsonObj.getString("train_name");
                    days = jsonObj.getString("days");
                    // A null classes value becomes an empty string, which makes
                    // populateClassSpinner use its default list.
                    if (!jsonObj.isNull("classes"))
                        classes = jsonObj.getString("classes");
                    else
                        classes = "";
                    Log.d("all_classes", classes);

                    jsonObj.getString("type");

                    routeArray = jsonObj.getJSONArray("route");

                    // Index of the route's final station, used as the default destination.
                    int lastItem = routeArray.length() - 1;
                    // p1 and p2 stay at 0 when a picked station matches no route entry, so that
                    // spinner falls back to the first station.
                    int p1 = 0, p2 = 0;
                    List<SpinnerItem> route = new ArrayList<SpinnerItem>();

                    for (int i = 0; i < routeArray.length(); i++) {

                        JSONObject c = routeArray.getJSONObject(i);

                        String station = c.getString("stn_name");
                        // Labels are the station name with "Junction" removed plus the code in
                        // brackets; for example "Nagpur Junction" with code NGP becomes "Nagpur
                        // (NGP)". A picked-station extra must match this string exactly for the
                        // preselection to work.
                        station = station.replace("Junction", "");
                        station = station + " (" + c.getString("stn_code") + ")";

                        if (betweenStations) {
                            // If a label appears twice in the route, a later match overwrites the
                            // earlier position.
                            if (fromStn.equals(station)) {
                                Log.d("pass 1", "Pos " + i + " " + station + "--" + fromStn);
                                p1 = i;
                            }
                            if (toStn.equals(station)) {
                                Log.d("pass 2", "Pos " + i + " " + station + "--" + toStn);
                                p2 = i;
                            }
                        }

                        // The item's code is the station code later sent as fscode or tscode; its
                        // label is the display string built above.
                        String stnCode = c.getString("stn_code");
                        route.add(new SpinnerItem(stnCode, station));

                    }

                    runOnUiThread(new AvailUpdateRunnable(this));


                    // A single adapter backs both spinners, so they always list the same stations.
                    ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, route);

                    dataAdapter.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);

                    fromSpinner.setAdapter(dataAdapter);
                    toSpinner.setAdapter(dataAdapter);


                    if (betweenStations) {
                        fromSpinner.setSelection(p1);
                        toSpinner.setSelection(p2);
                    } else {
                        // Without picked stations the range covers the whole route, from the first
                        // station to the last.
                        fromSpinner.setSelection(0);
                        toSpinner.setSelection(lastItem);
                    }


                }//responsecode=200
                else if (responseCode == 1) {
                    // Response code 1 carries a message that is shown to the user instead of a
                    // route.
                    String resMsg = jsonObj.getString("msg");
                    runOnUiThread(new AvailShowTrainNumRunnable(this, resMsg));
                } else if(responseCode == 503){
                    runOnUiThread(new AvailInvalidTrainRunnable(this));
                }else {
                    runOnUiThread(new AvailErrorRunnable(this));
                }

            } catch (JSONException e) {
                // Malformed schedule JSON shows the same generic error as an unknown response
                // code.
                e.printStackTrace();
                runOnUiThread(new AvailErrorRunnable(this));
            }

        } else {
            Log.e("JSON Data", "Didn't receive any data from server!");
        }

    }

    /**
     * A new adapter is built on every successful fetch, using the codes and quota just sent, so
     * the rows match the latest query.
     */
    private void populateAvailList() {

        availAdapter = new AvailabilityListAdapter(this, availItems, fromCode, toCode, quota);
        availList.setAdapter(availAdapter);
    }


    /**
     * Wraps the base context so resources use the language chosen in preferences.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    /**
     * A running fetch is cancelled with interruption so it does not carry on after the screen is
     * left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (availabilityTask != null) {
            if (availabilityTask.getStatus() == AsyncTask.Status.RUNNING) {
                availabilityTask.cancel(true);
            }
        }

    }

    /**
     * Registered only on the date field; it opens dialog 0, which onCreateDialog creates.
     */
    @Override
    public void onClick(View v) {
        showDialog(0);
    }

    /**
     * Views must be looked up before loadTrainSchedule fills the station spinners.
     * populateClassSpinner must run after loadTrainSchedule because it reads the classes that the
     * schedule parse sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avail_layout);

        Answers analytics = Answers.getInstance();
        ContentViewEvent report = new ContentViewEvent();
        report.putContentName("AvailActivity");
        report.putContentType("Activity Visit");
        report.putContentId("AvailActivity");
        analytics.logContentView(report);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.SA));

        findViewById(R.id.message).setVisibility(View.GONE);

        dateField = (EditText) findViewById(R.id.date);
        availList = (ListView) findViewById(R.id.list);
        adView = (AdView) findViewById(R.id.adView);
        // A fresh request without location, unlike the shared one in AppController.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Current Date
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // Pads day and month to two digits; for example, day 5 with month index 2 gives "05-03-"
        // followed by the year, and this dd-MM-yyyy text is what gets sent as the date parameter.
        String pmonth = "" + (month + 1);
        String pDay = "" + dayOfMonth;
        if ((month + 1) < 10)
            pmonth = "0" + (month + 1);
        if (dayOfMonth < 10)
            pDay = "0" + dayOfMonth;
        dateField.setText(pDay + "-"
                + pmonth + "-" + year);

        dateField.setOnClickListener(this);

        fromSpinner = (Spinner) findViewById(R.id.from_list);
        toSpinner = (Spinner) findViewById(R.id.to_list);
        classSpinner = (Spinner) findViewById(R.id.class_list);
        quotaSpinner = (Spinner) findViewById(R.id.quota_list);

        availItems = new ArrayList<AvailabilityEntry>();
        View mProgressView = findViewById(R.id.progressBar1);
        mProgressView.setVisibility(View.GONE);

        loadTrainSchedule();
        populateQuotaSpinner();
        populateClassSpinner();

        Button btnShowSchedule = (Button) findViewById(R.id.btnSts);
        btnShowSchedule.setOnClickListener(new AvailRefreshListener(this));

    }//onCreate


    /**
     * Ignores id and always returns a date picker seeded with the date captured in onCreate.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return new DatePickerDialog(this,
                this.datePickerListener, this.year, this.month,
                this.dayOfMonth);
    }


    /**
     * Releases the banner before the activity itself is destroyed.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The back key finishes the activity and still passes the event on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        // The banner is paused here and resumed in onResume, matching the activity's lifecycle.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Runs on the AsyncTask's background thread: it reads the form, posts it to the get_avail
     * endpoint through ApiClient and rebuilds availItems. It reports the result only through
     * fields: 200 on success, 503 with the server's error text, and 500 with a generic message for
     * any other code, malformed JSON or a null reply.
     */
    public void fetchAvailability() {
        // Cleared first, so rows from an earlier query never mix with the new ones.
        availItems.clear();

        TextView trainNo = (TextView) findViewById(R.id.train_num);
        String trainNum = trainNo.getText().toString();
        // The codes and quota are stored in fields so that populateAvailList can pass them to the
        // adapter later.
        fromCode = ((SpinnerItem) fromSpinner.getSelectedItem()).getCode();
        toCode = ((SpinnerItem) toSpinner.getSelectedItem()).getCode();
        String className = ((SpinnerItem) classSpinner.getSelectedItem()).getCode();
        quota = ((SpinnerItem) quotaSpinner.getSelectedItem()).getCode();
        EditText dateField2 = (EditText) findViewById(R.id.date);

        String date = dateField2.getText().toString();

        availMaps = new ArrayList<HashMap<String, String>>();

        List<Pair<String, String>> postParams = new ArrayList<Pair<String, String>>();
        postParams.add(new Pair("api_key", ""));
        postParams.add(new Pair("app_version", "1.0"));
        postParams.add(new Pair("class", className));
        postParams.add(new Pair("date", date));
        postParams.add(new Pair("fscode", fromCode));
        postParams.add(new Pair("tscode", toCode));
        postParams.add(new Pair("quota", quota));
        postParams.add(new Pair("tnum", trainNum));

        ApiClient apiClient = new ApiClient();
        // A null reply is handled below in the same way as a server failure.
        String jsonStr = apiClient.request(getResources().getString(R.string.get_avail), 2, postParams);

        Log.d("Avail json!", " -->" + jsonStr);

        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                int responseCode = jsonObj.getInt("response_code");
                if (responseCode == 200) {
                    this.responseCode = 200;
                    jsonObj.getString("class_name1");
                    // class_count decides whether class_code2 and each row's class_2 are read;
                    // otherwise classCode2 is set to "-".
                    classCount = jsonObj.getInt("class_count");
                    classCode1 = jsonObj.getString("class_code1");
                    if (classCount > 1)
                        classCode2 = jsonObj.getString("class_code2");
                    else
                        classCode2 = "-";

                    JSONArray statusArray = jsonObj.getJSONArray("availability_status");

                    for (int i = 0; i < statusArray.length(); i++) {

                        JSONObject c = statusArray.getJSONObject(i);
                        String date2 = c.getString("date");
                        String ClassValue1 = c.getString("class_1");

                        // A status containing "depart", "not" or "regret" in any case marks the
                        // row BOOK FLIGHT, otherwise BOOK TRAIN; for example "REGRET/WL" gives
                        // BOOK FLIGHT. The label is stored through setRunDays.
                        String rd = "BOOK TRAIN";
                        if (ClassValue1.toLowerCase().contains("depart") || ClassValue1.toLowerCase().contains("not") || ClassValue1.toLowerCase().contains("regret"))
                            rd = "BOOK FLIGHT";

                        AvailabilityEntry item = new AvailabilityEntry();
                        item.setClassLabel(classCode1);
                        item.setClassValue(ClassValue1);
                        item.setRunDays(rd);
                        item.setDate(date2);

                        availItems.add(item);

                        // With two classes each date yields two entries, class 1 then class 2, so
                        // 10 dates give 20 rows.
                        if (classCount > 1) {
                            String ClassValue2 = c.getString("class_2");
                            String rd2 = "BOOK TRAIN";
                            if (ClassValue2.toLowerCase().contains("depart") || ClassValue2.toLowerCase().contains("not") || ClassValue2.toLowerCase().contains("regret"))
                                rd2 = "BOOK FLIGHT";

                            AvailabilityEntry item2 = new AvailabilityEntry();
                            item2.setClassLabel(classCode2);
                            item2.setClassValue(ClassValue2);
                            item2.setRunDays(rd2);
                            item2.setDate(date2);

                            availItems.add(item2);
                        }

                    }

                } else if (responseCode == 503) {
                    this.responseCode = 503;
                    errorMessage = jsonObj.getString("error");
                } else {
                    this.responseCode = 500;
                    errorMessage = getResources().getString(R.string.err_503);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                this.responseCode = 500;
                errorMessage = getResources().getString(R.string.err_503);
            }
        } else {
            this.responseCode = 500;
            errorMessage = getResources().getString(R.string.err_503);
            Log.e("JSON Data", "Didn't receive any data from server!");
        }
    }

    /**
     * Runs fetchAvailability in the background and returns null if it finished or false if it
     * threw; onPostExecute branches on that null before looking at responseCode.
     */
    public class AvailabilityTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Looked up when the task object is created, so the task must be created after
         * setContentView.
         */
        TextView messageText = (TextView) findViewById(R.id.message);

        // Returns null on success, false on failure
        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                fetchAvailability();
                Log.e("Async", "Started");
                return null;
            } catch (Exception e) {
                Log.e("Async", "Failed");
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The button stays unclickable until onPostExecute re-enables it, which blocks
            // overlapping requests.
            findViewById(R.id.btnSts).setClickable(false);
            messageText.setText(getResources().getString(R.string.fetching_avail));
            findViewById(R.id.list).setVisibility(View.GONE);
            View mProgressView = findViewById(R.id.progressBar1);
            mProgressView.setVisibility(View.VISIBLE);
            // Assigned here because onPostExecute uses it, so it depends on onPreExecute having
            // run first.
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            findViewById(R.id.message).setVisibility(View.VISIBLE);
            // Null means the fetch ran to completion, and the server's outcome is then chosen by
            // responseCode; codes 503 and 500 both show the stored errorMessage.
            if (result == null) {
                if (responseCode == 200) {
                    populateAvailList();
                    messageText.setText(getResources().getString(R.string.SA));
                    findViewById(R.id.list).setVisibility(View.VISIBLE);
                } else if (responseCode == 503) {
                    messageText.setText(errorMessage);
                } else {
                    messageText.setText(errorMessage);

                }

                Log.e("Async", "List updated");
            } else {
                // When the fetch threw an exception, the unexpected-error text goes into the train
                // name view and is also shown as a toast.
                TextView httpErrorText = (TextView) findViewById(R.id.train_name);
                httpErrorText.setText(getResources().getString(R.string.err_unexpected));
                Toast.makeText(AvailActivity.this, getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }

            // Runs on every path, hiding the progress bar and making the button clickable again.
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
            findViewById(R.id.btnSts).setClickable(true);
        }
    }

}
