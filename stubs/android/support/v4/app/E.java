/*
 * Stand-in for the support library's fragment pager adapter (generated name E): a() is the page
 * count, c(i) the fragment of page i. ViewPager shows its pages.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public abstract class E {
    private final r fragmentManager;

    public E(r fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int a();

    public abstract k c(int i);

    /** Adds every page to the container (first time) and shows only the given one. */
    public void showPage(int containerId, int position) {
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int i = 0; i < a(); i++) {
            k page = c(i);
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
