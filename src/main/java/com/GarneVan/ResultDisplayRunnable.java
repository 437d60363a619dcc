/*
 * Carries one parsed PNR answer to the UI thread; run writes each value into its view and points
 * the save button at this answer.
 */
package com.GarneVan;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Fills the journey details of a fetched PNR on the UI thread, keeps the train and stations for
 * the history entry, and lets the save button store the answer in the wallet (type 1).
 */
class ResultDisplayRunnable implements Runnable {
    /**
     * All values are fixed at construction; run reads them and the save listener captures them.
     */
    final PNRActivity activity;
    final String pnr;
    final String date;
    final String trainNum;
    final String fromStation;
    final String toStation;
    final String json;
    final String boarding;
    final String trainName;
    final String chartPrepared;
    final String travelClass;

    ResultDisplayRunnable(PNRActivity activity, String pnr, String date, String trainNum, String fromStation, String toStation, String json, String boarding, String trainName, String chartPrepared, String travelClass) {
        this.activity = activity;
        this.pnr = pnr;
        this.date = date;
        this.trainNum = trainNum;
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.json = json;
        this.boarding = boarding;
        this.trainName = trainName;
        this.chartPrepared = chartPrepared;
        this.travelClass = travelClass;
    }

    @Override
    public void run() {
        // These three PNRActivity fields are overwritten on each run, so they hold the most
        // recently shown PNR.
        this.activity.trainNumber = this.trainNum;
        this.activity.sourceStation = this.fromStation;
        this.activity.destStation = this.toStation;
        ((TextView) this.activity.findViewById(R.id.pnr)).setText(this.pnr);
        ((TextView) this.activity.findViewById(R.id.doj)).setText(this.date);
        ((TextView) this.activity.findViewById(R.id.train_num)).setText(this.trainNum);
        ((TextView) this.activity.findViewById(R.id.train_name)).setText(this.trainName);
        ((TextView) this.activity.findViewById(R.id.from)).setText(this.fromStation);
        ((TextView) this.activity.findViewById(R.id.to)).setText(this.toStation);
        ((TextView) this.activity.findViewById(R.id.boarding)).setText(this.boarding);
        ((TextView) this.activity.findViewById(R.id.travel_class)).setText(this.travelClass);
        ((TextView) this.activity.findViewById(R.id.chart)).setText(this.chartPrepared);
        // setOnClickListener replaces any earlier listener, so after PNR A and then PNR B are
        // shown, a tap saves B.
        this.activity.findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new helper is made per tap, on the UI thread.
                TrainDatabaseHelper trainDatabaseHelper = new TrainDatabaseHelper(activity.getApplicationContext());
                // Only a count of 0 for this PNR as type 1 leads to an insert; a second tap on the
                // same PNR gets the already-saved toast and nothing is written.
                if (trainDatabaseHelper.countWalletPnrType1(pnr) == 0) {
                    // The stored row holds the full JSON answer with the date and both stations,
                    // tagged as type 1.
                    trainDatabaseHelper.insertWallet(pnr, date, json, fromStation, toStation, 1);
                    Toast.makeText(activity, R.string.pnr_saved, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.pnr_already_saved, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
