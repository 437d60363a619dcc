/*
 * Renders a train schedule from the JSON string in the train_json extra, without fetching anything
 * itself. onCreate sets up the action bar and calls loadSchedule, which branches on response_code
 * either to fill the header through ScheduleViewUpdater and the list through a SimpleAdapter, or
 * to run a message runnable. The live status button is wired afterwards to
 * ScheduleSearchClickListener.
 */
package com.GarneVan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the schedule in the train JSON passed in: number, name and one row per route station.
 * Its button opens the live status of the same train.
 */
public class ScheduleActivity extends AppCompatActivity {

    ActionBar actionBar;
    NetworkChecker statusPanel;

    @Override
    protected void attachBaseContext(Context ctx) {
        // Resources for this screen resolve through the context LocaleContextWrapper returns.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(ctx));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_layout);

        Answers t = Answers.getInstance();
        ContentViewEvent trackIt = new ContentViewEvent();
        trackIt.putContentName(ScheduleActivity.class.getSimpleName());
        trackIt.putContentType("Activity Visit");
        trackIt.putContentId(ScheduleActivity.class.getSimpleName());
        // Logs one content view per creation, named after this class.
        t.logContentView(trackIt);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.train_schedule));

        // loadSchedule runs synchronously here on the UI thread, before the live status button
        // gets its listener.
        loadSchedule();

        findViewById(R.id.live_status).setOnClickListener(new ScheduleSearchClickListener(this));
    }

    /**
     * Code 200 fills the views and the route list; codes 1, 503 and any other show their message
     * in the train number view.
     */
    private void loadSchedule() {
        Intent intent = getIntent();
        // A missing extra gives null and only a log line; the views keep their layout contents.
        String trainJson = intent.getStringExtra("train_json");
        if (trainJson != null) {
            try {
                JSONObject jsonObj = new JSONObject(trainJson);
                // getInt throws if response_code is missing or not a number; the catch below then
                // prints it and nothing is shown.
                int responseCode = jsonObj.getInt("response_code");
                Log.e("Response code", Integer.toString(responseCode));
                if (responseCode == 200) {
                    JSONArray routeArray = jsonObj.getJSONArray("route");
                    List<Map<String, String>> routeData = new ArrayList<Map<String, String>>();
                    // One missing key in any route item throws out of the loop, so no adapter is
                    // set and the header runnable never runs.
                    for (int i = 0; i < routeArray.length(); i++) {
                        JSONObject routeItem = routeArray.getJSONObject(i);
                        Map<String, String> routeItemMap = new HashMap<String, String>();
                        // Each row's name joins name and code, e.g. stn_name Central and stn_code
                        // CTL give Central (CTL).
                        routeItemMap.put("name", routeItem.getString("stn_name") + " (" + routeItem.getString("stn_code") + ")");
                        routeItemMap.put("arrival_time", routeItem.getString("arrival_time"));
                        routeItemMap.put("departure_time", routeItem.getString("departure_time"));
                        routeItemMap.put("day", routeItem.getString("day"));
                        routeItemMap.put("distance", routeItem.getString("distance"));
                        routeData.add(routeItemMap);
                    }
                    // Called from onCreate, runOnUiThread runs the updater at once, so the header
                    // is filled before the list is bound.
                    runOnUiThread(new ScheduleViewUpdater(this, jsonObj.getString("train_num"), trainJson, jsonObj.getString("train_name")));

                    ListView list = (ListView) findViewById(R.id.list);
                    // Keys and ids pair by position; the day value lands in the view with id
                    // duration.
                    list.setAdapter(new SimpleAdapter(this, routeData, R.layout.single_schedule,
                            new String[]{"name", "arrival_time", "departure_time", "day", "distance"},
                            new int[]{R.id.stn_name, R.id.arr_time, R.id.dep_time, R.id.duration, R.id.distance}));
                } else if (responseCode == 1) {
                    // Code 1 carries its own text in msg, while 503 and any other code use fixed
                    // runnables with no server text.
                    runOnUiThread(new ShowMessageTask(this, jsonObj.getString("msg")));
                } else if (responseCode == 503) {
                    runOnUiThread(new ShowInvalidTrainRunnable(this));
                } else {
                    runOnUiThread(new ShowErrorRunnable(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("JSON Data", "Didn't receive any data from server!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
