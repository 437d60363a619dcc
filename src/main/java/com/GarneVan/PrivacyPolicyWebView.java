/*
 * Shows the privacy policy page in a WebView with its own navigation controls. onClick maps the
 * home, next, prev and refresh views to loading the policy address, going forward, going back and
 * reloading, and shows a toast when there is no history in that direction. Links stay in the
 * WebView through PrivacyPolicyClient, and PolicyChromeClient is set as its chrome client.
 */
package com.GarneVan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class PrivacyPolicyWebView extends AppCompatActivity implements View.OnClickListener {
    int errorCount = 0;
    ActionBar actionBar;
    final AppCompatActivity activity = this;
    int menuState = 0;
    /**
     * Address loaded at start and again by the home button.
     */
    String policyUrl = "http://policy.example/privacypolicy/";
    android.webkit.WebView webView;

    /**
     * Hands the superclass the base context wrapped by LocaleContextWrapper.wrapWithLocale.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        // It must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        Answers tracker = Answers.getInstance();
        ContentViewEvent hitBuilders = new ContentViewEvent();
        hitBuilders.putContentName(PrivacyPolicyWebView.class.getSimpleName());
        hitBuilders.putContentType("Activity Visit");
        hitBuilders.putContentId(PrivacyPolicyWebView.class.getSimpleName());
        tracker.logContentView(hitBuilders);
        this.actionBar = getSupportActionBar();
        this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        this.actionBar.setHomeButtonEnabled(true);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.webView = (android.webkit.WebView) findViewById(R.id.webView1);
        this.webView = (android.webkit.WebView) findViewById(R.id.webView1);
        setTitle("Privacy Policy");
        // This client is set again at the end of onCreate, and that one stays in use.
        this.webView.setWebViewClient(new PrivacyPolicyClient(this));
        this.webView.setWebChromeClient(new PolicyChromeClient(this));
        this.webView.loadUrl(this.policyUrl);
        // Runs a script that hides the element with id header by setting its display to none.
        this.webView.loadUrl("javascript:var con = document.getElementById('header');con.style.display = 'none'; ");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setNeedInitialFocus(true);
        this.webView.getSettings().supportZoom();
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network and not the
        // cache.
        this.webView.getSettings().setCacheMode(2);
        this.webView.setWebViewClient(new PrivacyPolicyClient(this));
    }

    /**
     * Only these four ids are handled; clicks from any other view do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                this.webView.loadUrl(this.policyUrl);
                break;
            case R.id.next:
                if (this.webView.canGoForward()) {
                    this.webView.goForward();
                    break;
                }
                Toast.makeText(this, "Can not go forward", Toast.LENGTH_SHORT).show();
                break;
            case R.id.prev:
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    break;
                }
                Toast.makeText(this, "Can not go back", Toast.LENGTH_SHORT).show();
                break;
            case R.id.refresh:
                this.webView.reload();
                break;
        }
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only a back key down event (action 0, key 4) finishes the screen and is consumed; all
        // others go to the superclass. Back therefore leaves the screen instead of stepping back
        // in the WebView.
        if (keyEvent.getAction() != 0 || i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();
    }
}
