/*
 * Turns a tap on a booking row into an action dialog for that train. With a connection it inflates
 * menu_dialog, copies the row's number and name into it, starts the route fetch and wires the four
 * buttons. The dialog view, builder and shown dialog are all stored on CurrentBooking, where the
 * button listeners and the route task read them.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

// Handles item clicks on the current booking list and shows the train action dialog.
class BookingItemClickListener implements AdapterView.OnItemClickListener {

    final CurrentBooking activity;

    BookingItemClickListener(CurrentBooking activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so the dialog buttons never forward the route of a previously tapped
        // train.
        activity.routeResponse = null;
        // A new checker is made on each tap; with no connection a toast is shown and no dialog is
        // built, leaving routeResponse null.
        activity.helper = new NetworkChecker(activity.getApplicationContext());
        if (!activity.helper.isConnected()) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.err_no_internet), Toast.LENGTH_LONG).show();
            return;
        }
        // The row view passed in holds the tapped train's number and name.
        TextView trainNumView  = (TextView) view.findViewById(R.id.train_num);
        TextView trainNameView = (TextView) view.findViewById(R.id.train_name);

        LayoutInflater inflater = activity.getLayoutInflater();
        activity.rootView = inflater.inflate(R.layout.menu_dialog, null);
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.dialogBuilder.setView(activity.rootView);

        TextView numInDialog = (TextView) activity.rootView.findViewById(R.id.train_num);
        numInDialog.setText(trainNumView.getText().toString());
        TextView nameInDialog = (TextView) activity.rootView.findViewById(R.id.train_name);
        nameInDialog.setText(trainNameView.getText().toString());
        // BookingRouteTask reads the number from rootView, so it starts after rootView is set.
        activity.new BookingRouteTask().execute();

        // Each button listener gets this listener and the dialog's number view, and reads the
        // number only when tapped.
        Button scheduleBtn = (Button) activity.rootView.findViewById(R.id.button2);
        Button liveBtn     = (Button) activity.rootView.findViewById(R.id.button3);
        Button availBtn    = (Button) activity.rootView.findViewById(R.id.button4);
        Button fareBtn     = (Button) activity.rootView.findViewById(R.id.button5);
        scheduleBtn.setOnClickListener(new ScheduleLaunchClick(this, numInDialog));
        liveBtn.setOnClickListener(new LiveTrainOpenClick(this, numInDialog));
        availBtn.setOnClickListener(new AvailOpenClick(this, numInDialog));
        fareBtn.setOnClickListener(new FareOpenClick(this, numInDialog));

        // show builds and displays the dialog; the returned instance is kept on the activity.
        activity.alertDialog = activity.dialogBuilder.show();
    }
}
