/*
 * Holds nine PNR values captured in the constructor. When run, it writes each value into the
 * matching text view of the given WalletPNR screen. The fields are final, so the views show the
 * values as they were when the runnable was built.
 */
package com.GarneVan;

import android.widget.TextView;

/**
 * Fills the journey details of a saved PNR in WalletPNR on the UI thread.
 */
class ShowPnrRunnable implements Runnable {
    final WalletPNR activity;
    final String pnr;
    final String date;
    final String trainNo;
    /**
     * upto is shown in the "from" view and destination in the "to" view, not under views of the
     * same name.
     */
    final String upto;
    final String destination;
    final String boarding;
    final String trainName;
    final String chartStatus;
    final String trainClass;

    /**
     * All nine values are Strings, so arguments passed in the wrong order still compile and simply
     * land in the wrong views. The order is pnr, date, trainNo, upto, destination, boarding,
     * trainName, chartStatus, trainClass.
     */
    ShowPnrRunnable(WalletPNR activity, String pnr, String date, String trainNo, String upto, String destination, String boarding, String trainName, String chartStatus, String trainClass) {
        this.activity = activity;
        this.pnr = pnr;
        this.date = date;
        this.trainNo = trainNo;
        this.upto = upto;
        this.destination = destination;
        this.boarding = boarding;
        this.trainName = trainName;
        this.chartStatus = chartStatus;
        this.trainClass = trainClass;
    }

    /**
     * Each lookup is cast to TextView, so the screen's layout must hold all nine ids as text
     * views. A missing id throws a NullPointerException, and a view of another type throws a
     * ClassCastException.
     */
    @Override
    public void run() {
        ((TextView) this.activity.findViewById(R.id.pnr)).setText(this.pnr);
        ((TextView) this.activity.findViewById(R.id.doj)).setText(this.date);
        ((TextView) this.activity.findViewById(R.id.train_num)).setText(this.trainNo);
        ((TextView) this.activity.findViewById(R.id.train_name)).setText(this.trainName);
        ((TextView) this.activity.findViewById(R.id.from)).setText(this.upto);
        ((TextView) this.activity.findViewById(R.id.to)).setText(this.destination);
        ((TextView) this.activity.findViewById(R.id.boarding)).setText(this.boarding);
        ((TextView) this.activity.findViewById(R.id.travel_class)).setText(this.trainClass);
        ((TextView) this.activity.findViewById(R.id.chart)).setText(this.chartStatus);
    }
}
