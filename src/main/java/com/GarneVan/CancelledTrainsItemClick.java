/*
 * Reacts to a tap on a cancelled-train row by checking the connection, copying the row's number
 * and name into the activity, and building a dialog from menu_dialog. It starts CancelledRouteTask
 * to fill routeJson and wires four buttons whose listeners read that field later, at tap time.
 * Then it shows the dialog.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

// Handles item clicks on the cancelled trains list and shows the train action dialog.
class CancelledTrainsItemClick implements AdapterView.OnItemClickListener {

    final CancelledTrains activity;

    CancelledTrainsItemClick(CancelledTrains activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first, so the buttons never get an earlier row's route. Until the new task sets
        // it, the launch listeners pass null.
        activity.routeJson = null;
        activity.helper = new NetworkChecker(activity.getApplicationContext());
        // Without a connection only a toast appears; no dialog is built and no task starts.
        if (!activity.helper.isConnected()) {
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        } else {
            TextView trainNumView = (TextView) view.findViewById(R.id.train_num);
            TextView trainNameView = (TextView) view.findViewById(R.id.train_name);
            activity.responseText    = trainNumView.getText().toString();
            activity.lastResponse    = trainNameView.getText().toString();

            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null parent; setView below makes it the dialog's content.
            activity.rootView = inflater.inflate(R.layout.menu_dialog, null);
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            activity.dialogBuilder.setView(activity.rootView);

            TextView numInDialog = (TextView) activity.rootView.findViewById(R.id.train_num);
            numInDialog.setText(activity.responseText);
            TextView nameInDialog = (TextView) activity.rootView.findViewById(R.id.train_name);
            nameInDialog.setText(activity.lastResponse);
            // Runs asynchronously; the dialog is shown below without waiting for it.
            activity.new CancelledRouteTask().execute();

            Button liveBtn      = (Button) activity.rootView.findViewById(R.id.button3);
            Button scheduleBtn  = (Button) activity.rootView.findViewById(R.id.button2);
            Button availBtn     = (Button) activity.rootView.findViewById(R.id.button4);
            Button fareBtn      = (Button) activity.rootView.findViewById(R.id.button5);

            // Each listener gets this handler and the dialog's number view, so the number is read
            // from the dialog text when a button is tapped.
            scheduleBtn.setOnClickListener(new ScheduleQIntentListener(this, numInDialog));
            liveBtn.setOnClickListener(new LiveTrainLaunchClick(this, numInDialog));
            availBtn.setOnClickListener(new AvailLaunchClick(this, numInDialog));
            fareBtn.setOnClickListener(new FareLaunchClick(this, numInDialog));

            activity.alertDialog = activity.dialogBuilder.show();
        }
    }
}
