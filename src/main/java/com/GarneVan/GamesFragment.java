/*
 * Hosts a web games page in a WebView for a pager tab. onCreateView wires the layout and picks an
 * English or Hindi page address from the default preferences. It also enables JavaScript and DOM
 * storage, but loads nothing itself: reloadPage and the refresh button's ReloadClickListener load
 * the shared url field. The inner client keeps the progress bar in step with page loads and hands
 * outside links to another app. onDestroy tears down the WebView and removes its cache database.
 */
package com.GarneVan;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

public class GamesFragment extends Fragment {
    int loadCount = 0;
    public boolean pageLoaded = false;
    private ProgressBar progressBar;
    android.webkit.WebView webView;
    String url;

    public class GamesWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(android.webkit.WebView webView, String str) {
            super.onPageFinished(webView, str);
            // The bar hides when any page finishes loading.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String str) {
            // Links leaving the games site are opened outside the app
            if (str == null || !(str.startsWith("http://") || (str.startsWith("https://") && !Uri.parse(str).getHost().contains("gamezop")))) {
                // The bar shows while the page loads in place.
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(str);
                return true;
            }
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
            return true;
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        // Deletes the WebView cache database of that name through the hosting activity, so
        // getActivity() must still return it at this point.
        getActivity().deleteDatabase("webviewCache.db");
        super.onDestroy();
    }

    public void reloadPage() {
        try {
            webView.loadUrl(url);
            // pageLoaded is set only after loadUrl returns without throwing.
            pageLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setHasOptionsMenu(true);
        View inflate = layoutInflater.inflate(com.GarneVan.R.layout.launch_layout_games, viewGroup, false);
        ImageButton imageButton = (ImageButton) inflate.findViewById(com.GarneVan.R.id.refresh);
        this.progressBar = (ProgressBar) inflate.findViewById(com.GarneVan.R.id.progressBar1);
        this.progressBar.setIndeterminate(true);
        this.webView = (android.webkit.WebView) inflate.findViewById(com.GarneVan.R.id.webView1);
        this.webView.setWebViewClient(new GamesWebViewClient());
        this.url = "https://games.gamezop.com/?id=GAMEZOP_PROPERTY_ID&lang=en";
        try {
            // Reads key "en" from the default preferences. Only the value "hi" switches to the
            // Hindi page; a missing key's default "" or a failed read keeps English.
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("en", "").equals("hi")) {
                this.url = "https://games.gamezop.com/?id=GAMEZOP_PROPERTY_ID&lang=hi";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageButton.setOnClickListener(new ReloadClickListener(this));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        enableUniversalAccess(settings);
        settings.setDomStorageEnabled(true);
        return inflate;
    }

    public void enableUniversalAccess(WebSettings webSettings) {
        // Switches off universal access from file URLs on API 16 and up, where that setter exists.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }
}
