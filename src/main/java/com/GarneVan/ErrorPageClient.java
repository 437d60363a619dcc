package com.GarneVan;

import android.webkit.WebViewClient;

/**
 * Shows a local error page when the web view fails to load.
 *
 */
class ErrorPageClient extends WebViewClient {
  
  final UrlWebView urlView;

  ErrorPageClient(UrlWebView urlWebView){
    super();
    urlView=urlWebView;  
  }

  @Override
  public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
       
      // Replaces the failed page with a bundled asset and sets errorFlag so the owning view can
      // tell an error page is showing.
      urlView.webView.loadUrl("file:///android_asset/del.html");
      
      urlView.errorFlag = 1;
      
    }
 };
