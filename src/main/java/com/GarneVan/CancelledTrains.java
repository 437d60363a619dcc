/*
 * Shows fully cancelled trains in a list. onCreate logs an analytics view, styles the action bar
 * and starts CancelledLoadTask. That task calls loadCancelledTrains off the UI thread, which posts
 * a request through ApiClient and turns the JSON "trains" array into row maps in trainRows; back
 * on the UI thread, populateList binds those rows, or an error message is shown. Both tasks here
 * signal success with a null Boolean and failure with false. CancelledRouteTask fetches a train's
 * route into routeJson and hides or shows the buttons under rootView around that request.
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

public class CancelledTrains extends AppCompatActivity {

    NetworkChecker helper;
    private ProgressBarCircularIndeterminate progressBar;
    /**
     * Holds the last parsed "trains" array; loadCancelledTrains sets it just before looping over
     * it.
     */
    private JSONArray trainsArray = null;
    /**
     * Built by loadCancelledTrains on the background thread and read by populateList after the
     * task ends; each load replaces it with a new list.
     */
    private ArrayList<HashMap<String, String>> trainRows;
    /**
     * Number of trains in the last reply, compared with 0 in onPostExecute to decide whether to
     * show the empty-result message.
     */
    private int trainCount;

    ActionBar actionBar;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancelled_trains);

        // The empty-result message starts hidden; only a successful load with zero trains reveals
        // it.
        findViewById(R.id.msg).setVisibility(View.GONE);

        //Log visits for Analytics
        Answers ga = Answers.getInstance();
        // Name and id are both the simple class name, so every opening of this screen is logged
        // under the same content.
        ContentViewEvent hit =  new ContentViewEvent();
        hit.putContentName(CancelledTrains.class.getSimpleName());
        hit.putContentType("Activity Visit");
        hit.putContentId(CancelledTrains.class.getSimpleName());
        ga.logContentView(hit);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.CT));


        // The spinner stays hidden until CancelledLoadTask's onPreExecute shows it.
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        // Loading Task
        new CancelledLoadTask().execute();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Gives the platform a context wrapped by LocaleContextWrapper.wrapWithLocale, so
        // resources this activity loads are read through that wrapper.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    /**
     * doInBackground never returns true: null means loadCancelledTrains completed, false means it
     * threw.
     */
    private class CancelledLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before each load, so the empty check in onPostExecute reflects only this run.
            trainCount = 0;
            // Showing progress indicator
            TextView tv = (TextView)findViewById(R.id.message);
            tv.setText("Fetching Data...");
            progressBar.setVisibility(View.VISIBLE);
            findViewById(R.id.msg).setVisibility(View.GONE);

        }
        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                loadCancelledTrains();
                // Reached only when loadCancelledTrains returned without throwing.
                Log.e("doInBackground", "Success");
            }catch (Exception e){
                Log.e("doInBackground", "Failed");
                return false;
            }
            // Null is the success value that onPostExecute tests for.
            return null;
        }
        /**
         * Runs on the UI thread after doInBackground, so views can be changed here.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            findViewById(R.id.message).setVisibility(View.VISIBLE);
            // Errors inside loadCancelledTrains are rethrown, so a network or JSON failure
            // reaches the else branch.
            if(result == null) {
                TextView tv = (TextView)findViewById(R.id.message);
                tv.setText("Fully Cancelled Trains");
                populateList();
                // trainCount is set from the parsed "trains" array; it is 0 when that is empty.
                if(trainCount==0)
                    findViewById(R.id.msg).setVisibility(View.VISIBLE);
            }
            else{
                Toast.makeText(CancelledTrains.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");

                TextView tv = (TextView)findViewById(R.id.message);
                tv.setText("Something went wrong");
            }
            // The spinner is hidden on both the success and the failure path.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the background thread and fills trainRows; every exception is logged and rethrown,
     * so callers can tell failure from an empty result.
     */
    private void loadCancelledTrains() {
        String json_data;
        // A new list on every call keeps rows from an earlier load out of this one.
        trainRows = new ArrayList<HashMap<String, String>>();

        try {
            List<Pair<String, String>> values = new ArrayList<>();
            values.add(new Pair<String, String>("cancel_type", "0"));
            values.add(new Pair<String, String>("app_version", "1.0"));
            values.add(new Pair<String, String>("api_key", ""));
            Log.d("request!", "starting");
            String request_url = getResources().getString(R.string.cancelled);
            ApiClient client = new ApiClient();
            // Sends the URL from the string resource, mode 2 and the pairs above; the reply string
            // is parsed below.
            json_data = client.request(request_url, 2, values);
            Log.d("cancelled_json!", json_data);

            if (json_data != null) {
                try {
                    JSONObject cancelled_json = new JSONObject(json_data);

                    // getJSONArray throws if "trains" is missing or not an array, which ends as a
                    // failed load.
                    trainsArray = cancelled_json.getJSONArray("trains");
                    trainCount = trainsArray.length();
                    // Adding all list items to the HashMap
                    for (int i = 0; i < trainsArray.length(); i++) {
                        // A missing field makes getString throw, so one bad entry aborts the whole
                        // list instead of skipping that train.
                        JSONObject c = trainsArray.getJSONObject(i);

                        HashMap<String, String> train = new HashMap<String, String>();

                        train.put("train_num", c.getString("train_num"));
                        // Route joins the two codes, e.g. fs_code "AB" and ts_code "CD" give
                        // "AB-CD".
                        train.put("route", c.getString("fs_code") + "-" + c.getString("ts_code"));
                        train.put("train_name", c.getString("train_name"));
                        train.put("from_stn", c.getString("fs_name"));
                        train.put("to_stn", c.getString("ts_name"));
                        train.put("run", "Dated : " + c.getString("time"));
                        // Time and duration columns are left blank, and validity is the same fixed
                        // text for every row.
                        train.put("dep_time", "");
                        train.put("arr_time", "");
                        train.put("duration", "");
                        train.put("validity", "Fully Cancelled");

                        trainRows.add(train);

                    }
                    Log.e("UpdateJson", "Sucess");
                } catch (JSONException e) {
                    Log.e("UpdateJson", "Failure1");
                    // The outer catch below catches this RuntimeException too and wraps it again,
                    // so a JSON error logs Failure1 then Failure2 before doInBackground turns it
                    // into false.
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            Log.e("UpdateJson", "Failure2");
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the adapter bound by the most recent populateList call.
     */
    ListAdapter adapter;

    private void populateList() {

        ListView listView = (ListView) findViewById(R.id.list);

        // SimpleAdapter copies each key's value into the view whose id sits at the same index,
        // e.g. from_stn into R.id.fscode and run into R.id.runs; the two arrays must keep the same
        // length and order.
        adapter = new SimpleAdapter(
                CancelledTrains.this,
                trainRows,
                R.layout.single_cancel,
                new String[]{
                        "train_num",
                        "route",
                        "train_name",
                        "from_stn",
                        "to_stn",
                        "run",
                        "dep_time",
                        "arr_time",
                        "validity"},
                new int[]{
                        R.id.train_num,
                        R.id.route,
                        R.id.train_name,
                        R.id.fscode,
                        R.id.tscode,
                        R.id.runs,
                        R.id.fstime,
                        R.id.tstime,
                        R.id.valid}
        );
        listView.setAdapter(adapter);

        // Row taps are handled by CancelledTrainsItemClick, which receives this activity.
        listView.setOnItemClickListener(new CancelledTrainsItemClick(this));

    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    String responseText;
    String lastResponse;
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;
    /**
     * Raw route reply from CancelledRouteTask; it is assigned before parsing, so it keeps the
     * reply even when the parse fails.
     */
    String routeJson;
    /**
     * View whose train number, spinner and four buttons CancelledRouteTask reads and toggles; it
     * must be assigned before the task executes, or onPreExecute throws.
     */
    View rootView;


    public class CancelledRouteTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The cast to String throws ClassCastException if the TextView holds styled text;
                // the outer catch turns that into false.
                TextView trainNumberView =((TextView)rootView.findViewById(R.id.train_num));
                Log.e("Train_number", (String) trainNumberView.getText());
                List<Pair<String, String>> values = new ArrayList<Pair<String, String>>();
                values.add(new Pair<String, String>("train_num", (String) trainNumberView.getText()));
                values.add(new Pair<String, String>("app_version", "1.0"));
                values.add(new Pair<String, String>("api_key", ""));
                String request_url = getResources().getString(R.string.route);
                ApiClient client = new ApiClient();
                routeJson = client.request(request_url, 2, values);
                Log.e("Train_number",routeJson);


                if (routeJson != null) {
                    try {
                        // Parsing only checks the response is valid JSON; the object is discarded
                        // and a JSONException counts as failure.
                        new JSONObject(routeJson);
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
            // The buttons return only on success; on failure they stay hidden and a toast appears.
            if(result == null) {

                rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button5).setVisibility(View.VISIBLE);

                Log.e("Async", "List updated");
            }
            else{
                Toast.makeText(CancelledTrains.this, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
        }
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

}
