package com.GarneVan;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fare enquiry result list item click listener; clicks are ignored.
 */
class FareEnquiryItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * Stored, but the handler does not use it.
     */
    final FareEnquiry enquiry;

    FareEnquiryItemClickListener(final FareEnquiry fareEnquiry) {
        super();
        enquiry = fareEnquiry;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on result items are ignored.
    }
}
