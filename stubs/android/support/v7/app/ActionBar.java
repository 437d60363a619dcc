/*
 * Stand-in for the support library's ActionBar: the same bar as a_2 under its public name.
 */
package android.support.v7.app;

public class ActionBar extends a_2 {
    ActionBar(android.app.ActionBar bar) {
        super(bar);
    }
}
