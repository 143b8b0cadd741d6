/*
 * Shows the player's accumulated statistics, read from the shared AppConstants.model, as one block
 * of text, along with a banner ad and an interstitial ad. onCreate starts loading the
 * interstitial, then onCreateActions builds the banner and the text. The interstitial is shown,
 * once loaded, when the activity pauses, resumes, changes configuration or goes back. Pressing
 * back snapshots the model's counters into a Stats record and hands it, with an opened
 * DifDataSource, to SaveStatsAsyncTask. onDestroy closes any data source still held here.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.free.adaptive.dif.async.db.SaveStatsAsyncTask;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.free.adaptive.dif.db.model.Stats;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

public class MoreInfoActivity extends Activity {

	// Database
	private DifDataSource dataSource;
	// Adv view
	private AdView mAdView;
	// Interstitial
	private static final String LOG_TAG = "Interstitial-Dif";
	/**
	 * Set in setupInterstitialAds. Every call to displayInterstitial is wrapped in its own try, so
	 * an error there never stops the lifecycle method that made the call.
	 */
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);

		// Interstitial 
		try {
			setupInterstitialAds();
		} catch (Exception ignored) {
		}
		onCreateActions();
	}

	/**
	 * Runs from onCreate and again after a configuration change. Each run recreates the banner and
	 * rewrites the whole statistics text from the model's current values.
	 */
	private void onCreateActions() {
		displayAdvBaner();
		CustomAnimations.enterAnimation(this);

		// Displaying the statistics
		TextView statisticsText = (TextView) findViewById(R.id.moreInfoText);
		StringBuilder sb = new StringBuilder();
		// Durations are formatted by CommonBehaviour.calculateTime; counts and percentages are
		// appended as the model returns them.
		sb.append("Total ").append(CommonBehaviour.calculateTime(AppConstants.model.getTotalTimeCounter())).append("\n\n");
		sb.append("Longest Session: ").append(CommonBehaviour.calculateTime(AppConstants.model.getLongestSessionDuration())).append("\n\n");
		sb.append("Shortest Session: ").append(CommonBehaviour.calculateTime(AppConstants.model.getShortestSessionDuration())).append("\n\n");
		sb.append("Number of Sessions: ").append(AppConstants.model.getSessionCounter()).append("\n\n");
		// The question count is the sum of good and bad answers; for example, 7 correct and 3
		// wrong give 10.
		sb.append("Number of Questions: ").append(AppConstants.model.getGoodAnswersCounter() + AppConstants.model.getBadAnswersCounter()).append("\n\n");
		sb.append("Correct Answers: ").append(AppConstants.model.getGoodAnswersCounter()).append(" (").append(AppConstants.model.getGoodAnswersPercentage()).append("%)").append("\n\n");
		sb.append("Wrong Answers: ").append(AppConstants.model.getBadAnswersCounter()).append(" (").append(AppConstants.model.getBadAnswersPercentage()).append("%)").append("\n\n");
		sb.append("Best Rate of Good Answers / session: ").append(AppConstants.model.getBestRateOnGoodAnswers()).append("\n\n");
		sb.append("Worst Rate of Bad Answers / session: ").append(AppConstants.model.getWorstRateOnBadAnswers()).append("\n\n");
		// Add Days
		prepareDays(sb);
		// The text view is filled once, after the whole string, including the days section, is
		// built.
		statisticsText.setText(sb.toString());
		statisticsText.setTextColor(Color.WHITE);
	}

	private void displayAdvBaner() {
		try {
			// Adv banner
			mAdView = new AdView(this);
			mAdView.setAdUnitId(this.getResources().getString(R.string.admob_unit_id));
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdListener(new ToastAdListener(MoreInfoActivity.this));
			LinearLayout layout = (LinearLayout) findViewById(R.id.advLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);

			// Init ads
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the model at the moment back is pressed. Any error, including one while opening the
	 * database, is swallowed so navigation back still proceeds.
	 */
	private void saveStats() {
		try {
			// Opens the data source; the task closes it when the row is written.
			openDb();
			Stats stats = new Stats();

			// Common stats
			stats.setTotalTimeNow(AppConstants.model.getTotalTimeCounter());			
			stats.setCorrectAnswersNow(AppConstants.model.getGoodAnswersCounter());
			stats.setIncorrectAnswersNow(AppConstants.model.getBadAnswersCounter());
			stats.setNumberOfSessionsNow(AppConstants.model.getSessionCounter());
			
			// Save in db in the background
			new SaveStatsAsyncTask(dataSource).execute(stats);
			// Handed to the task, so onDestroy cannot close it before the row is written.
			dataSource = null;
		} catch (Exception ignored) {
		}
	}

	/**
	 * Appends one line per map entry, in the map's key iteration order, naming the day through
	 * CommonBehaviour.getDayAsString. For example, an entry 2 → 5 prints a tab, the name for day 2
	 * and ": 5 sessions". An empty map leaves only the heading.
	 */
	private void prepareDays(StringBuilder sb) {
		Map<Integer, Integer> daysToPlayMap = AppConstants.model.getDaysToPlayMap();
		sb.append("Days I played:\n");
		for (Integer dayIndex : daysToPlayMap.keySet()) {
			sb.append("\t").append(CommonBehaviour.getDayAsString(dayIndex)).append(": ").append(daysToPlayMap.get(dayIndex)).append(" sessions").append("\n");
		}
	}

	@Override
	public void onPause() {
		try {
			// The interstitial is attempted before the banner is paused and before the superclass
			// pause.
			displayInterstitial();
		} catch (Exception ignored) {
		}
		mAdView.pause();

		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			displayInterstitial();
		} catch (Exception ignored) {
		}

		mAdView.resume();
	}

	@Override
	public void onBackPressed() {		
		// Stats are queued for saving first, before the interstitial and before
		// super.onBackPressed finishes the activity.
		saveStats();
		try {
			displayInterstitial();
		} catch (Exception ignored) {
		}
		super.onBackPressed();
		CustomAnimations.back(this);
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		// The null check in closeDB covers a visit where back was never pressed, or where the data
		// source was handed to the save task.
		closeDB();

		super.onDestroy();		
		CustomAnimations.back(this);
	}

	private void closeDB() {
		if (dataSource != null) {
			dataSource.close();
		}	
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only for configuration changes this activity handles itself. It rebuilds the layout
		// and the whole text, destroys the old banner and adds a new one to the new advLayout.
		setContentView(R.layout.more_info);
		mAdView.destroy();

		onCreateActions();

		try {
			displayInterstitial();
		} catch (Exception ignored) {
		}	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "About");
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
		menu.add(0, 10, 0, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case 0:
			aboutGame();
			break;
		case 1:
			showHelp();
			break;
		case 2:
			startApplicationListActivity();
			break;
		case 3:
			CommonBehaviour.startEmailSuggestionActivity(getApplicationContext(), this, "Adaptive Learning Model - Subtraction: I think ...");
			break;
		case 10:
			startSettingsActivity();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private void startSettingsActivity() {
		Intent i = new Intent(this, UserSettingActivity.class);
		startActivityForResult(i, 1);
	}

	private void startApplicationListActivity() {
		Intent i = new Intent(this, ApplicationsActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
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

	/**
	 * Creates and opens the data source when none is held; otherwise it reuses that one.
	 */
	private void openDb() {
		if (dataSource == null) {
			dataSource = new DifDataSource(this);
			dataSource.open();
		}
	}

	/**
	 * Shows the interstitial only after its load has completed. Otherwise it just logs under
	 * LOG_TAG, so a call made before loading finishes has no visible effect.
	 */
	private void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}

	private void setupInterstitialAds() {

		// Errors are logged through CommonBehaviour.log and not rethrown, so the outer try in
		// onCreate never receives them.
		try {

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_unit_id_interstitial));

			interstitialAd.setAdListener(new ToastAdListener(MoreInfoActivity.this));

			// Add ads
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {
			CommonBehaviour.log("*** INTERSTITIAL ERROR *** ", "ERROR " + e.getMessage());
		}
	}

}
