/*
 * Activity that loads the URL given in the intent's "URL" extra into a web view with JavaScript
 * and DOM storage enabled. Universal file access is switched on only when isAssetUrl accepts that
 * URL. The back key and the home item both destroy the web view, delete the webviewCache.db
 * database and finish.
 */
package com.GarneVan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class GameWebView extends AppCompatActivity {
	private WebView webView;
	
 	String url;	
	int pageCount = 0;
	final AppCompatActivity selfActivity = this;
	
	/**
	 * setAllowUniversalAccessFromFileURLs exists only from API 16, so older versions skip the
	 * call.
	 */
	public void enableUniversalAccess(WebSettings webSettings){
		if (Build.VERSION.SDK_INT >= 16) {
			webSettings.setAllowUniversalAccessFromFileURLs(true);
		}
	};
	
	private static boolean isAssetUrl(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri uri = Uri.parse(pageUrl);
		String path = uri.getPath();
		return "file".equalsIgnoreCase(uri.getScheme())
				&& (uri.getAuthority() == null || uri.getAuthority().isEmpty())
				&& path != null && path.startsWith("/android_asset/")
				&& !path.contains("..");
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
	    super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.url_webview);
    Answers analytics = Answers.getInstance();
    ContentViewEvent event = new ContentViewEvent();
    event.putContentName(GameWebView.class.getSimpleName());
    event.putContentType("Activity Visit");
    event.putContentId(GameWebView.class.getSimpleName());
    analytics.logContentView(event);
		
		this.webView = ((WebView) findViewById(R.id.webView1));
		Intent intent = getIntent();
		this.url = intent.getExtras().getString("URL");
		
		this.webView.loadUrl(this.url);
		WebSettings wSetting = this.webView.getSettings();
		wSetting.setJavaScriptEnabled(true);
		

		
		// Restricts universal file access to packaged asset pages.
		if (isAssetUrl(this.url)) {
			enableUniversalAccess(wSetting);
		}
		wSetting.setDomStorageEnabled(true);
	}
	

	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		// Acts only on key-down of code 4 and consumes that event; other keys get the default
		// handling.
		if ((ev.getAction() == 0) && (keyCode == 4)) {
			webView.destroy();
			deleteDatabase("webviewCache.db");
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, ev);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		if (menuitem.getItemId() == android.R.id.home) {
			webView.destroy();
			deleteDatabase("webviewCache.db");
			this.finish();
			return true;

		}

		return super.onOptionsItemSelected(menuitem);
	}
	
	@Override
    public void onResume() {
        super.onResume();

    }

}
