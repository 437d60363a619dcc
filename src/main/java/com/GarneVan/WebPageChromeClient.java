package com.GarneVan;

import android.webkit.WebChromeClient;

/**
 * Chrome client for displaying load updates
 */
class WebPageChromeClient extends WebChromeClient {
    /**
     * Its activity title and load count are updated as pages load.
     */
    final WebView webView;
    WebPageChromeClient(final WebView webView) {
        super();
        this.webView = webView;
    }
    @Override
    public void onProgressChanged(android.webkit.WebView view, int progress) {
        webView.activity.setTitle("Loading...");
        // Progress here is 0 to 100, while Activity.setProgress expects 0 to 10000, so it is
        // multiplied by 100.
        webView.activity.setProgress(progress * 100);
        if(progress == 100) {
            webView.activity.setTitle("Mobile Site");
            // pageCount goes from 0 to 1 only on the first full load and never goes higher.
            if (webView.pageCount == 0) webView.pageCount++;
        }
    }
}
