/*
 * Shows the passenger status of one booking from a JSON string passed in the launching intent
 * under "pnr_txt_json". onCreate logs a content view event, sets up the action bar and starts
 * PnrLoadTask. The task's doInBackground calls loadPnrData, which parses the JSON into
 * passengerRows and posts the header fields to the UI thread through ShowPnrRunnable.
 * onPostExecute binds passengerRows to the list with populateList when loading returned null, and
 * shows a toast when it returned false. passengerRows is written on the background thread and read
 * on the main thread only after the task finishes.
 */
package com.GarneVan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPNR extends AppCompatActivity {

    // passengers JSONArray
    private JSONArray passengers = null;

    NetworkChecker networkChecker;

    /**
     * Each map is one passenger row keyed by "sr", "booking_status" and "current_status", the same
     * keys populateList binds to views.
     */
    private ArrayList<HashMap<String, String>> passengerRows;

    ActionBar actionBar;
    ImageButton backButton;
    /**
     * Called from onPostExecute after loadPnrData has replaced passengerRows. The key array and id
     * array are paired by position: "sr" fills R.id.passenger, "booking_status" fills
     * R.id.booked_status and "current_status" fills R.id.current_status.
     */
    private void populateList() {

        ListView listView = (ListView) findViewById(R.id.list);
        SimpleAdapter adapter = new SimpleAdapter(this, passengerRows,
                R.layout.pnr_details, new String[] { "sr",
                "booking_status",  "current_status"}, new int[] {
                R.id.passenger, R.id.booked_status, R.id.current_status });
        listView.setAdapter(adapter);
        listView.setHorizontalScrollBarEnabled(true);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the context returned by LocaleContextWrapper.wrapWithLocale to the framework, so
        // this activity's resources are looked up through it.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallet_pnr);

        // Logs one content view event per creation, using the class's simple name as both the
        // content name and the content id.
        Answers tracker = Answers.getInstance();
        ContentViewEvent builder = new ContentViewEvent();
        builder.putContentName(WalletPNR.class.getSimpleName());
        builder.putContentType("Activity Visit");
        builder.putContentId(WalletPNR.class.getSimpleName());
        tracker.logContentView(builder);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The JSON is parsed off the main thread, and the list is filled only in onPostExecute.
        new PnrLoadTask().execute();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity here, and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the background thread. passengerRows is replaced first, so an extra that is missing
     * leaves an empty list, not a null one; one that fails to parse is rethrown as a failure.
     */
    public void loadPnrData() {
        passengerRows = new ArrayList<HashMap<String, String>>();
       // The JSON comes only from the launching intent; nothing is fetched here.
       String json = getIntent().getStringExtra("pnr_txt_json");
        Log.e("Response: ", "> " + json);

        if (json != null) {


            try {
                JSONObject jsonObj = new JSONObject(json);

                // getInt and getString throw JSONException when a key is missing. That is rethrown
                // below and ends as a false result in PnrLoadTask.
                int response_code = jsonObj.getInt("response_code");
                String error_msg = jsonObj.getString("error");

                Log.e("Response code", Integer.toString(response_code));
                Log.e("error code", error_msg);

                // Rows are built only when the code is 200 and "error" reads back as the text
                // "null", which getString returns for a JSON null. Any other combination leaves
                // passengerRows empty, yet doInBackground still returns null, so the list shows no
                // rows and no toast appears.
                if (response_code == 200 && "null".equals(error_msg)) {
                    String pnr = jsonObj.getString("pnr");
                    String doj = jsonObj.getString("doj");

                    // The hyphen-separated parts of doj are joined in reverse order, so "a-b-c"
                    // becomes "c-b-a". Fewer than three parts throws
                    // ArrayIndexOutOfBoundsException, which bypasses the JSONException handler and
                    // is caught in doInBackground.
                    String[] pieces = doj.split("-");
                    String date = (pieces[2] + "-" + pieces[1] + "-" + pieces[0]).toString();

                    String trainNo = jsonObj.getString("train_num");
                    String train_name = jsonObj.getString("train_name");
                    String trainClass = jsonObj.getString("class").trim();
                    String chart_status = jsonObj.getString("chart_prepared");
                    JSONObject from = jsonObj.getJSONObject("from_station");
                    String board = from.getString("name");
                    JSONObject to = jsonObj.getJSONObject("to_station");
                    String de = to.getString("name");
                    JSONObject up = jsonObj.getJSONObject("from_station");
                    String upto = up.getString("name");
                    this.passengers = jsonObj.getJSONArray("passengers");


                    for (int i = 0; i < this.passengers.length(); i++) {
                        JSONObject c = this.passengers.getJSONObject(i);

                        // The serial value is prefixed, so a value of 1 is shown as "Passenger 1".
                        String sr = "Passenger " + c.getString("sr");
                        String booked_status = c.getString("booking_status");
                        String current_status = c.getString("current_status");

                        // tmp hash map for single passenger
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        contact.put("sr", sr);
                        contact.put("booking_status", booked_status);
                        contact.put("current_status", current_status);

                        // adding passenger row to list
                        passengerRows.add(contact);


                    }
                    Log.d("Train_name", jsonObj.getString("train_name"));
                    Log.d("Train_No", jsonObj.getString("train_num"));
                    Log.d("Date", jsonObj.getString("doj"));
                    Log.d("Chart Status", jsonObj.getString("chart_prepared"));
                    Log.d("Class", jsonObj.getString("class"));

                    // Header fields go to the UI thread as soon as parsing succeeds, before
                    // onPostExecute fills the list; views may only be changed on the main thread.
                    runOnUiThread(new ShowPnrRunnable(this,pnr,date,trainNo,upto,de,board,train_name,chart_status,trainClass));
                }



            } catch (final JSONException e) {
                e.printStackTrace();
                // Wrapping in RuntimeException lets the error leave this method without a throws
                // clause; doInBackground catches it and reports failure.
                throw new RuntimeException(e);
            }

        } else {
            Log.e("JSON Data", "Didn't receive any data from server!");
        }


    }

    /**
     * The Boolean result carries two outcomes: null means loaded and false means an exception was
     * thrown; true is never returned.
     */
    public class PnrLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                loadPnrData();
                // Logged only after loadPnrData returns without throwing.
                Log.e("Async", "Started");
                // null signals success to onPostExecute
                return null;
            }catch (Exception e){

                Log.e("Async", "Failed");
                // false makes onPostExecute show the error toast instead of filling the list.
                return false;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected void onPostExecute(Boolean x) {
            super.onPostExecute(x);

            // Tested against null, not false, since success is signalled by a null result;
            // unboxing x here would throw on success.
            if (x == null) {
                populateList();
                Log.e("Async", "List updated");

            } else {
                Toast.makeText(WalletPNR.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
        }
    }


}
