/*
 * Keeps LaunchActivity's ViewPager in step with the selected tab, and loads the games page on
 * demand when tab 1 is chosen.
 */
package com.GarneVan;

import android.support.design.widget.TabLayout;

class LaunchTabListener implements TabLayout.OnTabSelectedListener {

    final LaunchActivity activity;
    LaunchTabListener(LaunchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        activity.viewPager.setCurrentItem(tab.getPosition());

        try {
            // Reloads only while pageLoaded is false. fragments.get(1) is cast to GamesFragment,
            // and any cast or lookup exception is caught and printed, so the page switch above
            // still stands.
            if (tab.getPosition() == 1) {
                MainPagerAdapter adapter = (MainPagerAdapter) activity.viewPager.getAdapter();
                GamesFragment fragment = (GamesFragment) adapter.fragments.get(1);
                if (fragment != null && !fragment.pageLoaded) {
                    fragment.reloadPage();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
