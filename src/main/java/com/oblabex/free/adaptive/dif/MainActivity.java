package com.oblabex.free.adaptive.dif;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblabex.free.adaptive.dif.activities.AboutActivity;
import com.oblabex.free.adaptive.dif.activities.AdviceActivity;
import com.oblabex.free.adaptive.dif.activities.ApplicationsActivity;
import com.oblabex.free.adaptive.dif.activities.Game;
import com.oblabex.free.adaptive.dif.activities.HelpActivity;
import com.oblabex.free.adaptive.dif.activities.ToastAdListener;
import com.oblabex.free.adaptive.dif.activities.UserSettingActivity;
import com.oblabex.free.adaptive.dif.async.ReadSharedPreferencesAsyncTask;
import com.oblabex.free.adaptive.dif.async.db.ReadSessionsCountAsyncTask;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Main Activity class for the Subtraction application.
 * 
 */
public class MainActivity extends Activity {

	private Button otherApp;

	private AdView mAdView;

	/**
	 * Both fields are refilled by setupOtherAppButton on every resume and are only written to the
	 * log on click.
	 */
	private StringBuilder appPackage;
	private int index;

	private DifDataSource dataSource;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		onCreateActions();
	}

	/**
	 * onCreateActions method sets up the listener for the start button.
	 */
	private void onCreateActions() {
		// The flag defaults to false when the "local_call" extra is absent, and onDestroy shows
		// the exit message only while it is false. It is static, so every screen sees the value
		// set here.
		AppConstants.isLocalCall = this.getIntent().getBooleanExtra("local_call", false);
		AppConstants.FACEBOOK_UPDATED = false;
		// read the shared preferences in the background
		new ReadSharedPreferencesAsyncTask().execute(this);
		// Opens dataSource, which stays open until closeDB runs from onBackPressed or onDestroy.
		retrieveSessionsCount();

		// start game button
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null opTypePref sends the user to the settings screen instead of starting the
				// game.
				if (AppConstants.opTypePref != null) {
					startGame();
				} else {
					startSettingsActivity();
				}
			}
		});
		// other app button
		otherApp = (Button) findViewById(R.id.other);

		// onResume, onPause and onDestroy use mAdView without a null check, so the banner must be
		// created here.
		displayAdvBaner();
	}

	/**
	 * The displayAdvBaner method creates an instance of the AdMobView, sets the appropriate listener and displays it to
	 * the user.
	 */
	private void displayAdvBaner() {
		// Create an AdView
		mAdView = new AdView(this);
		// Attach the AdView to our custom layout
		mAdView.setAdUnitId(getResources().getString(R.string.admob_unit_id));
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdListener(new ToastAdListener(this));
		LinearLayout layout = (LinearLayout) findViewById(R.id.advLayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/*
	 * sets up the button that advertises another application.
	 */
	private void setupOtherAppButton() {
		StringBuilder appName = new StringBuilder();
		appPackage = new StringBuilder();
		// The helper fills both builders; its index and package are only logged, while the button
		// text and the package opened on click are fixed below.
		index = CommonBehaviour.setupOtherAppNameAndIndex(4, appName, appPackage);
		otherApp.setText(" Letter to Santa");

		otherApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The package name and the 12 are passed through unchanged; only the helper gives
				// them meaning.
				CommonBehaviour.manageOtherApps(MainActivity.this, "com.oblabex.lettertosanta", 12);
				CommonBehaviour.log("Main BBQ Other click App Package", "appPackage = " + appPackage);
				CommonBehaviour.log("Main BBQ Other click App index", "index = " + index);
			}
		});
		otherApp.setTextColor(Color.parseColor("#aa0114"));
	}

	/**
	 * The method retrieveSessionsCount gets the count of the sessions from the database. It is done in a separate
	 * thread.
	 */
	private void retrieveSessionsCount() {
		dataSource = new DifDataSource(getApplicationContext());
		dataSource.open();
		new ReadSessionsCountAsyncTask(dataSource).execute("");
	}

	/**
	 * The startGame method starts the Game activity.
	 */
	private void startGame() {
		Intent i = new Intent(this, Game.class);
		this.startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	/**
	 * startApplicationListActivity method fires an intent to display ApplicationsActivity.
	 */
	private void startApplicationListActivity() {
		Intent i = new Intent(this, ApplicationsActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	/**
	 * These item ids must match the cases in onOptionsItemSelected; Settings uses 10, not 5.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "About");
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
		menu.add(0, 4, 0, "New");
		menu.add(0, 10, 0, "Settings");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			aboutGame();
			return true;
		case 1:
			showHelp();
			return true;
		case 2:
			startApplicationListActivity();
			return true;
		case 3:
			startEmailSuggestionActivity();
			return true;
		case 4:
			startAdviceActivity();
			return true;
		case 10:
			startSettingsActivity();
			return true;
		}
		// Returning false leaves items not handled here to the default processing.
		return false;
	}

	private void showHelp() {
		Intent i = new Intent(this, HelpActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	private void aboutGame() {
		Intent i = new Intent(this, AboutActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	private void startEmailSuggestionActivity() {
		Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
		openEmailIntent.setType("plain/text");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@learning-games.example" });
		openEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Adaptive Learning Model - Subtraction: I think ...");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My suggestion is ...");
		startActivity(Intent.createChooser(openEmailIntent, "Sharing via Email"));
		CustomAnimations.enterAnimation(this);
	}

	private void startSettingsActivity() {
		Intent i = new Intent(this, UserSettingActivity.class);
		startActivityForResult(i, 1);
	}

	private void startAdviceActivity() {
		Intent i = new Intent(this, AdviceActivity.class);
		startActivity(i);
	}

	/**
	 * onPause method pauses the Google AdMob ad and the calls the super.onPause() method.
	 */
	protected void onPause() {
		mAdView.pause();
		super.onPause();
	}

	/**
	 * onDestroy method first destroys the Google AdMob ad view and then calls the super.onDestroy() method.
	 */
	protected void onDestroy() {
		closeDB();
		if ( !AppConstants.isLocalCall) {
			CommonBehaviour.displayExitMessageLong(this);
		}
		CustomAnimations.back(this);
		mAdView.destroy();
		super.onDestroy();
	}

	/**
	 * onResume method calls the super.onResume() method and then tells the AdMob ads to resume.
	 */
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the button text, colour and listener are set again each time
		// the screen returns.
		setupOtherAppButton();
		mAdView.resume();
	}

	/**
	 * The onBackPressed method plays the back animation, closes the database and calls super.onBackPressed().
	 */
	public void onBackPressed() {
		CustomAnimations.back(this);
		closeDB();
		super.onBackPressed();
	}

	/**
	 * The null check covers a call before retrieveSessionsCount has created the data source.
	 */
	private void closeDB() {
		if (dataSource != null) {
			dataSource.close();
		}
	}

	/**
	 * The onConfigurationChanged method is responsible for redoing the layout when the orientation change.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Inflating the layout again creates new views, so all of onCreate's setup, including the
		// banner and the database, is run against them. The old banner is destroyed first; the
		// old data source is closed by its count task.
		setContentView(R.layout.main);
		mAdView.destroy();
		onCreateActions();
		// otherApp now points at a fresh button with no text or listener, so it must be set up
		// again here.
		setupOtherAppButton();
	}
}
