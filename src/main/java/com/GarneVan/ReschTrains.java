/*
 * Lists rescheduled trains: ReschLoadTask posts the request in the background, loadTrains turns
 * each train into a row map, and on the UI thread showTrains binds the rows or an empty message
 * appears. Tapping a row hands control to ReschTrainItemClickListener; LoadTrainsTask then fetches
 * a route for the number in lastResponse, storing the answer in routeJson and trainJson while
 * toggling the buttons in rootView. trainList and trainCount are written off the UI thread and
 * read in onPostExecute after the background step ends.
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

/**
 * Screen listing rescheduled trains, fetched once on creation; a tapped train opens the action
 * dialog through ReschTrainItemClickListener.
 */
public class ReschTrains extends AppCompatActivity {

    ActionBar actionBar;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    NetworkChecker statusPanel;
    View rootView;
    /**
     * lastResponse holds the train number LoadTrainsTask sends; routeJson and trainJson both
     * receive its route answer, null when none came.
     */
    String routeJson, trainJson, lastResponse, lastMessage;
    ListAdapter adapter;

    /**
     * trainCount is the length of the last parsed trains array, left at 0 when no answer came.
     */
    private int trainCount;
    private ArrayList<HashMap<String, String>> trainList;
    private ProgressBarCircularIndeterminate progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resch_trains);

        Answers tracker = Answers.getInstance();
        ContentViewEvent ita = new ContentViewEvent();
        ita.putContentName(ReschTrains.class.getSimpleName());
        ita.putContentType("Activity Visit");
        ita.putContentId(ReschTrains.class.getSimpleName());
        // Logs one content view per creation, named after this class.
        tracker.logContentView(ita);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.RT));
        findViewById(R.id.msg).setVisibility(View.GONE);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.progressBar1);
        // The spinner and the empty message start hidden; ReschLoadTask's onPreExecute shows the
        // spinner.
        progressBar.setVisibility(View.GONE);
        // Started after progressBar is assigned, since onPreExecute shows it.
        new ReschLoadTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // A null result means success, false means failure
    private class ReschLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception from loadTrains, including its wrapped JSON errors, becomes false; the
            // only other result is the null of success.
            try {
                loadTrains();
                return null;
            } catch (Exception e) {
                Log.e("doInBackground", "Failed");
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before the background step runs, so a count from an earlier load cannot carry
            // into this one.
            trainCount = 0;
            TextView messageTextView = (TextView) findViewById(R.id.message);
            messageTextView.setText("Fetching Data...");
            progressBar.setVisibility(View.VISIBLE);
            findViewById(R.id.msg).setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            TextView messageTextView = (TextView) findViewById(R.id.message);
            // Success includes a missing answer: loadTrains then leaves an empty list, so the
            // empty list is bound and the msg view is shown.
            if (success == null) {
                messageTextView.setText("Rescheduled Trains");
                showTrains();
                if (trainCount == 0) {
                    findViewById(R.id.msg).setVisibility(View.VISIBLE);
                }
            } else {
                // On failure showTrains is skipped and the list keeps its previous adapter, if
                // any.
                Toast.makeText(ReschTrains.this, "Something went wrong", Toast.LENGTH_LONG).show();
                messageTextView.setText("Something went wrong");
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    private void loadTrains() {
        // A fresh list on each call, so rows never accumulate across loads; it stays empty when
        // the request answers null.
        trainList = new ArrayList<HashMap<String, String>>();
        try {
            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>("app_version", "1.0"));
            params.add(new Pair<String, String>("api_key", ""));
            // Sent with method code 2, which JsonRequest uses for POST, to the URL in the
            // rescheduled string resource.
            String json = new ApiClient().request(getResources().getString(R.string.rescheduled), 2, params);

            if (json != null) {
                try {
                    JSONArray trains = new JSONObject(json).getJSONArray("trains");
                    // Set before the loop, so if a later item fails to parse the count already
                    // holds the full length even though the task then reports failure.
                    trainCount = trains.length();
                    for (int i = 0; i < trains.length(); i++) {
                        JSONObject c = trains.getJSONObject(i);

                        HashMap<String, String> train = new HashMap<String, String>();
                        train.put("train_num", c.getString("train_num"));
                        // Row values are built for display, e.g. fs_code A and ts_code B give
                        // route A-B, and delay 10 gives Delay : 10.
                        train.put("route", c.getString("fs_code") + "-" + c.getString("ts_code"));
                        train.put("train_name", c.getString("train_name"));
                        train.put("from_stn", c.getString("fs_name"));
                        train.put("to_stn", c.getString("ts_name"));
                        train.put("run", "Dated : " + c.getString("start_date"));
                        train.put("dep_time", "Scheduled : " + c.getString("sch_dep"));
                        train.put("arr_time", "Rescheduled : " + c.getString("resch_dep"));
                        train.put("validity", "Delay : " + c.getString("delay"));

                        trainList.add(train);
                    }
                } catch (JSONException e) {
                    // A parse error is logged as Failure1 and rethrown; the outer catch below
                    // catches that RuntimeException too, logs Failure2 and wraps it again.
                    Log.e("UpdateJson", "Failure1");
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            Log.e("UpdateJson", "Failure2");
            throw new RuntimeException(e);
        }
    }

    private void showTrains() {
        ListView lv = (ListView) findViewById(R.id.list);
        // The nine keys and nine view ids pair by position, so reordering either array moves
        // values into other views; from_stn goes to fscode and to_stn to tscode.
        adapter = new SimpleAdapter(ReschTrains.this, trainList,
                R.layout.single_cancel, new String[]{"train_num", "route", "train_name", "from_stn", "to_stn", "run", "dep_time", "arr_time", "validity"},
                new int[]{R.id.train_num, R.id.route, R.id.train_name, R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime, R.id.tstime, R.id.valid});
        lv.setAdapter(adapter);
        // The listener is set again on each successful load, replacing the previous one.
        lv.setOnItemClickListener(new ReschTrainItemClickListener(this));
    }

    /**
     * Fetches the route of the train shown in rootView for the dialog's buttons; they stay hidden
     * until it succeeds.
     */
    public class LoadTrainsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                // train_num is taken from lastResponse, so that field must hold the tapped train's
                // number before execute.
                params.add(new Pair<String, String>("train_num", lastResponse));
                params.add(new Pair<String, String>("app_version", "1.0"));
                params.add(new Pair<String, String>("api_key", ""));
                routeJson = new ApiClient().request(getResources().getString(R.string.route), 2, params);
                // Both fields are assigned the same answer, null included.
                trainJson = routeJson;
                if (routeJson == null) {
                    return false;
                }
            } catch (Exception e) {
                Log.e("Async", "Failed");
                return false;
            }
            // null is the success value, as in ReschLoadTask.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // rootView must already hold the dialog view, since this runs on the UI thread at
            // execute time and reads it.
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
            if (success == null) {
                rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
            } else {
                // On failure the buttons stay hidden, so the dialog offers no actions for that
                // train.
                Toast.makeText(ReschTrains.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }
}
