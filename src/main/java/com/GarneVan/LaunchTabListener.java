package com.GarneVan;

import android.support.design.widget.TabLayout;

/**
 * Keeps the pager in step with the tabs; only the tab-selected callback does anything.
 */
class LaunchTabListener implements android.support.design.widget.TabLayout.c_2 {

    final LaunchActivity activity;
    LaunchTabListener(LaunchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(TabLayout.f tab) {

    }

    @Override
    public void b(TabLayout.f tab) {

    }

    @Override
    public void c(TabLayout.f tab) {

        activity.viewPager.setCurrentItem(tab.c());

        try {
            // Tab 1 holds GamesFragment; the page is loaded only the first time it is opened, or
            // after a failed load.
            if (tab.c() == 1) {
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
