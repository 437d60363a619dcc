/*
 * A menu screen of six buttons, each opening another screen. onCreate registers the activity
 * itself as the click listener for all six, and onClick branches on the view id. The first four
 * buttons check connectivity and either show a toast or start CancelledTrains, DivertedTrains,
 * ReschTrains or WebView. The privacy policy and food buttons open their web views without a
 * check. When the activity restarts, AdDisplayHelper.showAdIfDue is called with the application
 * context.
 */
package com.GarneVan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public class MoreOptions extends AppCompatActivity implements View.OnClickListener {
	ActionBar actionBar;
	private Button cancelledTrainsButton;
	private Button divertedTrainsButton;
	private Button reschTrainsButton;
	private Button webViewButton;
	private Button privacyPolicyButton;
	private Button foodButton;
	NetworkChecker networkChecker;
	/**
	 * Reads the same "your_prefs" file that LiveTrain uses for its "localOrRemote" flag.
	 */
	private SharedPreferences prefs;
	/**
	 * Created once in onCreate and used in onRestart.
	 */
	private AdDisplayHelper dataRefresher;

	@Override
	protected void attachBaseContext(Context ctx) {
		// Wraps the base context with LocaleContextWrapper.wrapWithLocale before the activity uses
		// it.
		super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(ctx));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.button1:
			// A new NetworkChecker is built on each click, so the connection is checked at click
			// time.
			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
			} else {
				startActivity(new Intent(getApplicationContext(), CancelledTrains.class));
			}
			break;
		case R.id.button2:
			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
			} else {
				startActivity(new Intent(getApplicationContext(), DivertedTrains.class));
			}
			break;
		case R.id.button3:
			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
			} else {
				startActivity(new Intent(getApplicationContext(), ReschTrains.class));
			}
			break;
		case R.id.button4:
			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
			} else {
				// With no android.webkit import here, WebView resolves to this package's own
				// WebView activity.
				startActivity(new Intent(getApplicationContext(), WebView.class));
			}
			break;
		case R.id.button6:
			// Opens without a connectivity check.
			startActivity(new Intent(getApplicationContext(), PrivacyPolicyWebView.class));
			break;
		case R.id.button7:
			Intent intent = new Intent(getApplicationContext(), UrlWebView.class);
			// Unlike the food item in LiveTrain, no train number is appended.
			intent.putExtra("URL", "http://omitra.in/Services/FoodOnPnr.html?p_name=PartnerName&p_token=YOUR_PARTNER_TOKEN&p_source=Web");
			intent.putExtra("title", "Order Food in Train");
			intent.putExtra("foodUrl", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_launch);

		//Log the activity visit
		Answers t = Answers.getInstance();
		ContentViewEvent trackIt = new ContentViewEvent();
		trackIt.putContentName(MoreOptions.class.getSimpleName());
		trackIt.putContentType("Activity Visit");
		trackIt.putContentId(MoreOptions.class.getSimpleName());
		t.logContentView(trackIt);

		prefs = getSharedPreferences("your_prefs", Activity.MODE_PRIVATE);

		//ActionBar
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.MORE));

		dataRefresher = new AdDisplayHelper();

		cancelledTrainsButton = (Button)findViewById(R.id.button1);
		divertedTrainsButton = (Button)findViewById(R.id.button2);
		reschTrainsButton = (Button)findViewById(R.id.button3);
		webViewButton = (Button)findViewById(R.id.button4);
		privacyPolicyButton =(Button)findViewById(R.id.button6);
		foodButton = (Button)findViewById(R.id.button7);

		cancelledTrainsButton.setOnClickListener(this);
		divertedTrainsButton.setOnClickListener(this);
		reschTrainsButton.setOnClickListener(this);
		webViewButton.setOnClickListener(this);
		privacyPolicyButton.setOnClickListener(this);
		foodButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onRestart runs only when the activity comes back after being stopped, such as on return
		// from a screen it launched, so the first start never calls showAdIfDue.
		dataRefresher.showAdIfDue(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
