/*
 * Reads the number, name, stations and hidden type text from the tapped row, and records the train
 * through TrainDatabaseHelper unless its number is already stored. The option extra of the
 * launching intent then picks one of four screens, each started with method "2"; any other value
 * opens menu_dialog with four buttons bound to the option listeners. trainJson is passed unchanged
 * to whichever path runs.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

// Handles item clicks on the train search list: stores the train in the recent list,
// then either launches the screen picked by the "option" extra or shows the options dialog.
class TrainSearchItemClick implements AdapterView.OnItemClickListener {

    final TrainSearch activity;

    TrainSearchItemClick(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String trainNum    = ((TextView) view.findViewById(R.id.train_num)).getText().toString();
        String trainName   = ((TextView) view.findViewById(R.id.train_name)).getText().toString();
        String fromStation = ((TextView) view.findViewById(R.id.from_stn)).getText().toString();
        String toStation   = ((TextView) view.findViewById(R.id.to_stn)).getText().toString();
        TextView typeHidden = (TextView) view.findViewById(R.id.type);
        String typeText    = typeHidden.getText().toString();
        String trainJson   = typeHidden.getText().toString(); // read from the same view as typeText

        TrainDatabaseHelper helper = new TrainDatabaseHelper(activity.getApplicationContext());
        // A count of 0 means the number is absent, so this handler inserts a train only on its
        // first tap. The stored row keeps the values from that tap.
        if (helper.countTrainNum(trainNum) == 0) {
            helper.insertTrain(trainNum, trainName, fromStation, toStation, typeText);
        }

        // The extra comes from the intent that started TrainSearch, so one value covers every tap
        // in this activity; it must be non-null, because equals is called on it below.
        String actionPicked = activity.getIntent().getStringExtra("option");
        Log.d("Screen!", actionPicked);

        // Option values map as follows: "1" schedule, "2" LiveTrainMiddleActivity, "3"
        // availability and "4" fare. The checks run in the order 2, 4, 3, 1, but the values are
        // distinct, so the order does not change the result. Each intent carries the row's number,
        // trainJson and method "2".
        if (actionPicked.equals("2")) {
            Intent liveTrainIntent = new Intent(activity.getApplicationContext(), LiveTrainMiddleActivity.class);
            liveTrainIntent.putExtra("train_num",  trainNum);
            liveTrainIntent.putExtra("train_json", trainJson);
            liveTrainIntent.putExtra("method", "2");
            activity.startActivity(liveTrainIntent);
        } else if (actionPicked.equals("4")) {
            Intent fareIntent = new Intent(activity.getApplicationContext(), FareEnquiry.class);
            fareIntent.putExtra("train_num",  trainNum);
            fareIntent.putExtra("train_json", trainJson);
            fareIntent.putExtra("method", "2");
            activity.startActivity(fareIntent);
        } else if (actionPicked.equals("3")) {
            Intent availIntent = new Intent(activity.getApplicationContext(), AvailActivity.class);
            availIntent.putExtra("train_num",  trainNum);
            availIntent.putExtra("train_json", trainJson);
            availIntent.putExtra("method", "2");
            activity.startActivity(availIntent);
        } else if (actionPicked.equals("1")) {
            Intent scheduleIntent = new Intent(activity.getApplicationContext(), ScheduleActivity.class);
            scheduleIntent.putExtra("train_num",  trainNum);
            scheduleIntent.putExtra("train_json", trainJson);
            scheduleIntent.putExtra("method", "2");
            activity.startActivity(scheduleIntent);
        } else {
            // No action picked — show the 4-button options dialog
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent and stored in pendingView so the builder below can use it as
            // content.
            activity.pendingView = inflater.inflate(R.layout.menu_dialog, null);
            activity.alertBuilder = new AlertDialog.Builder(activity);
            activity.alertBuilder.setView(activity.pendingView);

            // Hidden because this path starts no fetch task, unlike the cancelled-trains and
            // between-stations dialogs that also use this layout.
            View progress = activity.pendingView.findViewById(R.id.progressBar1);
            progress.setVisibility(View.GONE);

            TextView numInDialog  = (TextView) activity.pendingView.findViewById(R.id.train_num);
            numInDialog.setText(trainNum);
            TextView nameInDialog = (TextView) activity.pendingView.findViewById(R.id.train_name);
            nameInDialog.setText(trainName);

            Button scheduleBtn2 = (Button) activity.pendingView.findViewById(R.id.button2);
            Button liveBtn2     = (Button) activity.pendingView.findViewById(R.id.button3);
            Button availBtn2    = (Button) activity.pendingView.findViewById(R.id.button4);
            Button fareBtn2     = (Button) activity.pendingView.findViewById(R.id.button5);

            // Each listener receives the dialog's number view and the row's trainJson, so a button
            // tap launches that train without going back to the list row.
            scheduleBtn2.setOnClickListener(new ScheduleOptionClick(this, numInDialog, trainJson));
            liveBtn2.setOnClickListener(new LiveTrainOptionClick(this, numInDialog, trainJson));
            availBtn2.setOnClickListener(new AvailOptionClick(this, numInDialog, trainJson));
            fareBtn2.setOnClickListener(new FareOptionClick(this, numInDialog, trainJson));

            // The shown dialog replaces activity.dialog; an earlier dialog object is no longer
            // referenced there.
            activity.dialog = activity.alertBuilder.show();
        }
    }
}
