/*
 * Stand-in for the support library's ViewPager: a container that shows one page of its adapter
 * at a time; pages change through setCurrentItem (no swiping).
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here; ViewPager accepts null.
        adapter.showPage(getId(), currentItem);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        if (adapter != null) {
            adapter.showPage(getId(), item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
