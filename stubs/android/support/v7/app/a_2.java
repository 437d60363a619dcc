/*
 * Stand-in for the support library's action bar (generated name a_2). It drives the framework
 * action bar of the activity: a(Drawable) background, b(title), a(subtitle), d(up), e(home).
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class a_2 {
    final android.app.ActionBar bar;

    a_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    public void b(CharSequence title) {
        bar.setTitle(title);
    }

    public void d(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void e(boolean homeButtonEnabled) {
        bar.setHomeButtonEnabled(homeButtonEnabled);
    }
}
