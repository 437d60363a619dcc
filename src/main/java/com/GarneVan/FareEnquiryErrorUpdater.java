package com.GarneVan;

import android.view.View;
import android.widget.TextView;

/**
 * Shows an error message on the fare enquiry screen, run on the UI thread.
 */
class FareEnquiryErrorUpdater implements Runnable{
    /**
     * Holds the screen whose result view is reused to show the error text.
     */
    final FareEnquiry enquiry;
    FareEnquiryErrorUpdater(final FareEnquiry fareEnquiry){
        super();
        this.enquiry = fareEnquiry;
    }
    @Override
    public void run(){
        // The error is written into the train number view, which is made visible first in case it
        // was hidden.
        enquiry.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView)enquiry.findViewById(R.id.train_num)).setText("Something went wrong");
    }
}
