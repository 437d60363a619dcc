/*
 * Stand-in for the design library's TabLayout: a row of tab views (child 0 is the LinearLayout
 * strip that holds them). b() makes a tab, a(tab) adds it (the first one added is selected),
 * b(i) is the tab at i, a(listener) adds a c_2 listener: a unselected, b reselected, c selected.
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
    private final List<f> tabs = new ArrayList<f>();
    private final List<c_2> listeners = new ArrayList<c_2>();
    private f selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface c_2 {
        void a(f tab);

        void b(f tab);

        void c(f tab);
    }

    public static class f {
        final TabLayout parent;
        final TextView view;
        int position;

        f(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 24, 8, 24);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    g();
                }
            });
        }

        public f b(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int c() {
            return position;
        }

        public void g() {
            parent.select(this);
        }
    }

    public static class Tab extends f {
        Tab(TabLayout parent) {
            super(parent);
        }
    }

    public Tab b() {
        return new Tab(this);
    }

    public void a(f tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        style(tab, false);
        if (selected == null) {
            select(tab);
        }
    }

    public Tab b(int index) {
        return (Tab) tabs.get(index);
    }

    public void a(c_2 listener) {
        listeners.add(listener);
    }

    public void setTabGravity(int gravity) {
    }

    void select(f tab) {
        f previous = selected;
        if (previous == tab) {
            for (c_2 listener : new ArrayList<c_2>(listeners)) {
                listener.b(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            style(previous, false);
            for (c_2 listener : new ArrayList<c_2>(listeners)) {
                listener.a(previous);
            }
        }
        style(tab, true);
        for (c_2 listener : new ArrayList<c_2>(listeners)) {
            listener.c(tab);
        }
    }

    private static void style(f tab, boolean isSelected) {
        tab.view.setBackgroundColor(isSelected ? Color.rgb(0x1A, 0x4D, 0x8F) : Color.rgb(0xDD, 0xE6, 0xF2));
        tab.view.setTextColor(isSelected ? Color.WHITE : Color.rgb(0x1A, 0x1A, 0x1A));
        tab.view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
