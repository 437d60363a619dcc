/*
 * Lets the user pick a station, fetches the trains that stop there, and lists them. Station
 * suggestions come from a stored JSON file or from a bundled string array. A StationFetchTask
 * calls loadStationTrains on a worker thread, which builds a station code from the typed text and
 * then parses either local data or a remote reply. It leaves its outcome in the trains,
 * responseCode and errorMessage fields, and onPostExecute reads them to fill the list or show an
 * error. TrainRouteTask separately requests the route of the train shown in trainView, which must
 * point at a list row before the task runs.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gc.materialdesign.widgets.Dialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStation extends AppCompatActivity implements TextWatcher {

    AutoCompleteTextView stationInput;              //Reference for the AutoCompleteTextView.
    ActionBar actionBar;           //Reference for the ActionBar.
    private Button recentButton;                    //Reference for the button to fill last entered Station name.
    Context context;                            //Reference for the Context at later stages of the app.
    AlertDialog dialog;                             //Reference for an AlertDialog.
    View trainView;                                 //Reference view of the selected train from the populated list.
    SharedPreferences prefs;                        //Reference for the SharedPreferences file manager.
    String routeResponse;                           //Stores the response of the train route request.
    AlertDialog.Builder dialogBuilder;              //Reference for AlertDialog.Builder.
    NetworkChecker cache;
    private AdView adView;                          //Reference for the AdView.
    private ArrayList<TrainInfo> trains;            //Array of TrainInfo objects where all the trains are stored and later reference for building list.
    String lastStation;                             //Stores the last entered Station name.
    String lastTrain;                               //Stores the last entered Train name or number.

    /**
     * Holds 200, 503, 999 or 500 once loadStationTrains finishes, because every other code the
     * server sends is stored as 500.
     */
    private int responseCode;
    /**
     * Only set when responseCode is not 200, so after a successful search it still holds the text
     * from an earlier failure.
     */
    private String errorMessage;

    /**
     * Assigned in StationFetchTask.onPreExecute and used in its onPostExecute, so it stays null
     * until the first fetch starts.
     */
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every getResources call in this activity, including the error
        // strings, goes through the context the wrapper returns.
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    //Function to clear out the input values when clear button is clicked.
    public void clear_actv(View view){
        stationInput.getText().clear();
    }

    //Function to enter the last station name when button is clicked and fetch its trains.
    public void get_sts(View view){
        stationInput.setText(recentButton.getText().toString());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(stationInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Turning focusability off and back on drops focus from the field while leaving it
        // tappable for the next entry.
        stationInput.setFocusableInTouchMode(false);
        stationInput.setFocusable(false);
        stationInput.setFocusableInTouchMode(true);
        stationInput.setFocusable(true);
        // context is the activity itself, assigned in onCreate; doInBackground passes it on to
        // loadStationTrains, which reads preferences and local data through it.
        new StationFetchTask().execute(context);
    }

    //Sets up the layout, ads and station suggestions
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_stn_layout);

        // A content-view event is logged on every onCreate, so a recreation such as a rotation
        // logs another visit.
        Answers analytics = Answers.getInstance();
        ContentViewEvent visitEvent = new ContentViewEvent();
        visitEvent.putContentName(LiveStation.class.getSimpleName());
        visitEvent.putContentType("Activity Visit");
        visitEvent.putContentId(LiveStation.class.getSimpleName());
        analytics.logContentView(visitEvent);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.LSS));


        stationInput = (AutoCompleteTextView) findViewById(R.id.actv);
        recentButton = (Button) findViewById(R.id.rec1);
        context = this;

        //Initializing the ads
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Start state before any search: the recent-station area is shown, while the spinner and
        // the message stay hidden until a fetch begins.
        findViewById(R.id.recent).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.message).setVisibility(View.GONE);

        // The last station is read from key "stnkey" of the "liveStn" file; when no value is
        // stored, the recent button is hidden entirely.
        prefs = getSharedPreferences("liveStn", Context.MODE_PRIVATE);
        if (prefs.contains("stnkey")) {
            recentButton.setText(prefs.getString("stnkey", ""));
        } else {
            findViewById(R.id.rec1).setVisibility(View.GONE);
        }

        stationInput.addTextChangedListener(this);

        String[] autoTexts;

        // The bundled array is the default, and the stored file replaces it only if it parses. The
        // file must hold a JSON array of arrays, each giving element 1, " - ", element 0; for
        // example ["ABC","Sample Junction"] becomes "Sample Junction - ABC", the form that
        // loadStationTrains later splits on the hyphen.
        File file = new File(getFilesDir(), "stationList");
        String fullData = "";
        autoTexts = getResources().getStringArray(R.array.list_of_stations);
        if (file.exists()) {

            Log.d("BOBO", "YOYO");

            FileReader stationReader = null;
            BufferedReader fReader = null;

            try {

                stationReader = new FileReader(file);
                fReader = new BufferedReader(stationReader);

                String recLine;
                while ((recLine = fReader.readLine()) != null) {
                    // Lines are joined with no separator, so the whole file is parsed as one JSON
                    // string.
                    fullData = fullData + "" + recLine;
                }

                JSONArray jsonArray = new JSONArray(fullData.trim());
                String[] storedTexts = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray array = jsonArray.getJSONArray(i);
                    storedTexts[i] = array.getString(1) + " - " + array.getString(0);
                }
                // The assignment happens only after every entry is built, so an IOException or
                // JSONException part way through keeps the bundled array.
                autoTexts = storedTexts;

            }  catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Both readers are closed in finally, so the file handle is released whether
                // parsing succeeded or threw.
                try {
                    if (fReader != null) {
                        fReader.close();
                    }
                    if (stationReader != null) {
                        stationReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        //Fall back to the bundled list when the stored one is too short
        if (autoTexts.length < 1000) {
            // A stored list of 999 entries is thrown away here, while one of 1000 is kept. When
            // the file is missing, this simply reloads the same bundled array.
            autoTexts = getResources().getStringArray(R.array.list_of_stations);
        }

        ArrayAdapter<String> adapter = new
                ArrayAdapter<>
                (this,android.R.layout.simple_list_item_1, autoTexts);
        stationInput.setAdapter(adapter);

        stationInput.setOnItemClickListener(new StationSearchItemClickListener(this));

    }

    //Function which creates the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // create the menu using the xml layout
        MenuInflater menuInflater = getMenuInflater();
        // Returning true makes the inflated help menu visible in the action bar.
        menuInflater.inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // The ad view is released before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    //Function to over-ride the onKeyDown function, when the back button is clicked
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity but still passes the event on to the default handling; every
        // other key goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }

        return super.onKeyDown(keyCode, event);

    }

    //Function to listen for when item in the options menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_help:
                // The help dialog is built and shown right here each time the item is chosen, with
                // one OK button.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.help)).setMessage(getResources().getString(R.string.msg_help_stn))
                        .setPositiveButton(getResources().getString(R.string.ok), new StationDialogNoOp(this)).show();
                break;

            case android.R.id.home:
                // Home, enabled as an up arrow in onCreate, just closes this screen.
                finish();
                break;

            default:
                // Unhandled items go to the default handler; the two cases handled above fall
                // through to return true.
                return super.onOptionsItemSelected(item);
        }

            return true;

    }

    @Override
    public void onPause() {
        // Ads are paused before the activity pauses and resumed after it resumes, matching the
        // lifecycle order.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Called from StationFetchTask.doInBackground, so it runs on a worker thread. It reads the
     * station text, gets a reply, and reports only through the trains, responseCode and
     * errorMessage fields; nothing is returned. An exception it does not catch itself makes the
     * task return false.
     */
    public void loadStationTrains(Context context)
    {
        AutoCompleteTextView stnInput = (AutoCompleteTextView) findViewById(R.id.actv);
        String tempStnName = stnInput.getText().toString();
        String stationUrl;

        if (tempStnName.contains("-")) {
            // A suggestion has the form "name - code", so the text after the first hyphen is the
            // station code. For "Sample Junction - ABC" it sends "ABC". Typed text without a
            // hyphen is sent as the code itself.
            stationUrl = tempStnName.split("-")[1].trim();
        } else {
            stationUrl = tempStnName.trim();
        }

        // A fresh list is filled here and replaces the previous search's trains only at the end,
        // so a failed or non-200 response leaves an empty list for populateTrainList.
        ArrayList<TrainInfo> trains = new ArrayList<TrainInfo>();      //Re-initializing the trains array list

        Log.d("LiveStation Request!", "starting");

        List<Pair<String, String>> parameters = new ArrayList<Pair<String, String>>();
        parameters.add(new Pair("stn_code", stationUrl));
        parameters.add(new Pair("app_version", "1.0"));
        parameters.add(new Pair("api_key", ""));

        String responseString = null;
        ApiClient apiClient = new ApiClient();
        String url = getResources().getString(R.string.get_live_stn);

        SharedPreferences sharedPreferences = context.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);

        // The "localOrRemote" flag in "your_prefs" defaults to false, which means the remote API.
        // When the flag is true, the thread sleeps 2.5 seconds, ignoring any interruption, and
        // then loads local JSON for the same code.
        if (sharedPreferences.getBoolean("localOrRemote", false)) {
            Log.d("LOCAL CALL LTS", "LTS LOCAL API CALL");
            try {
                Thread.sleep(2500);
            } catch (Exception e) {

            }
            responseString = LocalStationData.loadStationJson(stationUrl, context);
        } else {
            // The request can return null, and that case is handled below the same way as bad
            // data.
            responseString = apiClient.request(url, 2, parameters);
        }

        Log.e( "Response: ", "> " + responseString);
        JSONObject jsonObject;

        //Check if we've received valid data from server.
        if(responseString != null){
            try {
                jsonObject = new JSONObject(responseString);

                // A missing or non-integer "response_code" throws JSONException, which the catch
                // turns into 500 with the unexpected-error text.
                responseCode = jsonObject.getInt("response_code");
                Log.e("Response code", Integer.toString(responseCode));

                // Every train object must carry all nine keys, because getString throws on a
                // missing one and ends the loop. Trains already added stay in the local list,
                // which is still published at the end while the code becomes 500.
                if (responseCode == 200) {

                    JSONArray jsonTrainArray = jsonObject.getJSONArray("trains");
                    JSONObject trainDetail;

                    String trainName;
                    String trainNum;
                    String route;
                    String schArr;
                    String schDep;
                    String expArr;
                    String expDep;
                    String delArr;
                    String delDep;

                    for (int i = 0, size = jsonTrainArray.length(); i < size; i++) {
                        trainDetail = jsonTrainArray.getJSONObject(i);

                        trainName = trainDetail.getString("train_name");
                        trainNum = trainDetail.getString("train_num");
                        route = trainDetail.getString("route");
                        schArr = trainDetail.getString("sch_arr");
                        schDep = trainDetail.getString("sch_dep");
                        expArr = trainDetail.getString("exp_arr");
                        expDep = trainDetail.getString("exp_dep");
                        delArr = trainDetail.getString("del_arr");
                        delDep = trainDetail.getString("del_dep");

                        TrainInfo info = new TrainInfo();
                        info.setTrainName(trainName);
                        info.setTrainNumber(trainNum);
                        info.setRoute(route);
                        info.setScheduledArrival(schArr);
                        info.setScheduledDeparture(schDep);
                        info.setExpectedArrival(expArr);
                        info.setExpectedDeparture(expDep);
                        info.setArrivalDelay(delArr);
                        info.setDepartureDelay(delDep);

                        trains.add(info);
                    }
                } else {
                    // Codes 503 and 999 take their message from the reply's "error" key, and a
                    // missing key falls into the catch as 500. Any other code is rewritten to 500
                    // with the err_503 text; for example, a 404 shows that message.
                    if (responseCode == 503) {
                        errorMessage = jsonObject.getString("error");
                    } else if (responseCode == 999) {
                        errorMessage = jsonObject.getString("error");
                    } else {
                        responseCode = 500;
                        errorMessage = getResources().getString(R.string.err_503);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                responseCode = 500;
                errorMessage = getResources().getString(R.string.err_unexpected);
            }
        }
        else{
            responseCode = 500;
            errorMessage = getResources().getString(R.string.err_unexpected);
            Log.e("JSON Data", "Didn't receive any data from server!");
        }
        // Published only after responseCode and errorMessage are final, so onPostExecute never
        // sees a list from this call paired with an older code.
        this.trains = trains;

    }

    //Async task to fetch the route of the selected train; a null result means success
    public class TrainRouteTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            try {

                // The train number is read from the row held in trainView, so that field has to
                // refer to a row of single_live_stn_train before execute is called.
                TextView trainNumberView = (TextView) trainView.findViewById(R.id.train_num);

                Log.e("Train_number", (String) trainNumberView.getText());

                List<Pair<String, String>> parameters = new ArrayList<Pair<String, String>>();
                parameters.add(new Pair("train_num", (String) trainNumberView.getText()));
                parameters.add(new Pair("app_version", "1.0"));
                parameters.add(new Pair("api_key", ""));

                ApiClient apiClient = new ApiClient();
                String url = getResources().getString(R.string.route);

                // The reply is kept in the routeResponse field rather than returned from the task.
                routeResponse = apiClient.request(url, 2, parameters);

                Log.e("Train_number", routeResponse);

                JSONObject jsonObject;
                // Parsing here only checks that the reply is JSON: a parse error returns false,
                // while a null reply skips the check and still counts as success.
                if(routeResponse != null){
                    try {
                        jsonObject = new JSONObject(routeResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                Log.e("Async","Started");

            } catch (Exception e){

                Log.e("Async","Failed");

                return false;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The row's four buttons stay hidden while the request runs. onPostExecute shows them
            // again only on success, so after a failure the row keeps its spinner hidden and its
            // buttons gone.
            trainView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            trainView.findViewById(R.id.button2).setVisibility(View.GONE);
            trainView.findViewById(R.id.button3).setVisibility(View.GONE);
            trainView.findViewById(R.id.button4).setVisibility(View.GONE);
            trainView.findViewById(R.id.button5).setVisibility(View.GONE);

        }

        @Override
        protected void onPostExecute(final Boolean success) {

            super.onPostExecute(success);

            trainView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
            if(success == null) {
                trainView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
                trainView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
                trainView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
                trainView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
                Log.e("Async","List updated");
            }else{
                Toast.makeText(LiveStation.this, getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async","List not updated");
            }

        }

    }

    //Async task to fetch train list for the given station name; a null result means success
    public class StationFetchTask extends AsyncTask<Context, Void, Boolean> {

        TextView messageView;
        LiveStation liveStation = LiveStation.this;

        public StationFetchTask(){
            // Built from the UI thread, so the message view is looked up there, before any
            // background work starts.
            messageView = (TextView) findViewById(R.id.message);
        }

        @Override
        protected Boolean doInBackground(Context... params) {

            try {

                // params[0] is the context handed to execute, which is always the activity in the
                // calls shown here.
                loadStationTrains(params[0]);

                Log.e("Async","Started");

            } catch (Exception e){

                e.printStackTrace();

                Log.e("Async","Failed");

                return false;
            }

            // Null means the load ran without throwing, even when the server reported an error;
            // those outcomes reach onPostExecute through responseCode.
            return null;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The train list is hidden while loading. The progressBar field is assigned here so
            // onPostExecute can stop the same spinner.
            findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
            messageView.setText(getResources().getString(R.string.fetching_data));
            findViewById(R.id.list).setVisibility(View.GONE);

            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBar.setIndeterminate(true);

        }

        @Override
        protected void onPostExecute(final Boolean success) {

            super.onPostExecute(success);
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            findViewById(R.id.list).setVisibility(View.VISIBLE);

            // populateTrainList runs for every response code, so the list shows whatever trains
            // holds. On 200 the recent area is hidden and the title text is shown; 503 and 500
            // show errorMessage; 999 opens a dialog that pairs the server's message with a click
            // handler given this task.
            if(success == null){
                populateTrainList();
                if (responseCode == 200) {
                    findViewById(R.id.recent).setVisibility(View.GONE);
                    messageView.setText(getResources().getString(R.string.LSS));
                } else if (responseCode == 503) {
                    messageView.setText(errorMessage);
                } else if (responseCode == 999) {
                    Dialog web = new Dialog(LiveStation.this, "Attention", errorMessage);
                    web.setOnAcceptButtonClickListener(new LiveStationWebClick(StationFetchTask.this));
                    web.show();
                } else {
                    messageView.setText(errorMessage);
                }
                Log.e("Async","List updated");
            }else{
                // Reached only when loadStationTrains threw before publishing, so the list is
                // shown again with its previous adapter and contents.
                messageView.setText(getResources().getString(R.string.err_unexpected));
                Toast.makeText(LiveStation.this, getResources().getString(R.string.err_unexpected), Toast.LENGTH_LONG).show();
                Log.e("Async","List not updated");
            }

            // The spinner is stopped and hidden on both branches, so a failed fetch never leaves
            // it running.
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);

        }

    }

    //Function to populate the list with the trains using CustomAdapter
    private void populateTrainList() {
        //Initiate the listview
        ListView list = (ListView) findViewById(R.id.list);
        // A new adapter is built over the trains field on each call. trains is never null here,
        // because this runs only after loadStationTrains has assigned it.
        TrainListAdapter adapter = new TrainListAdapter(this, R.layout.single_live_stn_train, trains);
        list.setAdapter(adapter);

        // The click listener receives the activity itself, so rows can act on this screen's state.
        list.setOnItemClickListener(new StationTrainClickListener(this));
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    public void onTextChanged(CharSequence s, int start, int before, int count){
    }
}
