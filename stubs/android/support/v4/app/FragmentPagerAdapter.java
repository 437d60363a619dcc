/*
 * Stand-in for the support library's FragmentPagerAdapter: getCount() is the page count,
 * getItem(i) the fragment of page i. ViewPager shows its pages.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int i);

    /** Adds every page to the container (first time) and shows only the given one. */
    public void showPage(int containerId, int position) {
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            // Unlike the support adapter, getItem runs on every switch.
            Fragment page = getItem(i);
            if (!page.isAdded()) {
                transaction.add(containerId, page);
            }
            if (i == position) {
                transaction.show(page);
            } else {
                transaction.hide(page);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.manager.executePendingTransactions();
    }
}
