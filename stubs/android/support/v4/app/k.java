/*
 * Stand-in for the support library's Fragment (generated name k), over the framework Fragment:
 * a(...) is onCreateView, P() onDestroy, T() onPause, U() onResume, q() the activity,
 * h(b) whether it has an options menu.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends android.app.Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public void P() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        P();
    }

    public void T() {
        super.onPause();
    }

    @Override
    public void onPause() {
        T();
    }

    public void U() {
        super.onResume();
    }

    @Override
    public void onResume() {
        U();
    }

    public final Activity q() {
        return getActivity();
    }

    public void h(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }
}
