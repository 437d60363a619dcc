/*
 * Looks up the status of a PNR entered by the user and keeps a list of recently looked-up PNRs.
 * onCreate starts LoadHistoryTask, which reads type-0 wallet rows through TrainDatabaseHelper into
 * historyList off the main thread and then binds them with showHistory. FetchPnrTask runs
 * fetchPnrStatus in the background. That method leaves its outcome in the shared fields
 * responseCode, errorMessage and passengerList, which onPostExecute then reads to show passengers
 * or a message and to record a new PNR in history. Both tasks return null on success and false
 * when an exception escapes, and their onPostExecute treats only null as success.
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
import android.util.Pair;
import android.view.KeyEvent;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PNRActivity extends AppCompatActivity {
    /**
     * 1 when the answer's chart_prepared is "N", otherwise 2; set by fetchPnrStatus.
     */
    private int chartStatus;
    String destStation;
    private String errorMessage;
    private int passengerStatus;
    String sourceStation;
    String trainNumber;
    private ProgressBar progressBar;
    private JSONArray passengers = null;
    /**
     * Rows for the passenger list, rebuilt from scratch at the start of every fetchPnrStatus call;
     * keys sr, booking_status and current_status.
     */
    private ArrayList<HashMap<String, String>> passengerList;
    /**
     * Rows for the history list, replaced by each loadHistory call; keys pnr, doj, from_stn and
     * to_stn.
     */
    private ArrayList<HashMap<String, String>> historyList;
    private AdView adView;
    ActionBar actionBar;
    private ArrayList<PnrRecord> pnrRecords;
    /**
     * Outcome left by fetchPnrStatus: 200 or 503 as the server sent them, and 500 for anything
     * else, including no answer or unparsable JSON. It is 0 until the first fetch.
     */
    private int responseCode;
    private SQLiteDatabase database;
    TextView messageView;
    Button searchButton;
    Button clearButton;
    NetworkChecker connectivity;

    /**
     * Loads the history rows off the main thread and binds them to the list afterwards.
     */
    public class LoadHistoryTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean param) {
            super.onPostExecute(param);
            // Null means loadHistory finished without throwing.
            if (param == null) {
                showHistory();
                Log.e("Async2", "List updated");
                return;
            }
            Toast.makeText(PNRActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async2", "List not updated");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = null;
            try {
                // Runs on a worker thread. Any exception turns the result into false, which
                // onPostExecute reports with a toast instead of binding the list.
                loadHistory();
                Log.e("Async2", "Started");
            } catch (Exception e) {
                result = false;
                Log.e("Async2", "Failed");
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Looks up the PNR in the input field. button1 is made unclickable for the whole round trip,
     * so the search button does not respond until onPostExecute makes it clickable again.
     */
    public class FetchPnrTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.button1).setClickable(false);
            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            findViewById(R.id.history).setVisibility(View.GONE);
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressBar.setIndeterminate(false);
            findViewById(R.id.button1).setClickable(true);
            findViewById(R.id.progressBar1).setVisibility(View.GONE);
            // Null means fetchPnrStatus returned normally; which view appears then depends on the
            // responseCode it left.
            if (result == null) {
                if (responseCode == 200) {
                    findViewById(R.id.msg_content).setVisibility(View.GONE);
                    findViewById(R.id.display).setVisibility(View.VISIBLE);
                    String pnr = ((EditText) findViewById(R.id.editText1)).getText().toString();
                    ((TextView) findViewById(R.id.pnr)).setText(pnr);
                    showPassengers();
                    TrainDatabaseHelper trainDatabaseHelper = new TrainDatabaseHelper(getApplicationContext());
                    // Counts type-0 wallet rows for this PNR. Only a PNR not yet in history gets
                    // the save button and a new row, so repeating a lookup adds no duplicate.
                    int countWalletPnrType0 = trainDatabaseHelper.countWalletPnrType0(pnr);
                    Log.e("recent_count", Integer.toString(countWalletPnrType0));
                    if (countWalletPnrType0 == 0) {
                        findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);
                        // The train number takes the date-of-journey slot and the PNR the json
                        // slot, so history shows the train number beside the PNR.
                        trainDatabaseHelper.insertWallet(pnr, trainNumber, pnr, sourceStation, destStation, 0);
                    }
                } else if (responseCode == 503) {
                    // A 503 shows the server's own error text; fetchPnrStatus has already turned
                    // every other code into 500 with the busy message.
                    messageView.setText(errorMessage);
                    findViewById(R.id.msg_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.display).setVisibility(View.GONE);
                } else {
                    messageView.setText(errorMessage);
                    findViewById(R.id.msg_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.display).setVisibility(View.GONE);
                }
                Log.e("Async", "List updated");
                return;
            }
            // Reached when fetchPnrStatus threw, for example on a doj without three dash-separated
            // parts. The views from the previous lookup are left as they were, apart from the
            // progress bar and the button.
            Toast.makeText(PNRActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = null;
            try {
                fetchPnrStatus();
                Log.e("Async", "Started");
            } catch (Exception e) {
                result = false;
                Log.e("Async", "Failed" + "--->" + e.getMessage());
            }
            return result;
        }
    }

    /**
     * Rebuilds historyList from the type-0 wallet rows. It runs on a worker thread from
     * LoadHistoryTask and on the UI thread from PnrLongClickListener, so the empty-state update
     * goes through runOnUiThread, which runs it at once when already on the UI thread.
     */
    final void loadHistory() {
        List<PnrRecord> wallets = new TrainDatabaseHelper(this).getWalletEntriesType0();
        historyList = new ArrayList<>();
        // With no rows, PnrEmptyUpdater runs and historyList stays empty, so showHistory then
        // binds an empty list.
        if (wallets.size() == 0 ) {
            runOnUiThread(new PnrEmptyUpdater(this));
        }
        // PnrRecord holds the wallet row: trainNum the PNR, trainName the doj column, toStn the
        // from-station and runs the to-station.
        for (int i = 0; i < wallets.size(); i++) {
            wallets.get(i).getTrainName();
            String pnr = wallets.get(i).getTrainNum();
            String doj = wallets.get(i).getTrainName();
            String fromStation = wallets.get(i).getToStn();
            String toStation = wallets.get(i).getRuns();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("pnr", pnr);
            hashMap.put("doj", doj);
            hashMap.put("from_stn", fromStation);
            hashMap.put("to_stn", toStation);
            historyList.add(hashMap);
        }
    }

    /**
     * Binds passengerList to the list view: each map's sr, booking_status and current_status
     * values fill the passenger, booked_status and current_status views of a pnr_details row.
     */
    private void showPassengers() {
        ListView listView = (ListView) findViewById(R.id.list);
        ListAdapter simpleAdapter = new SimpleAdapter(this, this.passengerList, R.layout.pnr_details, new String[]{"sr", "booking_status", "current_status"}, new int[]{R.id.passenger, R.id.booked_status, R.id.current_status});
        listView.setAdapter(simpleAdapter);
        listView.setHorizontalScrollBarEnabled(true);
    }

    /**
     * Binds historyList to list1 and attaches the row listeners: a tap puts that PNR into the
     * input field and looks it up again, and a long press deletes it from history.
     */
    final void showHistory() {
        ListView listView = (ListView) findViewById(R.id.list1);
        SimpleAdapter simpleAdapter3 = new SimpleAdapter(this, historyList, R.layout.single_wallet, new String[]{"pnr", "doj", "from_stn", "to_stn"}, new int[]{R.id.pnr_num, R.id.doj, R.id.from, R.id.to});
        listView.setAdapter(simpleAdapter3);
        listView.setHorizontalScrollBarEnabled(true);
        listView.setOnItemLongClickListener(new PnrLongClickListener(this));
        listView.setOnItemClickListener(new PnrItemClickListener(this));
    }


    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    /**
     * setContentView must come first, since every findViewById below and in the tasks reads that
     * layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnr_layout);

        Answers tracker = Answers.getInstance();
        ContentViewEvent hitBuilders = new ContentViewEvent();
        hitBuilders.putContentName(PNRActivity.class.getSimpleName());
        hitBuilders.putContentType("Activity Visit");
        hitBuilders.putContentId(PNRActivity.class.getSimpleName());
        tracker.logContentView(hitBuilders);
        this.actionBar = getSupportActionBar();
        this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        this.actionBar.setHomeButtonEnabled(true);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setTitle(getResources().getString(R.string.PNR));
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest build = new AdRequest.Builder().build();
        this.adView.loadAd(build);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.display).setVisibility(View.GONE);
        this.messageView = (TextView) findViewById(R.id.msg_content);
        this.pnrRecords = new ArrayList<>();
        // Holds a writable database for the activity's lifetime; onDestroy closes it.
        this.database = new TrainDatabaseHelper(this).getWritableDatabase();
        new LoadHistoryTask().execute(new Void[0]);
        Button button = (Button) findViewById(R.id.button1);
        ((Button) findViewById(R.id.button4)).setOnClickListener(new HistoryClickListener(this));
        button.setOnClickListener(new PnrSearchClickListener(this));
    }

    protected void onDestroy() {
        this.adView.destroy();
        this.database.close();
        super.onDestroy();
    }


    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; the activity finishes, and the event still goes on to the
        // superclass.
        if (i == 4) {
            finish();
        }
        return super.onKeyDown(i, keyEvent);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        this.adView.pause();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.adView.resume();
    }


    /**
     * Calls the PNR service for the number in editText1 and turns the JSON answer into shared
     * fields. It runs on FetchPnrTask's worker thread and hands the UI work for a 200 answer to
     * ResultDisplayRunnable on the UI thread.
     */
    public void fetchPnrStatus() {
        this.passengerList = new ArrayList<>();
        String value = ((EditText) findViewById(R.id.editText1)).getText().toString();
        List nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new Pair("pnr", value));
        nameValuePairs.add(new Pair("app_version", "1.0"));
        nameValuePairs.add(new Pair("api_key", ""));
        // The service address comes from the pnr string resource; a null answer falls to the busy
        // branch at the end.
        String request = new ApiClient().request(getResources().getString(R.string.pnr), 2, nameValuePairs);
        Log.e("Response: ", "> " + request);
        if (request != null) {
            try {
                // A JSONException is reported as a busy server, like a null response.
                JSONObject jsonObj = new JSONObject(request);
                this.responseCode = jsonObj.getInt("response_code");
                // Read before the code is checked, so an answer without an error key throws
                // JSONException and ends as 500, even when its code is 200.
                String code = jsonObj.getString("error");
                Log.e("Response code", Integer.toString(this.responseCode));
                Log.e("error code", code);
                if (this.responseCode == 200) {
                    String pnrNumber = jsonObj.getString("pnr");
                    String bDate = jsonObj.getString("doj");
                    // Example: a doj of "a-b-c" becomes "c-b-a". A value with fewer than three
                    // parts throws ArrayIndexOutOfBoundsException, which this method does not
                    // catch; FetchPnrTask's doInBackground catches it and the result becomes
                    // false.
                    String[] sArray = bDate.split("-");
                    // Reverse the date parts
                    bDate = (sArray[2] + "-" + sArray[1] + "-" + sArray[0]).toString();
                    String trainNum = jsonObj.getString("train_num");
                    String tName = jsonObj.getString("train_name");
                    String travelClass = jsonObj.getString("class").trim();
                    String chartPrepared = jsonObj.getString("chart_prepared");
                    // Only the exact value "N" gives 1; any other value gives 2.
                    if ("N".equals(chartPrepared)) {
                        this.chartStatus = 1;
                    } else {
                        this.chartStatus = 2;
                    }
                    String fromStation = jsonObj.getJSONObject("from_station").getString("name");
                    String toStation = jsonObj.getJSONObject("to_station").getString("name");
                    String sourceName = jsonObj.getJSONObject("from_station").getString("name");
                    this.passengers = jsonObj.getJSONArray("passengers");
                    // Each passenger adds one row labelled "Passenger " plus its sr value, so sr
                    // "1" gives "Passenger 1".
                    for (int i = 0; i < this.passengers.length(); i++) {
                        JSONObject c = this.passengers.getJSONObject(i);
                        String sr = "Passenger " + c.getString("sr");
                        String booking_status = c.getString("booking_status");
                        String current_status1 = c.getString("current_status");
                        String cr = current_status1;

                        // A status beginning W/L or RAC gives 1 and anything else gives 2. The
                        // field is overwritten on each pass, so it ends with the last passenger's
                        // value.
                        if (!cr.startsWith("W/L") && !cr.startsWith("RAC")) {
                            this.passengerStatus = 2;
                        } else {
                            this.passengerStatus = 1;
                        }

                        HashMap<String, String> hashMap = new HashMap<>();
                        Log.d("sr", sr);
                        Log.d("booking_status", booking_status);
                        Log.d("current_status", current_status1);
                        hashMap.put("sr", sr);
                        hashMap.put("booking_status", booking_status);
                        hashMap.put("current_status", current_status1);
                        this.passengerList.add(hashMap);
                    }
                    Log.d("Train_name", jsonObj.getString("train_name"));
                    Log.d("Train_No", jsonObj.getString("train_num"));
                    Log.d("Date", jsonObj.getString("doj"));
                    Log.d("Chart Status", jsonObj.getString("chart_prepared"));
                    Log.d("Class", jsonObj.getString("class"));
                    // Queues the parsed details, along with the raw answer, for
                    // ResultDisplayRunnable on the UI thread.
                    runOnUiThread(new ResultDisplayRunnable(this, pnrNumber, bDate, trainNum, fromStation, toStation, request, sourceName, tName, chartPrepared, travelClass));
                } else if (this.responseCode == 503) {
                    this.errorMessage = code;
                } else {
                    // Any other code is folded into 500 so that onPostExecute shows the busy
                    // message.
                    this.responseCode = 500;
                    this.errorMessage = "Indian Railways server is busy. Please try later.";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.responseCode = 500;
                this.errorMessage = "Indian Railways server is busy. Please try later.";
            }
        } else {
            this.responseCode = 500;
            this.errorMessage = "Indian Railways server is busy. Please try later.";
        }
    }
}
