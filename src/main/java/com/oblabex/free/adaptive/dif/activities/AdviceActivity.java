package com.oblabex.free.adaptive.dif.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CommonConstants;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdviceActivity class shows a greeting and random advice messages to the user.
 *
 */
public class AdviceActivity extends Activity {

	private TextView adviceText;

	private AdView mAdView;
	/**
	 * Stays null if setupInterstitialAds fails; every displayInterstitial call is wrapped in a try
	 * for that reason.
	 */
	private InterstitialAd interstitialAd;
	private static final String LOG_TAG = "Interstitial-Dif";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice);
		onCreateActions();
		// Runs after the views exist; any failure is ignored and the screen works without
		// interstitials.
		try { setupInterstitialAds(); } catch (Exception ex) {}
	}

	private void onCreateActions() {
		displayAdvBaner();
		CustomAnimations.enterAnimation(this);
		TextView greetingText = (TextView) findViewById(R.id.greeting);
		TextView rememberText = (TextView) findViewById(R.id.remember);
		adviceText = (TextView) findViewById(R.id.advice);

		Button more = (Button) findViewById(R.id.moreAdvices);
		more.setOnClickListener(new View.OnClickListener() {
			public void  onClick(View v) {
				getNextAdvice();
		   }
		});
		// The greeting depends on the time of day and the name stored in
		// AppConstants.callMeThisName.
		greetingText.setText(CommonBehaviour.getGreetingMessageBasedOnTime(AppConstants.callMeThisName));
		rememberText.setText("Bits of goodness");
		// Shows one message at once; the button draws a new random one each time.
		getNextAdvice();
		adviceText.setTextColor(Color.GREEN);
	}

	/**
	 * The displayAdvBaner method creates an instance of the AdMobView, sets the appropriate listener and displays it to
	 * the user.
	 */
	private void displayAdvBaner() {
		try {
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
		} catch (Exception ex) {
		}
	}

	private void getNextAdvice() {
		// nextInt needs a positive bound, so greetings must hold at least one entry or this
		// throws IllegalArgumentException.
		int randomGreetingIndex = CommonBehaviour.randomizer.nextInt(CommonConstants.greetings.length);
		adviceText.setText(CommonConstants.greetings[randomGreetingIndex]);
	}

	public void onBackPressed() {
		super.onBackPressed();
		CustomAnimations.back(this);
	}

	/**
	 * onPause method shows the interstitial if ready, pauses the Google AdMob ad and then calls the super.onPause()
	 * method.
	 */
	public void onPause() {
		// The interstitial is tried on both pause and resume, so it can appear whenever the screen
		// leaves or returns.
		try {displayInterstitial();} catch (Exception ex) {}
		mAdView.pause();
		super.onPause();
	}

	/**
	 * onResume method calls the super.onResume() method, shows the interstitial if ready and then tells the AdMob ads
	 * to resume.
	 */
	public void onResume() {
		super.onResume();
		// Tried before the banner resumes; a null or unloaded interstitial only leads to a log
		// line or an ignored exception.
		try {displayInterstitial();} catch (Exception ex) {}
		mAdView.resume();
	}
	
	/**
	 * onDestroy method first destroys the Google AdMob ad view and then calls the super.onDestroy() method.
	 */
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
		CustomAnimations.back(this);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.advice);
		mAdView.destroy();
		onCreateActions();
		// Destroys the old banner, rebuilds the views and the banner for the new layout, then tries
		// the interstitial once more.
		try {displayInterstitial();} catch (Exception ex) {}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids must match the cases in onOptionsItemSelected; there is no New item (id 4) on this
		// screen.
		menu.add(0, 0, 0, "About");
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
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
				// Unlike the other screens, the email intent is built by the shared helper with
				// the subject given here.
				CommonBehaviour.startEmailSuggestionActivity(this.getApplicationContext(), this,
						"Adaptive Learning Model - Addition: I think ...");
				return true;
			case 10:
				startSettingsActivity();
				return true;
		}
		return false;
	}

	private void startSettingsActivity() {
		Intent i = new Intent(this, UserSettingActivity.class);
		startActivityForResult(i,1);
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
	 * method that displays an interstitial.
	 */
	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}

	/**
	 * method that sets up interstitial ads.
	 */
	private void setupInterstitialAds() {
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.admob_unit_id_interstitial));
			interstitialAd.setAdListener(new ToastAdListener(this));
			// The ad is requested only once, in onCreate; later calls show this same ad if it has
			// loaded.
			interstitialAd.loadAd(new AdRequest.Builder().build());
		} catch (Exception ex) {
			CommonBehaviour.log("*** INTERSTITIAL ERROR *** ", "ERROR " + ex.getMessage());
		}
    }
}
