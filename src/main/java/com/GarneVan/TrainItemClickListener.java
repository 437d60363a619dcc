/*
 * Click handler for the diverted-trains list that, when the device is online, opens an action
 * dialog for the tapped train. It copies the row's number and name into DivertedTrains fields,
 * inflates the dialog, and starts RouteFetchTask. It then wires four buttons to listeners that
 * receive this handler and the dialog's number view. Offline, it only shows a toast. The shown
 * dialog is kept in trains.alertDialog.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handler for item clicks in the list view. Shows a dialog for the selected
 * train with buttons for further actions.
 *
 */
class TrainItemClickListener implements AdapterView.OnItemClickListener {
  
  final DivertedTrains trains;
    
  TrainItemClickListener(DivertedTrains divertedTrains){
    super();
    trains =divertedTrains;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    // Cleared on every click so route data from an earlier train is not reused.
    trains.routeJson = null;
    trains.helper = new NetworkChecker(trains.getApplicationContext());
    if (!trains.helper.isConnected()) {
      Toast.makeText(trains.getApplicationContext(), "No Internet connection",
          Toast.LENGTH_LONG).show();
    } else {

      TextView tvnum = (TextView) view.findViewById(R.id.train_num);
      TextView tvname = (TextView) view.findViewById(R.id.train_name);

      // Here lastResponse and lastError receive the tapped row's train number and train name.
      trains.lastResponse = tvnum.getText().toString();
      trains.lastError = tvname.getText().toString();

      LayoutInflater li = trains.getLayoutInflater();
      ;

      trains.rootView = li.inflate(R.layout.menu_dialog, null);
      trains.dialogBuilder = new AlertDialog.Builder(trains);

      trains.dialogBuilder.setView(trains.rootView);

      TextView trainnumberTextView = (TextView) trains.rootView
          .findViewById(R.id.train_num);
      trainnumberTextView.setText(trains.lastResponse);

      TextView trainNameTextView = (TextView) trains.rootView
          .findViewById(R.id.train_name);
      trainNameTextView.setText(trains.lastError);
      
      // An inner task of DivertedTrains, started before the dialog is shown.
      trains.new RouteFetchTask().execute();     


      Button sch_btn = (Button) trains.rootView.findViewById(R.id.button2);

      sch_btn.setOnClickListener(new ScheduleClickListener(this,trainnumberTextView));

      Button route_btn = (Button) trains.rootView.findViewById(R.id.button3);

      route_btn.setOnClickListener(new TrainNumClickListener(this,trainnumberTextView));

      Button sts_btn = (Button) trains.rootView.findViewById(R.id.button4);

      sts_btn.setOnClickListener(new AvailClickListener(this,trainnumberTextView));
      
      
      Button fare_btn = (Button) trains.rootView.findViewById(R.id.button5);

      fare_btn.setOnClickListener(new FareClickListener(this,trainnumberTextView));      

      trains.alertDialog = trains.dialogBuilder.show();
    }
  }

};
