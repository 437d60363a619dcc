/*
 * WebView client that loads each requested link in the same WebView and returns true, so the
 * system does not open it elsewhere.
 */
package com.GarneVan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
   final UrlWebView webView;

   LinkWebViewClient(UrlWebView webView){
       this.webView = webView;
   }

   @Override 
   public boolean shouldOverrideUrlLoading(WebView webView, String url) {  
         // The parameter shadows the field, so the link loads into the WebView that raised the
         // request.
         webView.loadUrl(url);
         return true;
   }
}
