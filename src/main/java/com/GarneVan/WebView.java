/*
 * Hosts an embedded browser for a fixed mobile site, with home, refresh, back and forward buttons.
 * onCreate wires the four ImageButtons to this activity's onClick, installs WebViewErrorPageClient
 * and WebPageChromeClient, loads homeUrl, and sets JavaScript, storage and cache options on the
 * webView field. onClick then drives navigation on that same webView. The hardware back key and
 * the action bar up button close the activity instead of going back through page history.
 */
package com.GarneVan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.Toast;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class WebView extends AppCompatActivity implements View.OnClickListener{

    /**
     * The single browser view used by onCreate and every onClick case; it is assigned in onCreate,
     * so it is null before then.
     */
    android.webkit.WebView webView;
    private ImageButton homeButton ;
    private ImageButton nextButton ;
    private ImageButton refreshButton ;
    private ImageButton prevButton ;
    SharedPreferences prefs;

    /**
     * Loaded when the activity starts and again whenever the home button is pressed.
     */
    String homeUrl ="http://enquiry.indianrail.gov.in/mntes/";

    ActionBar actionBar;
    int pageCount = 0;

    final AppCompatActivity activity = this;
    int retryCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    @Override
    public void onClick(View view) {
        //Handle the button onClick event.
        switch (view.getId()) {
            // Each case matches a button id registered in onCreate; other ids fall through with no
            // action.
            case R.id.home:
                webView.loadUrl(homeUrl);
                break;
            case R.id.refresh:
                webView.reload();
                break;
            case R.id.prev:
                // The guard turns a step past the start of the history into a short toast instead
                // of a silent no-op.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    Toast.makeText(this, "Can not go back",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.next:
                // Same guard for the forward direction; at the newest page a toast shows instead.
                if (webView.canGoForward()) {
                    webView.goForward();
                } else {
                    Toast.makeText(this, "Can not go forward",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        Answers tracker = Answers.getInstance();
        ContentViewEvent builder = new ContentViewEvent();
        builder.putContentName(WebView.class.getSimpleName());
        builder.putContentType("Activity Visit");
        builder.putContentId(WebView.class.getSimpleName());
        tracker.logContentView(builder);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        webView =(android.webkit.WebView)findViewById(R.id.webView1);

        // The same "your_prefs" file that AdDisplayHelper reads its ad wait times from.
        prefs = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);

        homeButton =(ImageButton)findViewById(R.id.home);
        refreshButton =(ImageButton)findViewById(R.id.refresh);
        prevButton =(ImageButton)findViewById(R.id.prev);
        nextButton =(ImageButton)findViewById(R.id.next);

        // All four buttons share this activity as their listener; onClick tells them apart by view
        // id.
        homeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        webView =(android.webkit.WebView)findViewById(R.id.webView1);
        setTitle("Mobile Site");
        webView.setWebViewClient(new WebViewErrorPageClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        webView.loadUrl(homeUrl);
        webView.loadUrl("javascript:var con = document.getElementById('header');con.style.display = 'none'; ");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().supportZoom();
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes page loads go to the network rather than the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Replaces the client set above; only this WebViewErrorPageClient gets the page callbacks.
        webView.setWebViewClient(new WebViewErrorPageClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back finishes the activity on key down, so it does not step back through web history;
        // the prev button does that instead.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the screen as well, like the back key.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
