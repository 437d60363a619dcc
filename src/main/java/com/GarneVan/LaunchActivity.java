/*
 * Builds the start screen: a pager of MainPagerAdapter pages under Home and Games tabs whose
 * selection LaunchTabListener handles, plus an options menu. Settings come from the private
 * your_prefs file, and the base context comes from LocaleContextWrapper so resources follow the
 * chosen language.
 */
package com.GarneVan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The start: Home and Games tabs over a pager, a menu with the language dialog and the screens
 * nothing else opens, and the rate/share/exit dialog on back.
 */
public class LaunchActivity extends AppCompatActivity {
	ViewPager viewPager;
	AlertDialog languageDialog;
	SharedPreferences prefs;

	@Override
	protected void attachBaseContext(Context newBase) {
		// attachBaseContext runs before onCreate, so every resource this activity loads goes
		// through the wrapped context.
		super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		// onBackPressed reads prefs, so it must be assigned here before back can be pressed.
		prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);

		// The first start is the time the first interstitial is paced from.
		if (AdPrefs.getTimeCreated(this) == 0) {
			AdPrefs.saveTimeCreated(this);
		}

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// The tabs are created here one by one rather than from the pager, and tab selections go
		// to LaunchTabListener.
		TabLayout.Tab home = tabLayout.newTab();
		home.setText(getResources().getString(R.string.tab_home));
		tabLayout.addTab(home);
		TabLayout.Tab games = tabLayout.newTab();
		games.setText(getResources().getString(R.string.tab_games));
		tabLayout.addTab(games);
		tabLayout.addOnTabSelectedListener(new LaunchTabListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.launch_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.language:
			// The dialog view is inflated anew on each menu tap; each language button's listener
			// gets this activity twice, and the shown dialog is kept in languageDialog.
			View view = getLayoutInflater().inflate(R.layout.language_dialog, null);
			view.findViewById(R.id.lang_en).setOnClickListener(new ResetLanguageListener(this, this));
			view.findViewById(R.id.lang_hi).setOnClickListener(new LaunchHindiListener(this, this));
			view.findViewById(R.id.lang_ta).setOnClickListener(new LaunchTamilListener(this, this));
			view.findViewById(R.id.lang_cancel).setOnClickListener(new LaunchDismissListener(this));
			languageDialog = new AlertDialog.Builder(this).setTitle(R.string.menu_language).setView(view).show();
			return true;
		case R.id.berth_map:
			startActivity(new Intent(this, BerthMap.class));
			return true;
		case R.id.current_booking:
			startActivity(new Intent(this, CurrentBooking.class));
			return true;
		default:
			// Items not handled above fall to the default handling; handled ones return true.
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Until the user has rated (exit_key 1), back asks to rate or share before leaving.
	 */
	@Override
	public void onBackPressed() {
		// A missing exit_key reads as 0, so on a fresh install back always opens the dialog.
		if (prefs.getInt("exit_key", 0) != 1) {
			new AlertDialog.Builder(this).setTitle(R.string.exit_title).setMessage(R.string.exit_message)
					.setPositiveButton(R.string.rate, new RateThanksListener(this))
					.setNeutralButton(R.string.share, new ShareAppListener(this))
					.setNegativeButton(R.string.exit, new ExitListener(this)).show();
		} else {
			super.onBackPressed();
		}
	}
}
