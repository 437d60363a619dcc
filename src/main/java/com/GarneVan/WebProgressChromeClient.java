/*
 * Mirrors WebView load progress onto the hosting activity: shows "Loading..." while loading,
 * scales progress by 100 (50 becomes 5000) and restores the page title at completion.
 */
package com.GarneVan;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient{

    final UrlWebView webView;

    WebProgressChromeClient(UrlWebView webView){
        super();
        this.webView=webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.activity.setTitle("Loading...");
        webView.activity.setProgress(newProgress * 100);

        if(newProgress == 100) {
            webView.activity.setTitle(webView.title);
            // This client only moves loadState from 0 to 1; later completed loads leave it
            // unchanged.
            if(webView.loadState==0){
                webView.loadState++;
            }
        }

    }
}
