/*
 * Mirrors WebView load progress onto the title and progress of the activity held by
 * PrivacyPolicyWebView.
 */
package com.GarneVan;

import android.webkit.WebChromeClient;

/**
 * Shows the policy page's load progress in the title bar.
 */
class PolicyChromeClient extends WebChromeClient {
    final PrivacyPolicyWebView activity;

    PolicyChromeClient(PrivacyPolicyWebView privacyPolicyWebView) {
        this.activity = privacyPolicyWebView;
    }

    @Override
    public void onProgressChanged(android.webkit.WebView webView, int progress) {
        activity.activity.setTitle("Loading...");
        // Progress arrives as 0 to 100 while setProgress takes 0 to 10000, so 50 becomes 5000; the
        // title reads Loading... until progress reaches 100.
        activity.activity.setProgress(progress * 100);
        if (progress == 100) {
            activity.activity.setTitle("Privacy Policy");
        }
    }
}
