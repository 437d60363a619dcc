/*
 * Stand-in for the support library's ViewPager: a container that shows one page of its adapter
 * at a time; pages change through setCurrentItem (no swiping).
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.E;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private E adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(E adapter) {
        this.adapter = adapter;
        adapter.showPage(getId(), currentItem);
    }

    public E getAdapter() {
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
