/*
 * Keeps LiveTrain's selectedTab in step with the tab bar and uses trainsByTab as a per-tab store
 * of loaded data.
 */
package com.GarneVan;

import android.support.design.widget.TabLayout;
import android.util.Log;

// Loads or shows the data for the selected tab in LiveTrain.
class LiveTrainTabListener implements TabLayout.OnTabSelectedListener  {

    final LiveTrain activity;

    LiveTrainTabListener(LiveTrain activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectedTab = tab.getPosition();
        Log.d("Tab changed", "" + tab.getPosition());
        // selectedTab is set first because it is the lookup key here. A null entry means the tab
        // has no data yet, so FetchSpotTask loads it; otherwise showResults redraws the stored
        // data.
        if (activity.trainsByTab.get(activity.selectedTab) == null) {
            activity.new FetchSpotTask().execute(activity.context);
        } else {
            activity.showResults();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
