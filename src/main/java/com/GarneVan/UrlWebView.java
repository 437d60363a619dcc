/*
 * Shows a web page in a WebView, taking the address from the "URL" extra and the title from the
 * "title" extra of the launching intent. When the "foodUrl" extra is true a disclaimer dialog,
 * closed through DismissListener, is shown first. The back key and the up button both finish the
 * activity.
 */
package com.GarneVan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class UrlWebView extends AppCompatActivity {
  ActionBar actionBar;
  
  int loadState = 0;
  final AppCompatActivity activity = this;
  
  String title;
  String url;
  
  int errorFlag = 0;

  android.webkit.WebView webView;

  @Override
protected void attachBaseContext(Context newBase) {
	super.attachBaseContext(LocaleContextWrapper .wrapWithLocale(newBase));
	
}  
@Override
@SuppressLint("SetJavaScriptEnabled") public void onCreate(Bundle savedInstanceState)
  {
    // It must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_PROGRESS);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.url_webview);
    Answers tracker = Answers.getInstance();
    
	ContentViewEvent t = new ContentViewEvent();
	t.putContentName(UrlWebView.class.getSimpleName());
	t.putContentType("Activity Visit");
	t.putContentId(UrlWebView.class.getSimpleName());
	
	tracker.logContentView(t);
    
	actionBar = getSupportActionBar();
	actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    
    this.webView = ((android.webkit.WebView)findViewById(R.id.webView1));
    // getExtras must not be null here, so the launching intent has to carry extras; getBoolean
    // below yields false when foodUrl is absent.
    this.url = getIntent().getExtras().getString("URL");
    if (getIntent().getExtras().getBoolean("foodUrl") == true) {
    	new AlertDialog.Builder(this)
		.setTitle("Disclaimer")
		.setMessage("The food booking is done by third party website 'OMitra'\n\n Live Train Status app is not responsible for any order related queries.")
		.setPositiveButton("OK",
				new DismissListener(
						this)).show();

    }
    this.webView = ((android.webkit.WebView)findViewById(R.id.webView1));
    this.title = getIntent().getExtras().getString("title");
    setTitle(getIntent().getExtras().getString("title"));

    // setWebViewClient keeps only the last client given, so the ErrorPageClient set at the end of
    // onCreate replaces this one for page events.
    this.webView.setWebViewClient(new LinkWebViewClient(this));
    // The chrome client is given this activity, which requested the progress window feature at the
    // top of onCreate.
    this.webView.setWebChromeClient(new WebProgressChromeClient(this));
    this.webView.loadUrl(this.url);
	// Requests a script that sets display to none on the element whose id is header.
	this.webView.loadUrl("javascript:var con = document.getElementById('header');con.style.display = 'none'; ");
    
    this.webView.getSettings().setJavaScriptEnabled(true); 
    this.webView.getSettings().setSaveFormData(true); 
    this.webView.getSettings().setNeedInitialFocus(true); 
    this.webView.getSettings().supportZoom(); 
    this.webView.getSettings().setDatabaseEnabled(true);
    this.webView.getSettings().setDomStorageEnabled(true); 
    this.webView.getSettings().setAppCacheEnabled(true); 		
	// LOAD_NO_CACHE makes loads go to the network instead of using cached copies.
	this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	this.webView.setWebViewClient(new ErrorPageClient(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Action 0 is ACTION_DOWN, so the back key (code 4) finishes on press and consumes the event;
    // every other key goes to the superclass.
    if (event.getAction() == 0)
      switch (keyCode) {
      case 4:
        finish();
        return true;
      }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	case android.R.id.home:
		finish();
		return true;
	}
	return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onResume() {
	super.onResume();
	
}
  
}
