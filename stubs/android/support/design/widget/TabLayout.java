/*
 * Stand-in for the design library's TabLayout: a row of tab views (child 0 is the LinearLayout
 * strip that holds them). newTab() makes a tab, addTab(tab) adds it (the first one added is
 * selected), getTabAt(i) is the tab at i, addOnTabSelectedListener(listener) adds a listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int GRAVITY_FILL = 0;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface OnTabSelectedListener {
        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);
    }

    public static class Tab {
        final TabLayout parent;
        final TextView view;
        int position;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 24, 8, 24);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.select(this);
        }
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        style(tab, false);
        if (selected == null) {
            select(tab);
        }
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Empty body, so the gravity is ignored here, while the design library's TabLayout uses it to
     * lay out its tabs.
     */
    public void setTabGravity(int gravity) {
    }

    void select(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (OnTabSelectedListener listener : new ArrayList<OnTabSelectedListener>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            style(previous, false);
            for (OnTabSelectedListener listener : new ArrayList<OnTabSelectedListener>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        style(tab, true);
        for (OnTabSelectedListener listener : new ArrayList<OnTabSelectedListener>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    private static void style(Tab tab, boolean isSelected) {
        tab.view.setBackgroundColor(isSelected ? Color.rgb(0x1A, 0x4D, 0x8F) : Color.rgb(0xDD, 0xE6, 0xF2));
        tab.view.setTextColor(isSelected ? Color.WHITE : Color.rgb(0x1A, 0x1A, 0x1A));
        tab.view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
