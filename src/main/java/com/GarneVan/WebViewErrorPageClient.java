package com.GarneVan;

import android.webkit.WebViewClient;

/**
 * On a load error, swaps in the bundled error page.
 */
class WebViewErrorPageClient extends WebViewClient {
    final WebView webView;

    WebViewErrorPageClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * The parameter is android.webkit.WebView. The field is this package's WebView, which holds
     * the real view and the page count.
     */
    @Override
    public void onReceivedError(android.webkit.WebView webView, int i, String str, String str2) {
        // Show the bundled error page instead of the failed one
        this.webView.webView.loadUrl("file:///android_asset/del.html");
        // Resets the page count to 1 once the error page is shown.
        this.webView.pageCount = 1;
    }
}
