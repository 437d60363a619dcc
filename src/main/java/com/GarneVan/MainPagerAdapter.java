/*
 * Supplies the two pages of a fragment pager: position 0 gets a MainFragment and any other
 * position a GamesFragment. Each fragment is created on first request and kept in the fragments
 * map by position, so later getItem calls for that position return the same instance.
 */
package com.GarneVan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import java.util.HashMap;

public class MainPagerAdapter extends FragmentPagerAdapter {
    HashMap<Integer, Fragment> fragments = new HashMap<>();

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        if (this.fragments.get(i) != null) {
            return this.fragments.get(i);
        }
        if (i == 0) {
            MainFragment mainFragment = new MainFragment();
            this.fragments.put(i, mainFragment);
            return mainFragment;
        }
        GamesFragment gamesFragment = new GamesFragment();
        this.fragments.put(i, gamesFragment);
        return gamesFragment;
    }
}
