/*
 * Handles a tap on a train in ReschTrains' list by opening a dialog of actions for that train. It
 * checks connectivity, then copies the tapped row's number and name into activity fields and into
 * a menu_dialog view. Next it starts the activity's LoadTrainsTask and attaches a listener to each
 * of four buttons. Those listeners receive this object as parent and the dialog's number TextView,
 * so they reach the activity and the train through them.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class ReschTrainItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ReschTrains activity;
    ReschTrainItemClickListener(ReschTrains activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {

        // Cleared on every tap so a route loaded for an earlier train is not passed on for this
        // one.
        activity.routeJson =null;
        // A new NetworkChecker is made per tap and kept on the activity.
        activity.statusPanel =new NetworkChecker(activity.getApplicationContext());

        // Without a connection only a toast shows; no dialog is built and no task starts.
        if(!activity.statusPanel.isConnected()){
            Toast.makeText(activity.getApplicationContext(), "No Internet connection",Toast.LENGTH_LONG ).show();
        }
        else{

            TextView trainNumView = (TextView) view.findViewById(R.id.train_num);
            TextView trainNameView = (TextView) view.findViewById(R.id.train_name);

            activity.lastResponse = trainNumView.getText().toString();
            activity.lastMessage = trainNameView.getText().toString();
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null parent because setView on the builder attaches it to the
            // dialog.
            activity.rootView = inflater.inflate(R.layout.menu_dialog,null);
            activity.dialogBuilder = new AlertDialog.Builder(activity);


            activity.dialogBuilder.setView(activity.rootView);

            // This is the dialog's own TextView, not the row's; the button listeners read the
            // train number from it.
            TextView trainNum = (TextView) activity.rootView.findViewById(R.id.train_num);
            trainNum.setText(activity.lastResponse);

            TextView trainName = (TextView) activity.rootView.findViewById(R.id.train_name);
            trainName.setText(activity.lastMessage);

            // Loads the route in the background while the dialog is open; ReschFareClickListener reads
            // its result from routeJson.
            activity.new LoadTrainsTask().execute();
            Button Button2 = (Button) activity.rootView.findViewById(R.id.button2);

            Button2.setOnClickListener(new ReschScheduleClickListener(this, trainNum));

            Button Button3 = (Button) activity.rootView.findViewById(R.id.button3);

            Button3.setOnClickListener(new LiveTrainClickListener(this, trainNum));

            Button Button4 = (Button) activity.rootView.findViewById(R.id.button4);

            Button4.setOnClickListener(new ReschAvailClickListener(this, trainNum));

            Button Button5 = (Button) activity.rootView.findViewById(R.id.button5);

            Button5.setOnClickListener(new ReschFareClickListener(this, trainNum));


            // show() builds and displays the dialog, and the result is stored in activity.dialog.
            activity.dialog = activity.dialogBuilder.show();
        }
    }
}
