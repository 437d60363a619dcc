package com.GarneVan;

import android.view.View;
import android.widget.TextView;

/**
 * History button of the PNR screen: hides the result and shows the recent PNRs again, reloaded.
 */
class HistoryClickListener implements View.OnClickListener {
    final PNRActivity activity;

    HistoryClickListener(PNRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result panels are hidden before the history panel is shown, so only one of them is
        // visible at a time.
        this.activity.findViewById(R.id.display).setVisibility(View.GONE);
        this.activity.findViewById(R.id.msg_content).setVisibility(View.GONE);
        this.activity.findViewById(R.id.history).setVisibility(View.VISIBLE);
        // PnrEmptyUpdater sets the message again if the list is still empty.
        ((TextView) this.activity.findViewById(R.id.message)).setText("");
        // The history is reloaded from storage on every press rather than reused.
        this.activity.new LoadHistoryTask().execute(new Void[0]);
    }
}
