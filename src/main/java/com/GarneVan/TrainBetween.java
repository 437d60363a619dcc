/*
 * Lets the user choose a source and a destination station in two autocomplete fields and runs a
 * search for the trains between them. The fields are refilled from the "trainsBw" preferences.
 * Their shared suggestions come from a station file in app storage when that file parses and holds
 * at least 1000 entries, and from the bundled resource array otherwise. TrainSearchTask reads both
 * fields, posts the station codes to the trains_bw URL and stores the response in the activity's
 * responseJson, responseCode and errorMessage fields. Its onPostExecute reads those fields back
 * and opens TrainBwResult on a 200 response or shows the error text.
 */
package com.GarneVan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainBetween extends AppCompatActivity {
    /**
     * Empties the from-station field in place, which also notifies the text watcher that onCreate
     * attaches to it.
     */
    public void clearFscode(View view) {
        this.fromStationView.getText().clear();
    }

    /**
     * Same as clearFscode, but for the destination field and its own watcher.
     */
    public void clearTscode(View view) {
        this.toStationView.getText().clear();
    }

    ActionBar actionBar;
    AutoCompleteTextView fromStationView;
    String fromStationName;
    NetworkChecker searchDialog;
    String toStationName;
    /**
     * Raw body of the latest search response; TrainSearchTask writes it on the worker thread and
     * reads it back in onPostExecute to pass to the results screen.
     */
    String responseJson;
    AutoCompleteTextView toStationView;

    /**
     * Written only after a response parses: 200 and 503 are kept as given, and every other code is
     * stored as 500.
     */
    private int responseCode;
    private String errorMessage;
    private InterstitialAd adLoader;

    SharedPreferences prefs;
    /**
     * Assigned in TrainSearchTask.onPreExecute rather than in onCreate, so onPostExecute can hide
     * it only because onPreExecute has already run.
     */
    private ProgressBarCircularIndeterminate progressBar;

    RotateAnimation rotateAnimation;
    ImageView rotateImage;
    private AdDisplayHelper helper;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_bw);

        // A failed ad load is logged and ignored so the rest of the screen still builds.
        try {
            NativeAdHelper.loadInterstitialAd(this, TrainBetween.this, R.id.fl_adplaceholder);
        } catch (Exception e) {
            Log.d("native-advanced", "Failed to load");
        }

        // Get the Analytics instance
        Answers tracker = Answers.getInstance();

        // Build and send an Event.
        ContentViewEvent event = new ContentViewEvent();
        event.putContentName(TrainBetween.class.getSimpleName());
        event.putContentType("Activity Visit");
        event.putContentId(TrainBetween.class.getSimpleName());
        tracker.logContentView(event);

        this.actionBar = getSupportActionBar();
        this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        this.actionBar.setHomeButtonEnabled(true);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setTitle(getResources().getString(R.string.TBS));
        this.fromStationView = (AutoCompleteTextView) findViewById(R.id.fscode);
        this.toStationView = (AutoCompleteTextView) findViewById(R.id.tscode);
        // Starts hidden; the search task shows it while a request is running.
        View progressBar = findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        // Private store that keeps the last stations under "fromkey" and "tokey"; this method only
        // reads it.
        this.prefs = getSharedPreferences("trainsBw", Context.MODE_PRIVATE);

        helper = new AdDisplayHelper();
        this.adLoader = helper.createInterstitialAd(this.getApplicationContext());

        // Each field is restored on its own, so a saved source can come back without a saved
        // destination.
        if (this.prefs.contains("fromkey")) {
            this.fromStationView.setText(this.prefs.getString("fromkey", ""));
        }
        if (this.prefs.contains("tokey")) {
            this.toStationView.setText(this.prefs.getString("tokey", ""));
        }
        this.rotateImage = (ImageView) findViewById(R.id.rotate);
        // Spins the swap image ten full turns (3600 degrees) once in 400 ms, pivoting on its own
        // centre (type 1 with 0.5 on both axes).
        this.rotateAnimation = new RotateAnimation(0.0f, 3600.0f, 1, 0.5f, 1, 0.5f);
        this.rotateAnimation.setDuration(400);
        this.rotateAnimation.setRepeatCount(0);
        this.rotateImage.startAnimation(this.rotateAnimation);

        // Each watcher is handed the activity so it can act on the matching field's changes.
        this.fromStationView.addTextChangedListener(new TrainBetweenFromWatcher(this));
        this.toStationView.addTextChangedListener(new TrainBetweenToWatcher(this));

        // A valid station file in app-private storage replaces the bundled resource array as the
        // suggestion source.
        File stationList = new File(getFilesDir(), "stationList");
        String [] content_station = getResources().getStringArray(R.array.list_of_stations);

        if (stationList.exists()) {
            Log.d("BOBO", "YOYO");
            // Lines are joined with no separator before parsing, so the whole text must form a
            // single JSON array.
            String result = "";
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(stationList);
                bufferedReader = new BufferedReader(fileReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result = result + line;
                }

                JSONArray station_array = new JSONArray(result.trim());
                // The array replaces the bundled one only once every entry has parsed, so a
                // JSONException partway keeps the bundled list.
                String [] stored_station = new String[station_array.length()];
                for (int i=0;i < station_array.length(); i++){
                    // Each entry is an array of at least two strings. For example, ["ABC", "Some
                    // Station"] becomes "Some Station - ABC", which is the form TrainSearchTask
                    // later splits on "-" to get the code back.
                    JSONArray entry = station_array.getJSONArray(i);
                    String stn_info = entry.getString(1) +" - "+ entry.getString(0);
                    stored_station[i] = stn_info;
                    Log.d("STATIONS",stored_station[i]);
                }
                content_station = stored_station;
            }catch(IOException ioe) {
                ioe.printStackTrace();
            } catch (JSONException jsone) {
                jsone.printStackTrace();
            }finally {
                // Both readers are closed even after a parse failure; a failed close is only
                // logged.
                try{
                    if(bufferedReader != null)
                        bufferedReader.close();
                    if(fileReader != null)
                        fileReader.close();
                }catch (IOException ioe){
                    ioe.printStackTrace();
                }
            }
        }

        // Use the bundled list when the stored one is too short
        if (content_station.length < 1000){
            // This check also applies to a stored array that parsed without error. For example,
            // 800 parsed entries is below 1000, so the bundled list is loaded again.
            content_station = getResources().getStringArray(R.array.list_of_stations);
        }

        // Both fields share one adapter, so they offer the same suggestions.
        ArrayAdapter<String> stationArrayAdapter = new ArrayAdapter<String>(this, 17367050, content_station);
        this.fromStationView.setAdapter(stationArrayAdapter);
        this.toStationView.setAdapter(stationArrayAdapter);
        // Tapping the spinning image is handled by the swap listener; the Get button starts the
        // search through the search listener.
        this.rotateImage.setOnClickListener(new TrainBetweenSwapListener(this));
        ((Button) findViewById(R.id.btnGet)).setOnClickListener(new TrainBetweenSearchListener(this));

    }

    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();


    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the native ad view if the layout holds one; any error is swallowed so
        // super.onDestroy still runs.
        try {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) findViewById(R.id.unified_native_ad);
            if (adView != null)
                adView.destroy();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    public void onRestart() {
        super.onRestart();
        // helper is set in onCreate, and onRestart only follows a stop of an already-created
        // activity, so it is never null here.
        helper.showAdIfDue(this.getApplicationContext());

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's home (up) item finishes the screen.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached, so every resource and string this
        // activity looks up goes through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(base));
    }

    /**
     * Runs one search and returns one of three values: null means a response arrived and parsed,
     * with the outcome in responseCode; false means there was no usable response; true is never
     * returned.
     */
    class TrainSearchTask extends AsyncTask<Void, Void, Boolean> {
        String fromText = null;
        String fromCode = null;
        /**
         * These initialisers run when the task is constructed, on the creating thread, so the
         * launching intent's "avail" value and the message view are captured before the background
         * work starts.
         */
        Intent intent = TrainBetween.this.getIntent();
        String availability = intent.getStringExtra("avail");
        TextView messageView = (TextView) TrainBetween.this.findViewById(R.id.message);
        String serverStatus = null;
        String toText = null;
        String toCode = null;

        protected Boolean doInBackground(Void... params) {
            try {
                // Cleared first so that a failed request cannot leave the previous search's body
                // for onPostExecute.
                TrainBetween.this.responseJson = null;

                this.fromText = TrainBetween.this.fromStationView.getText().toString();
                this.toText = TrainBetween.this.toStationView.getText().toString();

                this.serverStatus = " NTES Server is ";

                // Text picked from the suggestions looks like "Some Station - ABC"; the piece
                // after the first "-" is trimmed to "ABC".
                if (this.fromText.contains("-")) {
                    this.fromCode = this.fromText.split("-")[1].trim();
                } else {
                    // Free text without "-" is sent as the code itself.
                    this.fromCode = this.fromText.trim();
                }
                if (this.toText.contains("-")) {
                    this.toCode = this.toText.split("-")[1].trim();
                } else {
                    this.toCode = this.toText.trim();
                }
                Log.d("givenfscode giventscode", this.fromText + " " + this.toText);
                Log.d("fs ts", this.fromCode + " " + this.toCode);

                // The request parameters are the two station codes plus fixed app_version and
                // api_key fields.
                List<Pair<String, String>> data = new ArrayList();

                data.add(new Pair("fscode", this.fromCode));
                data.add(new Pair("tscode", this.toCode));
                data.add(new Pair("app_version", "1.0"));
                data.add(new Pair("api_key", ""));
                Log.d("request!", "starting");
                ApiClient api = new ApiClient();

                String url = TrainBetween.this.getResources().getString(R.string.trains_bw);
                TrainBetween.this.responseJson = api.request(url, 2, data);
                Log.d("train_bw_json!", TrainBetween.this.responseJson);
                if (TrainBetween.this.responseJson != null) {
                    try {
                        // For example, a response_code of 404 stores 500 and the err_503 resource
                        // text, while a 503 keeps the server's own "error" text. A missing
                        // response_code, or a missing error field on a 503, throws JSONException
                        // and makes the task return false.
                        JSONObject result = new JSONObject(TrainBetween.this.responseJson);
                        int response_code = result.getInt("response_code");

                        if (response_code == 200) {
                            TrainBetween.this.responseCode = response_code;
                        } else if (response_code == 503) {
                            TrainBetween.this.responseCode = response_code;
                            TrainBetween.this.errorMessage = result.getString("error");
                        } else {
                            TrainBetween.this.responseCode = 500;
                            TrainBetween.this.errorMessage = TrainBetween.this.getResources().getString(R.string.err_503);
                        }

                        Log.e("Response code",Integer.toString(response_code));

                    } catch (JSONException e) {
                        return false;
                    }
                }
                // A null response is a failure, so a stale responseCode is never shown.
                return TrainBetween.this.responseJson == null ? false : null;
            } catch (Exception e2) {
                Log.e("Async", "Failed");
                return false;
            }
        }

        /**
         * Runs on the UI thread before the request. It disables the Get button so repeated taps
         * start no second search, clears the old message and shows the spinner.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            TrainBetween.this.findViewById(R.id.btnGet).setClickable(false);
            ((TextView) TrainBetween.this.findViewById(R.id.message)).setText("");

            TrainBetween.this.progressBar = (ProgressBarCircularIndeterminate) TrainBetween.this.findViewById(R.id.progressBar1);
            TrainBetween.this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the message view on every path. With a null result it branches on responseCode,
         * and in all cases the spinner is hidden and the button is re-enabled at the end.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            TrainBetween.this.findViewById(R.id.message).setVisibility(View.VISIBLE);
            if (result == null) {
                if (responseCode == 200) {
                    messageView.setText("");
                    // Sends the raw response, the codes that were actually requested and the
                    // received "avail" value; TrainBwResult reads these keys by name.
                    Intent intent = new Intent(TrainBetween.this.getApplicationContext(), TrainBwResult.class);
                    intent.putExtra("avail", this.availability);
                    intent.putExtra("train_bw_json", TrainBetween.this.responseJson);
                    intent.putExtra("given_fscode", this.fromCode);
                    intent.putExtra("given_tscode", this.toCode);

                    if (responseJson != null)
                        Log.e("train_bw_json ", responseJson);
                    if (availability != null)
                        Log.e("avail ", availability);
                    Log.d("FROM TO", this.fromCode + " " + this.toCode);
                    TrainBetween.this.startActivity(intent);
                } else if (responseCode == 503) {
                    messageView.setText(errorMessage);
                } else {
                    messageView.setText(errorMessage);
                }
            } else {
                Toast.makeText(TrainBetween.this, TrainBetween.this.getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async", "List not updated");
            }
            TrainBetween.this.progressBar.setVisibility(View.GONE);
            TrainBetween.this.findViewById(R.id.btnGet).setClickable(true);

        }
    }
}
