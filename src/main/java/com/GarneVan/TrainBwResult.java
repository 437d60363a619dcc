/*
 * Shows the trains found by a between-stations search and lets the user fetch one train's route.
 * onCreate starts TrainListTask, whose background step, loadTrains, turns the "train_bw_json"
 * intent extra into trainList, one map per train. Its UI step, populateList, then binds that list
 * to the ListView through a SimpleAdapter and hands row clicks to TrainBwResultItemClick.
 * RouteFetchTask reads a train number from the row held in the view field, posts it to the route
 * URL and keeps the body in routeJson. When "avail" is "0" it opens AvailActivity with that route
 * and the fromStation, toStation and runDays fields; otherwise it reveals four buttons in the row.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainBwResult extends AppCompatActivity {
    ActionBar actionBar;
    /**
     * Cancelled in onResume whenever it is set.
     */
    AlertDialog dialog;
    AlertDialog.Builder dialogBuilder;
    String fromStationName;
    String toStationName;
    NetworkChecker searchDialog;
    View view;

    private Context context;
    /**
     * One map per train, keyed by the names populateList binds; each loadTrains call replaces it
     * with a new list.
     */
    private ArrayList<HashMap<String, String>> trainList;
    private JSONArray trains = null;

    private AdDisplayHelper helper;

    /**
     * fromStation, toStation and runDays are read here only when RouteFetchTask opens
     * AvailActivity; routeJson is written by that task.
     */
    String availability, fromStation, toStation, runDays, routeJson;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_bw_result);
        // Get the Analytics instance
        Answers tracker = Answers.getInstance();

        // Build and send an Event.
        ContentViewEvent event = new ContentViewEvent();
        event.putContentName(TrainBwResult.class.getSimpleName());
        event.putContentType("Activity Visit");
        event.putContentId(TrainBwResult.class.getSimpleName());
        tracker.logContentView(event);

        this.context = this;
        Intent intent = getIntent();
        this.availability = intent.getStringExtra("avail");
        Log.e("avail ", this.availability);
        this.actionBar = getSupportActionBar();
        this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        this.actionBar.setHomeButtonEnabled(true);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setTitle(getResources().getString(R.string.trains_between));
        // The subtitle shows the requested codes, for example "ABC - XYZ".
        this.actionBar.setSubtitle(intent.getStringExtra("given_fscode") + " - " + intent.getStringExtra("given_tscode"));

        helper = new AdDisplayHelper();

        // Parsing starts right away; the list stays empty until the task's onPostExecute binds it.
        new TrainListTask().execute();
    }

    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onRestart() {
        super.onRestart();
        helper.showAdIfDue(this.getApplicationContext());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(base));
    }


    public void onResume() {
        // Dismisses any dialog still showing when the screen comes back, before the superclass
        // resumes.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
        super.onResume();
    }

    /**
     * Returns null on success and false only when loadTrains throws something other than a
     * JSONException, which loadTrains handles itself. Malformed JSON therefore still reaches
     * populateList with whatever rows were parsed.
     */
    private class TrainListTask extends AsyncTask<Void, Void, Boolean> {
        private TrainListTask() {
        }

        protected Boolean doInBackground(Void... params) {
            try {
                TrainBwResult.this.loadTrains();
                Log.e("Async", "Started");
            } catch (Exception e) {
                Log.e("Async", "Failed");
                return false;
            }
            return null;

        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result == null) {
                TrainBwResult.this.populateList();
                Log.e("Async", "List updated");
            } else {
                Toast.makeText(TrainBwResult.this, TrainBwResult.this.getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
        }
    }

    class RouteFetchTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Field initialisers read the view field, so it must hold the tapped row's view before the
         * task is constructed. The train number is captured from that row's train_num text at that
         * moment.
         */
        TextView myText = ((TextView) TrainBwResult.this.view.findViewById(R.id.train_num));
        String number = this.myText.getText().toString();

        RouteFetchTask() {
        }

        /**
         * Returns null only when a route body came back and parses as a JSON object.
         */
        protected Boolean doInBackground(Void... params) {
            try {
                List<Pair<String, String>> data = new ArrayList();

                data.add(new Pair("train_num", this.number));
                data.add(new Pair("app_version", "1.0"));
                data.add(new Pair("api_key", ""));

                ApiClient api = new ApiClient();

                String url = TrainBwResult.this.getResources().getString(R.string.route);
                TrainBwResult.this.routeJson = api.request(url, 2, data);
                if (TrainBwResult.this.routeJson != null) {
                    try {
                        // Only checks that the response is valid JSON
                        new JSONObject(TrainBwResult.this.routeJson);
                        return null;
                    } catch (JSONException e) {
                        return false;
                    }

                }
                Log.e("Async", "Started");
                // No route came back, so the buttons are not shown and no screen is started.
                return false;
            } catch (Exception e2) {
                Log.e("Async", "Failed");
                return false;
            }
        }


        protected void onPreExecute() {
            super.onPreExecute();
            // With avail "0", the row's name and chooser are hidden. In every case the spinner
            // appears and the four buttons hide until the task finishes.
            if (TrainBwResult.this.availability.equals("0")) {
                TrainBwResult.this.view.findViewById(R.id.train_name).setVisibility(View.GONE);
                TrainBwResult.this.view.findViewById(R.id.chooser).setVisibility(View.GONE);
            }
            TrainBwResult.this.view.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            TrainBwResult.this.view.findViewById(R.id.button2).setVisibility(View.GONE);
            TrainBwResult.this.view.findViewById(R.id.button3).setVisibility(View.GONE);
            TrainBwResult.this.view.findViewById(R.id.button4).setVisibility(View.GONE);
            TrainBwResult.this.view.findViewById(R.id.button5).setVisibility(View.GONE);

        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Null only comes with a route that parsed, so AvailActivity always gets a
            // "train_json".
            if (result == null && !TrainBwResult.this.availability.equals("0")) {
                TrainBwResult.this.view.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                TrainBwResult.this.view.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                TrainBwResult.this.view.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                TrainBwResult.this.view.findViewById(R.id.button4).setVisibility(View.VISIBLE);
                TrainBwResult.this.view.findViewById(R.id.button5).setVisibility(View.VISIBLE);

                Log.e("Async", "List updated");
            } else if (result == null && TrainBwResult.this.availability.equals("0")) {
                Intent intent = new Intent(TrainBwResult.this.getApplicationContext(), AvailActivity.class);

                Log.d("FROM TO", TrainBwResult.this.fromStation + " " + TrainBwResult.this.toStation);

                intent.putExtra("train_json", TrainBwResult.this.routeJson);
                intent.putExtra("trainBw", true);
                intent.putExtra("selectedFromStn", TrainBwResult.this.fromStation);
                intent.putExtra("selectedToStn", TrainBwResult.this.toStation);
                intent.putExtra("runDays", TrainBwResult.this.runDays);
                TrainBwResult.this.startActivity(intent);


                Log.e("Async", "List updated");
            } else {
                Toast.makeText(TrainBwResult.this, TrainBwResult.this.getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
        }


    }

    /**
     * Runs on the worker thread and only fills trainList; views are touched later in populateList.
     */
    private void loadTrains() {
        this.trainList = new ArrayList();
        Intent intent = getIntent();
        this.availability = intent.getStringExtra("avail");
        String jsonStr = intent.getStringExtra("train_bw_json");

        Log.e("json", jsonStr);
        // A missing extra leaves trainList empty.
        if (jsonStr != null) {
            try {
                // Any missing train field throws a JSONException that ends the loop: rows parsed
                // before it are kept and later ones are dropped. For example, if the third train
                // lacks "dep", the list holds two rows.
                this.trains = new JSONObject(jsonStr).getJSONArray("trains");
                for (int i = 0; i < this.trains.length(); i++) {
                    JSONObject train = this.trains.getJSONObject(i);
                    HashMap<String, String> trains = new HashMap();
                    trains.put("train_num", train.getString("train_num"));
                    try {
                        // For example, " Superfast " is looked up as the string resource
                        // "superfast"; if no such resource exists, the raw type is stored instead.
                        // If "type" itself is missing, the row has no "route" key.
                        trains.put("route", this.lookupString(train.getString("type").trim().toLowerCase()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            trains.put("route", train.getString("type"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    trains.put("train_name", train.getString("train_name"));
                    trains.put("from_stn", train.getString("fsname") + " (" + train.getString("fscode") + ")");
                    trains.put("to_stn", train.getString("tsname") + " (" + train.getString("tscode") + ")");
                    // Labels are built into the values, for example "Runs : " followed by the
                    // server's run_days text.
                    trains.put("run", "Runs : " + train.getString("run_days"));
                    trains.put("dep_time", train.getString("dep"));
                    trains.put("arr_time", train.getString("arr"));
                    trains.put("duration", "Duration  : " + train.getString("duration"));


                    String classes = null;
                    try{
                        classes = train.getString("classes");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // A train without "classes" shows "--".
                    if(classes==null){
                        classes = "--";
                    }


                    trains.put("classes", classes);

                    this.trainList.add(trains);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    private void populateList() {
        ListView list = (ListView) findViewById(R.id.list);
        // Keys and view ids pair by position, for example "from_stn" fills R.id.fscode and "run"
        // fills R.id.runs, so the two arrays must change together.
        ListAdapter adapter = new SimpleAdapter(this, this.trainList, R.layout.single_trn_bw, new String[]{"train_num", "route", "train_name", "from_stn", "to_stn", "run", "dep_time", "arr_time", "duration", "classes"}, new int[]{R.id.train_num, R.id.route, R.id.train_name, R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime, R.id.tstime, R.id.duration, R.id.classes});
        list.setAdapter(adapter);


        list.setOnItemClickListener(new TrainBwResultItemClick(this));
    }

    /**
     * Resolves a string resource by name. getIdentifier returns 0 for an unknown name, and
     * getString(0) then throws Resources.NotFoundException, which loadTrains catches to fall back
     * to the raw type.
     */
    public String lookupString(String passedKey) {
        Resources resources = this.context.getResources();
        return resources.getString(resources.getIdentifier(passedKey, "string", this.context.getPackageName()));
    }

}
