package com.oblabex.free.adaptive.dif.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The AboutActivity class is called when the about option is selected.
 *
 */
public class AboutActivity extends Activity {

	/**
	 * Banner errors are swallowed in displayAdvBaner, pause and resume, so an ad failure does not
	 * stop the About screen.
	 */
	private AdView mAdView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		onCreateActions();
	}

	/**
	 * onCreateActions plays the enter animation, displays the application version and the AdMob banner.
	 */
	private void onCreateActions() {
		// Also runs after a configuration change, so the enter animation plays again.
		CustomAnimations.enterAnimation(this);
		displayVersion();
		displayAdvBaner();
	}

	/**
	 * The displayAdvBaner method creates an instance of the AdMobView, sets the appropriate listener and displays it to
	 * the user.
	 */
	private void displayAdvBaner() {
		// Any exception while building, attaching or loading the banner is ignored; the screen
		// then shows without an ad.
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

	/**
	 * The onBackPressed method gets called when the "back" button is pressed; it calls super.onBackPressed() and plays
	 * the back animation.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		CustomAnimations.back(this);
	}

	/**
	 * onPause method pauses the Google AdMob ad and the calls the super.onPause() method.
	 */
	public void onPause() {
		// Wrapped so a banner that failed to build cannot break the pause.
		try {mAdView.pause();} catch (Exception ex) {}
		super.onPause();
	}

	/**
	 * onResume method calls the super.onResume() method and then tells the AdMob ads to resume.
	 */
	public void onResume() {
		super.onResume();
		// Wrapped for the same reason as in onPause.
		try {mAdView.resume();} catch (Exception ex) {}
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
		// Inflating again replaces the version label and the banner container, so both are filled
		// again, after the old banner is destroyed.
		setContentView(R.layout.about);
		mAdView.destroy();
		onCreateActions();
	}

	/**
	 * There is no About item (id 0) on this screen; the remaining ids match the cases below.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
		menu.add(0, 10, 0, "Settings");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showHelp();
			return true;
		case 2:
			startApplicationListActivity();
			return true;
		case 3:
			startEmailSuggestionActivity();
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

	private void startEmailSuggestionActivity() {
		Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
		openEmailIntent.setType("plain/text");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@learning-games.example"});
		openEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Adaptive Learning Model - Subtraction: I think ...");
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
		Intent i = new Intent(this, HelpActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}

	private void displayVersion() {
		try {
			// Reads the version name of this app's own package. On NameNotFoundException the trace
			// is printed and the label keeps its layout text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView versionLabel  = (TextView)findViewById(R.id.version);
			versionLabel.setText("Version: " + version);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
	}
}
