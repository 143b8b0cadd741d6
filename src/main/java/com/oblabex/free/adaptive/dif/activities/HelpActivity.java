/*
 * Shows the help screen from the tips layout, adds a banner ad to its advLayout container, and
 * offers an options menu for help, the applications list, an email suggestion chooser and
 * settings. The banner is built in displayAdvBaner and kept in mAdView. Lifecycle callbacks then
 * pause, resume and destroy it, and a configuration change rebuilds both the layout and the
 * banner. Screen transitions go through CustomAnimations: enterAnimation after creation and after
 * each launched screen, and back on back press and on destroy.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends Activity {

	// Adv view
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips);
		onCreateActions();
	}

	/**
	 * Called from onCreate and again from onConfigurationChanged after a fresh setContentView.
	 * Each call therefore builds a new banner and attaches it to the newly inflated advLayout.
	 */
	private void onCreateActions() {
		CustomAnimations.enterAnimation(this);

		// Advertising
		displayAdvBaner();
	}

	private void displayAdvBaner() {
		// Any failure while building, attaching or loading the banner is swallowed, so the help
		// text still shows without an ad.
		try {
			// Adv banner
			mAdView = new AdView(this);
			mAdView.setAdUnitId(this.getResources().getString(R.string.admob_unit_id));
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdListener(new ToastAdListener(HelpActivity.this));
			LinearLayout layout = (LinearLayout) findViewById(R.id.advLayout);
			// The banner takes the container's full width and only the height it needs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);

			// Init ads
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CustomAnimations.back(this);
	}

	@Override
	public void onPause() {
		// The ad is paused before the superclass pause and resumed after the superclass resume. It
		// is therefore held while the activity is not in front, and any error from it is ignored.
		try {
			mAdView.pause();
		} catch (Exception ignored) {
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			mAdView.resume();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();

		super.onDestroy();
		CustomAnimations.back(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilding the layout drops the old banner view, so it is destroyed and onCreateActions
		// adds a new one.
		setContentView(R.layout.tips);
		mAdView.destroy();
		onCreateActions();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
		menu.add(0, 10, 0, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids 1, 2, 3 and 10 match the items added in onCreateOptionsMenu. Any other id returns
		// false so the framework can handle the selection itself.
		boolean result = true;
		switch (item.getItemId()) {
		case 1:
			showHelp();
			break;
		case 2:
			startApplicationListActivity();
			break;
		case 3:
			startEmailSuggestionActivity();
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

	/**
	 * Opens a chooser for a send intent prefilled with recipient, subject and body. Nothing is
	 * sent until the user picks an app and sends from it.
	 */
	private void startEmailSuggestionActivity() {
		Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
		openEmailIntent.setType("plain/text");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mathapps.example" });
		openEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Adaptive Learning Model - Addition: I think ...");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My suggestion is ...");
		startActivity(Intent.createChooser(openEmailIntent, "Sharing via Email"));
		CustomAnimations.enterAnimation(this);
	}

	private void startApplicationListActivity() {
		Intent i = new Intent(this, ApplicationsActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	private void showHelp() {
		// Starts a new instance of this same activity on top of the current one.
		Intent i = new Intent(this, HelpActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	
}
