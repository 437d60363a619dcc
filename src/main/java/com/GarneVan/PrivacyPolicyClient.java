/*
 * Keeps every link the policy page follows inside the same WebView by loading it there and
 * returning true.
 */
package com.GarneVan;

import android.webkit.WebViewClient;

class PrivacyPolicyClient extends WebViewClient {
    final PrivacyPolicyWebView activity;

    PrivacyPolicyClient(PrivacyPolicyWebView privacyPolicyWebView) {
        this.activity = privacyPolicyWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String str) {
        webView.loadUrl(str);
        return true;
    }
}
