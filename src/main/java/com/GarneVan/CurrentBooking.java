/*
 * Lets the user choose a station and lists trains from it with their current booking availability.
 * The station comes from the autocomplete input, whose picks go to CurrentBookingItemClick, or
 * from the recent button, whose label is read from the "liveStn" preferences; get_sts then runs
 * BookingLoadTask. In that task, loadBookings takes the station code from the input, posts it
 * through JsonRequest.fetchJson and turns the "trains" array into bookingRows, which populateList
 * binds to the list. Both tasks return null for success and false for failure; BookingRouteTask
 * fetches a route into routeResponse using the views under rootView.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentBooking extends AppCompatActivity implements TextWatcher{


    NetworkChecker helper;

    private ProgressBar progressBar;
    /**
     * Filled by loadBookings on the background thread and read by populateList after the task
     * ends; each load starts a new list.
     */
    private ArrayList<HashMap<String, String>> bookingRows;
    AutoCompleteTextView stationInput;
    String lastQuery, routeResponse;
    Button recentButton;
    ActionBar actionBar;
    JsonRequest requester = new JsonRequest();
    String selectedStation;
    SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_booking);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        stationInput = (AutoCompleteTextView)findViewById(R.id.actv);
        recentButton = (Button)findViewById(R.id.rec1);

        // Before a search the results header, spinner and message are hidden and the
        // recent-station area is shown; BookingLoadTask swaps header and recent area once a load
        // finishes.
        findViewById(R.id.header1).setVisibility(View.GONE);
        findViewById(R.id.recent).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.message).setVisibility(View.GONE);

        prefs = getSharedPreferences("liveStn", Context.MODE_PRIVATE);
        // A saved "stnkey" value becomes the recent button's label; with none saved the button is
        // hidden.
        if(prefs.contains("stnkey"))
            recentButton.setText(prefs.getString("stnkey", ""));
        else
            findViewById(R.id.rec1).setVisibility(View.GONE);
        // The activity registers itself as the text watcher, but all three of its callbacks are
        // empty, so typing starts no search.
        stationInput.addTextChangedListener(this);

        //Stations Array for Adapter
        String[] list_stations = getResources().getStringArray(R.array.list_of_stations);
        // Suggestions come from a fixed string array; loadBookings takes the part after the first
        // hyphen of the chosen entry as the code.
        ArrayAdapter<String> stations_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list_stations);
        stationInput.setAdapter(stations_adapter);

        stationInput.setOnItemClickListener(new CurrentBookingItemClick(this));

    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    public void clear_actv(View view) {
        // Empties the station input and leaves the listed results as they are.
        stationInput.getText().clear();
    }


    public void get_sts(View view) {
        stationInput.setText(recentButton.getText().toString());
        // Turning focus off clears focus from the input, and turning it back on lets the user tap
        // into it again, leaving an unfocused field that shows the recent station.
        stationInput.setFocusableInTouchMode(false);
        stationInput.setFocusable(false);
        stationInput.setFocusableInTouchMode(true);
        stationInput.setFocusable(true);
        // The load reads the station from the input, so the text has to be set before the task
        // starts.
        new BookingLoadTask().execute();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the event still goes on to the superclass, which also
        // handles Back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Null means loadBookings finished; false means it threw.
     */
    public class BookingLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            findViewById(R.id.message).setVisibility(View.INVISIBLE);

            // progressBar is first assigned here, so onPostExecute depends on onPreExecute having
            // run.
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setIndeterminate(true);

            ListView lv = (ListView)findViewById(R.id.list);
            // Removing the adapter empties the list while the new query runs.
            lv.setAdapter(null);
        }
        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                loadBookings();
                Log.e("Async", "Started");
            }catch (Exception e){
                Log.e("Async", "Failed");
                return false;
            }
            return null;
        }
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The message view is shown on both paths; on success its text is not reset, so text
            // set by an earlier failed run stays visible.
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            if(result == null) {

                populateList();
                TextView tv = (TextView)findViewById(R.id.message);
                Log.e("Async", "List updated");
            }
            else{
                TextView tv = (TextView)findViewById(R.id.message);
                tv.setText("Something went wrong..Check internet and try again");
                Toast.makeText(CurrentBooking.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }

            // After any attempt, the recent-station area gives way to the results header.
            findViewById(R.id.recent).setVisibility(View.GONE);
            findViewById(R.id.header1).setVisibility(View.VISIBLE);

            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs inside doInBackground; any exception it throws turns into a failed load.
     */
    public void loadBookings() {
        AutoCompleteTextView at = (AutoCompleteTextView) findViewById(R.id.actv);
        String query = at.getText().toString();
        // Station code is the part after the first hyphen, e.g. "Some Station - ABC" gives "ABC";
        // without a hyphen the typed text itself is used.
        String stn_code = query.trim();
        // Only index 1 is used: "A - B - C" gives "B", and "ABC-" splits into one element, so
        // index 1 throws and the load fails.
        if (query.contains("-"))
            stn_code = query.split("-")[1].trim();
        bookingRows = new ArrayList<HashMap<String, String>>();

        List<Pair<String, String>> values = new ArrayList<Pair<String, String>>();
        values.add(new Pair<String, String>("stn_code", stn_code));
        values.add(new Pair<String, String>("app_version", "1.0"));
        values.add(new Pair<String, String>("api_key", ""));


        Log.d("request!", "starting");
        JsonRequest json_client = new JsonRequest();
        String request_url = getResources().getString(R.string.get_cb);
        // If fetchJson returns null, getJSONArray below throws NullPointerException, which skips
        // the JSONException catch and is caught by doInBackground directly.
        JSONObject json_data = json_client.fetchJson(request_url, "POST", values);
        Log.e("Response: ", "> " + json_data);
        try{
            // A JSONException is printed and rethrown, so the task reports failure.
            JSONArray trainsArray = json_data.getJSONArray("trains");


            int numTrains = trainsArray.length();
            // Retrieve relevant info and create hashmap
            for (int i = 0; i < numTrains; i++) {
                JSONObject train = trainsArray.getJSONObject(i);
                String tname = train.getString("train_name");
                String tnum = train.getString("train_num");
                // Display prefixes are stored in the values, e.g. destination "XYZ" becomes "GOING
                // TO XYZ" and dep_time "10:05" becomes "Dep : 10:05".
                String dest = "GOING TO "+ train.getString("destination");
                String availability = train.getString("availability");
                String dep = "Dep : "+ train.getString("dep_time");
                HashMap<String, String> temp = new HashMap<>();
                temp.put("train_name", tname);
                temp.put("train_num", tnum);
                temp.put("destination", dest);
                temp.put("availability", availability);
                temp.put("dep_time", dep);
                bookingRows.add(temp);
            }
        }catch (JSONException e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    private void populateList() {
        ListView listView = (ListView) findViewById(R.id.list);
        // Each key is shown in the view at the same index of the id array, so dep_time lands in
        // R.id.duration.
        ListAdapter adapter = new SimpleAdapter(
                CurrentBooking.this,
                bookingRows,
                R.layout.single_cb,
                new String[]{
                        "train_num",
                        "train_name",
                        "destination",
                        "availability",
                        "dep_time"},
                new int[]{
                        R.id.train_num,
                        R.id.train_name,
                        R.id.going_to,
                        R.id.avail,
                        R.id.duration}
        );
        listView.setAdapter(adapter);


        // Row taps go to BookingItemClickListener, which receives this activity.
        listView.setOnItemClickListener(new BookingItemClickListener(this));

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes this screen instead of navigating to a parent activity.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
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


    public class BookingRouteTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The String cast throws ClassCastException for styled text, and the outer catch
                // turns that into false.
                TextView trainNumberView =((TextView)rootView.findViewById(R.id.train_num));
                Log.e("Train_number", (String) trainNumberView.getText());
                List<Pair<String, String>> values = new ArrayList<Pair<String, String>>();
               values.add(new Pair<String, String>("train_num", (String) trainNumberView.getText()));
               values.add(new Pair<String, String>("app_version", "1.0"));
               values.add(new Pair<String, String>("api_key", ""));
                String request_url = getResources().getString(R.string.route);
                ApiClient client = new ApiClient();
                // routeResponse keeps the raw reply even when the parse below fails.
                routeResponse =client.request(request_url, 2, values);
                Log.e("Train_number",routeResponse);


                if (routeResponse != null) {
                    try {
                        // Parsed only to check that the reply is valid JSON; the object is
                        // discarded and a parse error returns false.
                        new JSONObject(routeResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                Log.e("Async", "Started");
            }catch (Exception e){
                Log.e("Async", "Failed");
                return false;
            }
            return null;
        }

        /**
         * Shows rootView's spinner and hides the four buttons while the route request runs.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button2).setVisibility(View.GONE);
            rootView.findViewById(R.id.button3).setVisibility(View.GONE);
            rootView.findViewById(R.id.button4).setVisibility(View.GONE);
            rootView.findViewById(R.id.button5).setVisibility(View.GONE);
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
            // The buttons return only on success; on failure a toast appears and they stay hidden.
            if(result == null) {
                rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
                Log.e("Async", "List updated");
            }
            else{
                Toast.makeText(CurrentBooking.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
        }
    }
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;
    /**
     * Holds the spinner, train number and four buttons that BookingRouteTask uses; it must be
     * assigned before that task executes.
     */
    View rootView;

}
