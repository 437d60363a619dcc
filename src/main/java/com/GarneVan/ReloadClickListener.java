/*
 * Loads the games fragment's current url in its WebView again when the refresh button is clicked.
 */
package com.GarneVan;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final GamesFragment fragment;

    ReloadClickListener(GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.webView.loadUrl(fragment.url);
    }
}
