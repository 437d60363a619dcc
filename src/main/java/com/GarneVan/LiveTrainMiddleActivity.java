/*
 * Lists the stations on a train's route, read from the "train_json" intent extra, with item clicks
 * going to MiddleStationItemClick. onCreate logs the visit, sets up the action bar and list, then
 * calls loadStations. On a 200 response loadStations records the train number, name and routeArray
 * and fills the list. A non-200 code, malformed JSON and a missing extra each show a
 * non-cancelable dialog with its own accept listener class.
 */
package com.GarneVan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gc.materialdesign.widgets.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrainMiddleActivity extends AppCompatActivity {

    private Context context;
    ActionBar actionBar;
    ListView stationList;
    /**
     * Holds one entry per route stop, in route order, so list position n matches routeArray entry
     * n.
     */
    List<String> stationNames;
    JSONArray routeArray;
    String trainName;
    String trainNumber;

    @Override
    protected void attachBaseContext(Context ctx) {
        // Wraps the base context with LocaleContextWrapper.wrapWithLocale before the activity uses
        // it.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(ctx));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_train_middle_activity);

        context = this;

        Answers t = Answers.getInstance();
        ContentViewEvent trackIt = new ContentViewEvent();
        trackIt.putContentName(LiveTrainMiddleActivity.class.getSimpleName());
        trackIt.putContentType("Activity Visit");
        trackIt.putContentId(LiveTrainMiddleActivity.class.getSimpleName());
        t.logContentView(trackIt);

        //ActionBar for first-page change colour and home
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.middle_activity_header));

        stationList = (ListView) findViewById(R.id.list_of_stations);
        // The listener is attached before any adapter exists, so clicks can only happen once
        // loadStations has filled the list.
        stationList.setOnItemClickListener(new MiddleStationItemClick(this));


        loadStations();

    }

    /**
     * Builds stationNames anew each call and sets the subtitle to "number name" from the JSON.
     */
    private void loadStations() {
        stationNames = new ArrayList<String>();
        Intent starterIntent = getIntent();
        String trainJson = starterIntent.getStringExtra("train_json");
        if (trainJson != null) {
            try {
                String trainType;
                JSONObject trainJsonObject = new JSONObject(trainJson);
                // A missing "response_code" throws JSONException and lands in the catch block
                // below.
                int responseCode = trainJsonObject.getInt("response_code");
                Log.e("Response code", Integer.toString(responseCode));
                if (responseCode == 200) {
                    trainNumber = trainJsonObject.getString("train_num");
                    trainName = trainJsonObject.getString("train_name");
                    actionBar.setTitle(getResources().getString(R.string.middle_activity_header));
                    actionBar.setSubtitle(trainNumber + " " + trainName);
                    trainType = trainJsonObject.getString("type");

                    routeArray = trainJsonObject.getJSONArray("route");
                    List<Map<String, String>> trainData = new ArrayList();
                    for (int i = 0; i < routeArray.length(); i++) {
                        JSONObject routeItem = routeArray.getJSONObject(i);
                        String stn_name = routeItem.getString("stn_name");
                        String stn_code = routeItem.getString("stn_code");
                        // Each row reads as "Name (CODE)".
                        String stn_name_full = stn_name + " " + "(" + stn_code + ")";
                        stationNames.add(stn_name_full);
                    }
                    // Binds each string to R.id.textView inside the middle_train_listview_element
                    // layout.
                    ArrayAdapter<String> arrayAdapter =
                            new ArrayAdapter<String>(
                                    this,
                                    R.layout.middle_train_listview_element,
                                    R.id.textView,
                                    stationNames);
                    stationList.setAdapter(arrayAdapter);
                } else {
                    // Non-200 code: the dialog cannot be cancelled, so only its accept button,
                    // handled by MiddleFinishClickA, dismisses it.
                    Dialog dialog = new Dialog(context, "Attention", getResources().getString(R.string.err_unexpected));
                    dialog.setOnAcceptButtonClickListener(new MiddleFinishClickA(this));
                    dialog.setCancelable(false);
                    dialog.show();
                    Log.e("JSON Data", "Didn't receive any data from server!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed or incomplete JSON gets the same dialog, handled by
                // MiddleFinishClickB.
                Dialog dialog = new Dialog(context, "Attention", getResources().getString(R.string.err_unexpected));
                dialog.setOnAcceptButtonClickListener(new MiddleFinishClickB(this));
                dialog.setCancelable(false);
                dialog.show();
                Log.e("JSON Data", "Didn't receive any data from server!");
            }
        }else{
            // No "train_json" extra at all gets the same dialog, handled by MiddleFinishClickC.
            Dialog dialog = new Dialog(context, "Attention", getResources().getString(R.string.err_unexpected));
            dialog.setOnAcceptButtonClickListener(new MiddleFinishClickC(this));
            dialog.setCancelable(false);
            dialog.show();
            Log.e("JSON Data", "Didn't receive any data from server!");
        }

    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key finishes the activity, and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
