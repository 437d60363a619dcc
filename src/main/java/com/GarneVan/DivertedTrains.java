/*
 * Shows a list of diverted trains fetched from a remote service. onCreate sets up the action bar
 * and starts TrainsLoadTask, whose background step calls loadTrains to request the diverted
 * endpoint and parse its "trains" array into trainList and trainCount. Back on the UI thread,
 * showTrains binds that list to the ListView, or an error message and toast appear instead. Row
 * clicks go to TrainItemClickListener. RouteFetchTask reads a train number from rootView, which
 * must be set before it runs, stores the fetched route JSON in routeJson, and toggles the progress
 * bar and buttons inside rootView.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivertedTrains extends AppCompatActivity {

    ActionBar actionBar;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    NetworkChecker helper;
    View rootView;
    /**
     * routeJson holds the last response from RouteFetchTask and is assigned before validation, so
     * it keeps a response even when that response fails to parse.
     */
    String routeJson, lastResponse, lastError;
    ListAdapter adapter;

    private JSONArray trains = null;
    /**
     * Zeroed before each load and then set to the parsed array's length; after a successful load,
     * zero triggers the empty-list message.
     */
    private int trainCount;
    private ArrayList<HashMap<String, String>> trainList;
    private ProgressBarCircularIndeterminate progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped through LocaleContextWrapper before the activity uses it, so
        // later resource lookups go through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diverted_trains);

        Answers tracker = Answers.getInstance();
        ContentViewEvent ita =new  ContentViewEvent();
        // The class's simple name serves as both the content name and the content id of the logged
        // view event.
        ita.putContentName(DivertedTrains.class.getSimpleName());
        ita.putContentType("Activity Visit");
        ita.putContentId(DivertedTrains.class.getSimpleName());
        tracker.logContentView(ita);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.DT));
        // The empty-list message and the spinner start hidden; TrainsLoadTask shows the spinner in
        // onPreExecute and reveals the message only if the result is empty.
        findViewById(R.id.msg).setVisibility(View.GONE);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        // Each onCreate starts a fresh load, so a recreated activity fetches the list again.
        new TrainsLoadTask().execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button closes this screen by finishing it, and the event is reported
        // as handled.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private class TrainsLoadTask extends AsyncTask<Void, Void, Boolean> {

        // A null result means success, false means failure
        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                loadTrains();
                Log.e("doInBackground", "Success");
                return null;
            } catch (Exception e) {
                Log.e("doInBackground", "Failed");
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the count, the status text and the
            // spinner are reset before any network work starts.
            trainCount=0;
            TextView messageTextView = (TextView) findViewById(R.id.message);
            messageTextView.setText("Fetching Data...");
            progressBar.setVisibility(View.VISIBLE);
            findViewById(R.id.msg).setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The status text is shown for both outcomes; only its wording differs.
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            if(success==null) {
                TextView messageTextView = (TextView) findViewById(R.id.message);
                messageTextView.setText("Diverted Trains");
                showTrains();
                // trainCount is reset to 0 in onPreExecute, so the empty message appears when the
                // trains array is empty.
                if(trainCount==0){findViewById(R.id.msg).setVisibility(View.VISIBLE);}
            }
            else
            {
                // On failure showTrains is not called, so the ListView keeps whatever adapter it
                // already had.
                Toast.makeText(DivertedTrains.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
                TextView messageTextView = (TextView) findViewById(R.id.message);
                messageTextView.setText("Something went wrong");
            }
            // The spinner is hidden whichever branch ran.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds trainList from scratch on every call. Parse and network failures are logged and
     * rethrown, so TrainsLoadTask reports failure.
     */
    private void loadTrains() {
        trainList = new ArrayList<HashMap<String, String>>();
        try {
            List<Pair<String, String>> params;
            params = new ArrayList<Pair<String, String>>();

            params.add(new Pair<String, String>("app_version", "1.0"));
            params.add(new Pair<String, String>("api_key", ""));
            ApiClient apiClient = new ApiClient();

            Log.d("request!", "starting");
            String json = apiClient.request(getResources().getString(R.string.diverted), 2, params);
            Log.d("Diverted_json!", json);

            // When the response is null the parse is skipped, leaving trainList empty and
            // trainCount unchanged.
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);

                    // Getting JSON Array node
                    trains = jsonObj.getJSONArray("trains");
                    // Set before the loop. If any element lacks a key, the exception propagates
                    // out of loadTrains and the task reports failure, so a partially built list is
                    // never shown.
                    trainCount=trains.length();
                    // looping through all trains
                    for (int i = 0; i < trains.length(); i++) {
                        JSONObject c = trains.getJSONObject(i);

                        HashMap<String, String> train = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        train.put("train_num", c.getString("train_num"));
                        // Joins the two codes with a hyphen; for example, fs_code "A" and ts_code
                        // "B" give "A-B".
                        train.put("route", c.getString("fs_code") + "-" + c.getString("ts_code"));
                        train.put("train_name", c.getString("train_name"));
                        train.put("from_stn", c.getString("fs_name"));
                        train.put("to_stn", c.getString("ts_name"));
                        train.put("run", "Dated : "+c.getString("start_date"));
                        // Stored as empty strings so the bound time views show blank text for
                        // diverted entries.
                        train.put("dep_time", "");
                        train.put("arr_time", "");
                        train.put("duration", "");
                        // Built from the element's "diverted" value, for example "Diverted from X"
                        // when that value is "X".
                        train.put("validity", "Diverted from "+c.getString("diverted"));

                        // adding train to train list
                        trainList.add(train);
                    }
                    Log.e("UpdateJson", "Sucess");
                } catch (JSONException e) {
                    Log.e("UpdateJson", "Failure1");
                    // Wrapped in a RuntimeException, this is caught again by the outer handler and
                    // rethrown, so doInBackground sees a single failure either way.
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            Log.e("UpdateJson", "Failure2");
            throw new RuntimeException(e);
        }
    }

    private void showTrains() {

        // In the adapter below, keys map to view ids by position: from_stn and to_stn fill fscode
        // and tscode, run fills runs, and validity fills valid.
        ListView lv = (ListView) findViewById(R.id.list);
        /**
         * Updating parsed JSON data into ListView
         * */
        adapter = new SimpleAdapter(DivertedTrains.this, trainList,
                R.layout.single_cancel, new String[]{"train_num", "route", "train_name", "from_stn", "to_stn", "run", "dep_time", "arr_time", "validity"},
                new int[]{R.id.train_num, R.id.route, R.id.train_name, R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime, R.id.tstime, R.id.valid});

        lv.setAdapter(adapter);

        // A new TrainItemClickListener is given this activity each time the list is rebuilt.
        lv.setOnItemClickListener(new TrainItemClickListener(this));
    }

    /**
     * Reads the train number from rootView, requests the route endpoint for it and validates the
     * reply as JSON; a null result means success, false means failure.
     */
    public class RouteFetchTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                String url;
                List<Pair<String, String>> params;

                TextView trainNumberTV = (TextView) rootView.findViewById(R.id.train_num);
                Log.e("Train_number", (String) trainNumberTV.getText());

                params = new ArrayList<Pair<String, String>>();
                params.add(new Pair<String, String>("train_num", (String) trainNumberTV.getText()));
                params.add(new Pair<String, String>("app_version", "1.0"));
                // The train number goes first, followed by the same version and key parameters
                // used by loadTrains.
                params.add(new Pair<String, String>("api_key", ""));

                ApiClient apiClient = new ApiClient();
                url = getResources().getString(R.string.route);
                // Stored in the shared field before validation, so an unparsable reply still
                // replaces the previous value.
                routeJson = apiClient.request(url, 2, params);
                Log.e("Train_number", routeJson);
                // Only a non-null reply is checked; a parse failure returns false, skipping the
                // success log.
                if (routeJson != null) {
                    try {
                        // The parse result is discarded. Invalid JSON counts as failure.
                        new JSONObject(routeJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                Log.e("Async", "Started");
            } catch (Exception e) {
                Log.e("Async", "Failed");
                return false;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The four action buttons stay hidden while the request runs, so they cannot be used
            // during the fetch.
            rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button2).setVisibility(View.GONE);
            rootView.findViewById(R.id.button3).setVisibility(View.GONE);
            rootView.findViewById(R.id.button4).setVisibility(View.GONE);
            rootView.findViewById(R.id.button5).setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
            // The buttons are shown again only on success; on failure they remain hidden and only
            // a toast appears.
            if (success == null) {
                rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button5).setVisibility(View.VISIBLE);

                Log.e("Async", "List updated");
            } else {
                Toast.makeText(DivertedTrains.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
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
}
