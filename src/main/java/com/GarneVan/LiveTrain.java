/*
 * Shows the live status of one train at a chosen station for yesterday, today or tomorrow, next to
 * the train's full route schedule. onCreate reads the train, station and route JSON from the
 * starting intent, builds three day tabs with today selected, fills the route list and starts a
 * FetchSpotTask. The task runs fetchSpotData off the UI thread, which asks either the remote API
 * or local data (chosen by a shared preference) about the selected tab's day. It stores the items,
 * message and status code in three maps keyed by tab index, and onPostExecute then calls
 * showResults to draw that tab's entry. The reload menu item starts another fetch, and tab changes
 * are handed to LiveTrainTabListener.
 */
package com.GarneVan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gc.materialdesign.widgets.Dialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrain extends AppCompatActivity {

    Context context;
    private String trainName, stationCode, trainNumber, trainJson, stationName;
    /**
     * Keyed by tab index (0 yesterday, 1 today, 2 tomorrow, the same mapping getDayType uses);
     * fetchSpotData writes it and showResults reads it, and a tab with no stored entry is drawn as
     * an empty list.
     */
    Map<Integer, List<StatusItem>> trainsByTab;
    private Map<Integer, String> messagesByTab;
    /**
     * Filled in step with the two maps above, so a tab that has a message always has a status code
     * as well; 500 stays stored when no usable response arrived.
     */
    private Map<Integer, Integer> statusCodesByTab;
    TabLayout tabLayout;
    /**
     * Starts at 1 so the first fetch asks about today, the tab onCreate selects.
     */
    int selectedTab = 1;
    ActionBar actionBar;
    private ProgressBar progressBar;
    NetworkChecker networkChecker;
    private AdView adView;
    /**
     * Uses the English locale so format always gives short English day names such as "Mon", which
     * are the only forms localizeDay matches.
     */
    private static SimpleDateFormat dayFormat;

    @Override
    protected void attachBaseContext(Context ctx) {
        // Wraps the base context with LocaleContextWrapper.wrapWithLocale before the activity uses
        // it, so later resource lookups go through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(ctx));
    }

    static {
        dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
    }

    /**
     * Maps the tab index to the day code sent with the request: 0 gives "YS", 1 gives "TD", and
     * any other value gives "TM".
     */
    private String getDayType() {
        String kind;
        if (selectedTab == 0) {
            kind = "YS";
        } else if (selectedTab == 1) {
            kind = "TD";
        } else {
            kind = "TM";
        }
        return kind;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot_layout_new);
        context = this;

        Intent starterIntent = getIntent();
        trainName = starterIntent.getStringExtra("train_name");
        trainNumber = starterIntent.getStringExtra("train_num");
        trainJson = starterIntent.getStringExtra("train_json");


        stationCode = starterIntent.getStringExtra("station_chosen");
        stationName = starterIntent.getStringExtra("station_chosen_name");
        String instructionText = getResources().getString(R.string.day_instruction);
        // Replaces every literal "station" in the instruction text with the chosen station name.
        instructionText = instructionText.replace("station", stationName);
        ((TextView) findViewById(R.id.day_instruction)).setText(instructionText);

        trainsByTab = new HashMap<Integer, List<StatusItem>>();
        messagesByTab = new HashMap<Integer, String>();
        statusCodesByTab = new HashMap<Integer, Integer>();




        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        TabLayout.Tab yesterdayStatus = tabLayout.newTab();
        String yesterDayName = getResources().getString(R.string.YS);
        // The tab label is the R.string.YS text, a newline, then yesterday's localized short day
        // name.
        String dayNameTranslated = localizeDay(dayFormat.format(getYesterdayDate()));

        yesterDayName += "\n" + dayNameTranslated;
        yesterdayStatus.setText(yesterDayName);
        tabLayout.addTab(yesterdayStatus);

        TabLayout.Tab todayStatus = tabLayout.newTab();
        String todayName = getResources().getString(R.string.TD);
        dayNameTranslated = localizeDay(dayFormat.format(new Date()));

        todayName += "\n" + dayNameTranslated;
        todayStatus.setText(todayName);
        tabLayout.addTab(todayStatus);

        TabLayout.Tab tomorrowStatus = tabLayout.newTab();
        String tomorrowName = getResources().getString(R.string.TM);
        dayNameTranslated = localizeDay(dayFormat.format(getTomorrowDate()));

        tomorrowName += "\n" + dayNameTranslated;
        tomorrowStatus.setText(tomorrowName);
        tabLayout.addTab(tomorrowStatus);

        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

        // The tab is selected before the listener is added below, so the listener is not told
        // about this first selection; the first fetch is started directly further down.
        TabLayout.Tab currentTab = tabLayout.getTabAt(1);
        currentTab.select();


        tabLayout.addOnTabSelectedListener(new LiveTrainTabListener(this));


        // Logs an Answers content-view event naming this activity.
        Answers t = Answers.getInstance();
        ContentViewEvent trackIt = new ContentViewEvent();
        trackIt.putContentName(LiveTrain.class.getSimpleName());
        trackIt.putContentType("Activity Visit");
        trackIt.putContentId(LiveTrain.class.getSimpleName());
        t.logContentView(trackIt);


        //ActionBar for first-page change colour and home
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.app_name));


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        networkChecker = new NetworkChecker(getApplicationContext());
        // A missing connection only shows a toast; the fetch below still starts.
        if (!networkChecker.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_no_internet), Toast.LENGTH_LONG).show();
        }

        // Stays hidden until FetchSpotTask.onPreExecute shows it.
        findViewById(R.id.progressBar1).setVisibility(View.GONE);


        // The context is the task's only parameter; doInBackground reads it as arg0[0].
        new FetchSpotTask().execute(new Context[]{context});

        // Runs on the UI thread while the status fetch is still going, and does not depend on it.
        populateRouteList();


    }

    /**
     * Turns each entry of trainJson's "route" array into one row map for SimpleAdapter. Any
     * exception, such as a missing key or unparseable JSON, is swallowed and leaves list2 without
     * an adapter.
     */
    private void populateRouteList() {
        try {
            JSONObject trainJsonObject = new JSONObject(trainJson);
            JSONArray routeArray = trainJsonObject.getJSONArray("route");

            List<Map<String, String>> trainData = new ArrayList();

            // The first stop's code is put into every row as "origin"; an empty route throws here
            // and is caught below, so no list is shown.
            String dest_name = routeArray.getJSONObject(0).getString("stn_code");

            for (int i = 0; i < routeArray.length(); i++) {
                JSONObject routeItem = routeArray.getJSONObject(i);
                String stn_name = routeItem.getString("stn_name");
                // Removes "Junction" from the name, so "Foo Junction" with code FOO shows as "Foo
                // (FOO)".
                stn_name = stn_name.replace("Junction", "");
                String stn_code = routeItem.getString("stn_code");
                String arrival_time = routeItem.getString("arrival_time");
                String departure_time = routeItem.getString("departure_time");
                String duration = routeItem.getString("day");
                String distance = routeItem.getString("distance");
                String stn_name_full = stn_name + " " + "(" + stn_code + ")";


                Map<String, String> routeItemMap = new HashMap();
                routeItemMap.put("origin", dest_name);
                routeItemMap.put("name", stn_name_full);
                routeItemMap.put("code", stn_code);
                routeItemMap.put("arrival_time", arrival_time);
                routeItemMap.put("departure_time", departure_time);
                routeItemMap.put("day", duration);
                routeItemMap.put("distance", distance);

                trainData.add(routeItemMap);
            }

            ListView list2 = (ListView) findViewById(R.id.list2);

            // The key array and the view id array pair by position: "name" goes to stn_name, "day"
            // to duration, "origin" to origin, and so on.
            SimpleAdapter ad = new SimpleAdapter(this, trainData, R.layout.single_schedule,
                    new String[]{"name", "arrival_time", "departure_time", "day", "distance", "origin"},
                    new int[]{R.id.stn_name, R.id.arr_time, R.id.dep_time, R.id.duration, R.id.distance, R.id.origin});
            list2.setAdapter(ad);

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.live_train, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The ad view's destroy, pause and resume calls follow the activity's lifecycle.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key finishes the activity, and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.reload:
                // Fetches again for whichever tab is selected now, replacing that tab's map
                // entries.
                new FetchSpotTask().execute(new Context[]{context});
                return true;
            case R.id.food:
                Intent intent = new Intent(getApplicationContext(), UrlWebView.class);
                // The train number is appended as the train_no query value.
                intent.putExtra("URL", "http://omitra.in/Services/FoodOnPnr.html?p_name=PartnerName&p_token=YOUR_PARTNER_TOKEN&p_source=Web&train_no=" + trainNumber);
                intent.putExtra("title", "Order Food in Train");
                intent.putExtra("foodUrl", true);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    private String localizeDay(String originalDay) {
        // Compares case-insensitively against the English short names; anything else comes back
        // unchanged.
        if (originalDay.toLowerCase().equals("mon")) {
            return getResources().getString(R.string.mon);
        } else if (originalDay.toLowerCase().equals("tue")) {
            return getResources().getString(R.string.tue);
        } else if (originalDay.toLowerCase().equals("wed")) {
            return getResources().getString(R.string.wed);
        } else if (originalDay.toLowerCase().equals("thu")) {
            return getResources().getString(R.string.thu);
        } else if (originalDay.toLowerCase().equals("fri")) {
            return getResources().getString(R.string.fri);
        } else if (originalDay.toLowerCase().equals("sat")) {
            return getResources().getString(R.string.sat);
        } else if (originalDay.toLowerCase().equals("sun")) {
            return getResources().getString(R.string.sun);
        } else {
            return originalDay;
        }
    }

    private Date getYesterdayDate() {
        Calendar now = Calendar.getInstance(Locale.ENGLISH);
        // Calendar.add handles month and year rollover, so the first of a month gives the last day
        // of the previous month.
        now.add(Calendar.DATE, -1);
        Date yesterday = now.getTime();
        return yesterday;
    }

    private Date getTomorrowDate() {
        Calendar now = Calendar.getInstance(Locale.ENGLISH);
        // Same as above, one day forward.
        now.add(Calendar.DATE, 1);
        Date tomorrow = now.getTime();
        return tomorrow;
    }

    /**
     * Draws the stored result for selectedTab. Code 999 opens a non-cancelable dialog whose accept
     * button goes to LiveTrainWebClick. Code 200 and every other code show the message text. A tab
     * with no message shows err_unexpected.
     */
    final void showResults() {
        TextView messageTextView = (TextView) findViewById(R.id.message);
        if (messagesByTab.get(selectedTab) != null) {
            // The status code is unboxed here; it is safe only because fetchSpotData always stores
            // a code alongside each message.
            if (statusCodesByTab.get(selectedTab) == 200) {
                messageTextView.setText(messagesByTab.get(selectedTab));
            } else if (statusCodesByTab.get(selectedTab) == 999) {
                Dialog dialog = new Dialog(context, "Attention", messagesByTab.get(selectedTab));
                dialog.setOnAcceptButtonClickListener(new LiveTrainWebClick(this));
                dialog.setCancelable(false);
                dialog.show();
            } else {
                messageTextView.setText(messagesByTab.get(selectedTab));
            }
        } else {
            messageTextView.setText(getResources().getString(R.string.err_unexpected));
        }
        ListView list = (ListView) findViewById(R.id.list);
        // A tab that has never been fetched gets an empty adapter, so old rows from another tab
        // are cleared.
        if (trainsByTab.get(selectedTab) != null) {
            TrainStatusAdapter ad = new TrainStatusAdapter(context, R.layout.single_train_new, trainsByTab.get(selectedTab));
            list.setAdapter(ad);
        } else {
            TrainStatusAdapter ad = new TrainStatusAdapter(context, R.layout.single_train_new, new ArrayList<StatusItem>());
            list.setAdapter(ad);
        }

        // Item clicks go to LiveTrainItemNoOp.
        list.setOnItemClickListener(new LiveTrainItemNoOp(this));
    }

    /**
     * Starts from defaults (no items, err_503 text, code 500) and replaces them only from a
     * parseable response. It runs on the background thread and writes its results under
     * selectedTab as it stands at the end of the call.
     */
    private void fetchSpotData(Context context) {
        List<StatusItem> trains = new ArrayList<StatusItem>();
        String messageText = getResources().getString(R.string.err_503);
        int statusCode = 500;
        List<Pair<String, String>> params = new ArrayList();
        params.add(new Pair("train_num", trainNumber));
        params.add(new Pair("day_type", getDayType()));
        // The station code is upper-cased for both the remote request and the local lookup.
        params.add(new Pair("stn_code", stationCode.toUpperCase()));
        params.add(new Pair("app_version", "1.0"));
        params.add(new Pair("api_key", ""));

        Log.d("LiveTrain Request", "starting");

        ApiClient client = new ApiClient();
        String response = null;
        String endPoint = getResources().getString(R.string.get_spot);

        // False - server, true - local
        SharedPreferences sharedPreferences = context.getSharedPreferences("your_prefs", Activity.MODE_PRIVATE);
        Boolean usesLocal = sharedPreferences.getBoolean("localOrRemote", false);
        if (usesLocal) {
            try {
                // Waits 2500 ms before reading local data; an interruption is ignored.
                Thread.sleep(2500);
            } catch (Exception e) {

            }
            Log.d("Timeout", "Finish");

            response = LocalStationData.getSpotJson(trainNumber, stationCode.toUpperCase(), getDayType(), context);
        } else
            response = client.request(endPoint, 2, params);


        Log.d("spot_json!", "" + response);
        JSONObject trainJsonObject;

        try {
            // A null response keeps the defaults: err_503 text and code 500.
            if (response != null) {
                trainJsonObject = new JSONObject(response);
                int responseCode = trainJsonObject.getInt("response_code");
                // Each "status" element becomes a StatusItem, with the color defaulting to
                // "#000000". The message becomes "name -- code" only if at least one item exists,
                // so an empty array shows err_503 text with code 200.
                if (responseCode == 200) {
                    JSONArray trainData = trainJsonObject.getJSONArray("status");
                    for (int i = 0; i < trainData.length(); i++) {
                        JSONObject dataItem = trainData.getJSONObject(i);
                        String key = dataItem.getString("key");
                        String value = dataItem.getString("value");
                        String color = "#000000";
                        if (dataItem.has("color")) {
                            color = dataItem.getString("color");
                        }
                        trains.add(new StatusItem(key, value, color));
                        messageText = trainName + " -- " + stationCode;

                    }
                    statusCode = responseCode;

                } else if (responseCode == 503) {
                    messageText = trainJsonObject.getString("error");
                    statusCode = responseCode;
                } else if (responseCode == 999) {
                    messageText = trainJsonObject.getString("error");
                    statusCode = responseCode;
                } else {
                    messageText = getResources().getString(R.string.err_503);
                }

            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            messageText = getResources().getString(R.string.err_unexpected);
        }
        // All three maps are written together, which is what showResults relies on.
        trainsByTab.put(selectedTab, trains);
        messagesByTab.put(selectedTab, messageText);
        statusCodesByTab.put(selectedTab, statusCode);
    }

    /*
     * For background thread
     */
    class FetchSpotTask extends AsyncTask<Context, Void, Boolean> {


        /**
         * Looked up when the task is constructed, which happens on the UI thread in both places
         * the task is started.
         */
        TextView messageTextView = (TextView) findViewById(R.id.message);


        /**
         * Hides the list, shows an indeterminate progress bar and disables the three tab views.
         * Child 0 of the TabLayout is the tab strip, and its children 0 to 2 are the tabs added in
         * onCreate, so selectedTab cannot change through a tap while the fetch runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            messageTextView.setText(getResources().getString(R.string.fetching_data));

            findViewById(R.id.list).setVisibility(View.GONE);

            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            tabLayout.setClickable(false);
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            tabStrip.getChildAt(0).setClickable(false);
            tabStrip.getChildAt(0).setEnabled(false);
            tabStrip.getChildAt(1).setClickable(false);
            tabStrip.getChildAt(1).setEnabled(false);
            tabStrip.getChildAt(2).setClickable(false);
            tabStrip.getChildAt(2).setEnabled(false);
        }

        /*
         * What to do during the background task
         */
        @Override
        protected Boolean doInBackground(final Context... arg0) {
            // Returns null on success and false when fetchSpotData throws; onPostExecute treats
            // null as success.
            try {
                fetchSpotData(arg0[0]);
                Log.e("Async", "Started");
            } catch (Exception e1) {
                Log.e("Async", "Failed");
                return false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            findViewById(R.id.list).setVisibility(View.VISIBLE);
            // On failure, only the error text and a toast are shown, and the maps are not redrawn.
            if (success == null) {
            /* works on UI thread */
                showResults();
                Log.e("Async", "List updated");
            } else {
                messageTextView.setText(getResources().getString(R.string.err_unexpected));
                Toast.makeText(context, getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
            // Hides the progress bar and re-enables the same three tab views that onPreExecute
            // disabled.
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
            tabLayout.setClickable(true);
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            tabStrip.getChildAt(0).setClickable(true);
            tabStrip.getChildAt(0).setEnabled(true);
            tabStrip.getChildAt(1).setClickable(true);
            tabStrip.getChildAt(1).setEnabled(true);
            tabStrip.getChildAt(2).setClickable(true);
            tabStrip.getChildAt(2).setEnabled(true);
        }
    }
}
