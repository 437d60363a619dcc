/*
 * Handles a tap on a between-stations result by checking the connection, copying five row fields
 * into TrainBwResult, and showing a dialog built from menu_dialog while RouteFetchTask starts. The
 * availability string decides the dialog's form: "0" attaches no button listeners, and any other
 * value wires four listeners that receive this handler and the dialog's number view. Each tap
 * replaces the activity's view, dialogBuilder and dialog fields.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

// Handles item clicks on the between-stations result list and shows the train action dialog.
class TrainBwResultItemClick implements AdapterView.OnItemClickListener {

    final TrainBwResult activity;

    TrainBwResultItemClick(TrainBwResult activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared before the connection check, so even an offline tap drops the previous train's
        // route.
        activity.routeJson = null;

        activity.searchDialog = new NetworkChecker(activity.getApplicationContext());

        // Offline taps end here with a toast; no fields are copied and no dialog or task starts.
        if (!activity.searchDialog.isConnected()) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.err_no_internet), Toast.LENGTH_LONG).show();
        } else {
            TextView trainNumView  = (TextView) view.findViewById(R.id.train_num);
            TextView trainNameView = (TextView) view.findViewById(R.id.train_name);
            TextView fscodeView    = (TextView) view.findViewById(R.id.fscode);
            TextView tscodeView    = (TextView) view.findViewById(R.id.tscode);
            TextView runsView      = (TextView) view.findViewById(R.id.runs);

            // The train_num and train_name texts go into fromStationName and toStationName, and
            // fscode and tscode go into fromStation and toStation. The dialog text below is set
            // from these fields, not from the row.
            activity.fromStationName = trainNumView.getText().toString();
            activity.toStationName   = trainNameView.getText().toString();
            activity.fromStation     = fscodeView.getText().toString();
            activity.toStation       = tscodeView.getText().toString();
            activity.runDays         = runsView.getText().toString();

            // availability must be set before any tap, since equals is called on it; only the
            // exact string "0" selects the dialog without listeners.
            if (activity.availability.equals("0")) {
                // Simple dialog: just show train name/number, load trains (no action buttons)
                LayoutInflater inflater = activity.getLayoutInflater();
                activity.view = inflater.inflate(R.layout.menu_dialog, null);
                activity.dialogBuilder = new AlertDialog.Builder(activity);
                activity.dialogBuilder.setView(activity.view);

                TextView numInDialog  = (TextView) activity.view.findViewById(R.id.train_num);
                TextView nameInDialog = (TextView) activity.view.findViewById(R.id.train_name);
                numInDialog.setText(activity.fromStationName);
                nameInDialog.setText(activity.toStationName);

                // Started before show and not awaited, so the dialog appears at once.
                activity.new RouteFetchTask().execute();
                // The returned dialog is stored in activity.dialog, replacing any earlier one.
                activity.dialog = activity.dialogBuilder.show();
            } else {
                // Full dialog with Schedule / Live / Availability / Fare buttons
                LayoutInflater inflater = activity.getLayoutInflater();
                activity.view = inflater.inflate(R.layout.menu_dialog, null);
                activity.dialogBuilder = new AlertDialog.Builder(activity);
                activity.dialogBuilder.setView(activity.view);

                TextView numInDialog  = (TextView) activity.view.findViewById(R.id.train_num);
                TextView nameInDialog = (TextView) activity.view.findViewById(R.id.train_name);
                numInDialog.setText(activity.fromStationName);
                nameInDialog.setText(activity.toStationName);

                // Same inflation and setup as the branch above; only the button wiring below
                // differs.
                activity.new RouteFetchTask().execute();

                Button scheduleBtn = (Button) activity.view.findViewById(R.id.button2);
                Button liveBtn     = (Button) activity.view.findViewById(R.id.button3);
                Button availBtn    = (Button) activity.view.findViewById(R.id.button4);
                Button fareBtn     = (Button) activity.view.findViewById(R.id.button5);

                // The listeners get the dialog's number view, so they read the number shown there
                // when tapped.
                scheduleBtn.setOnClickListener(new ScheduleBetweenIntentListener(this, numInDialog));
                liveBtn.setOnClickListener(new LiveTrainBetweenIntentListener(this, numInDialog));
                availBtn.setOnClickListener(new AvailBetweenIntentListener(this, numInDialog));
                fareBtn.setOnClickListener(new FareBetweenIntentListener(this, numInDialog));

                // Shown only after all four listeners are attached.
                activity.dialog = activity.dialogBuilder.show();
            }
        }
    }
}
