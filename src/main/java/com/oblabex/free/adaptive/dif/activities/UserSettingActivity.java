/*
 * Shows the settings screen built from the settings XML preferences and sets a list adapter over
 * the dif_ranges_array strings, using the application_item row layout. Its options menu offers
 * about, help, the applications list and an email suggestion chooser, with no settings entry.
 * Leaving with back starts ReadSharedPreferencesAsyncTask with this activity before the default
 * back handling finishes the screen.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.free.adaptive.dif.async.ReadSharedPreferencesAsyncTask;
import com.oblabex.mathappslibrary.CustomAnimations;

public class UserSettingActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.settings);

		// Ranges
		String[] rangesList = getResources().getStringArray(R.array.dif_ranges_array);
		// Each string of the ranges array becomes one row inflated from application_item.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.application_item, rangesList));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "About");
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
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
			startEmailSuggestionActivity();
			break;
		

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Builds the same kind of prefilled send chooser as the other screens, here with the
	 * subtraction subject line.
	 */
	private void startEmailSuggestionActivity() {
		Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
		openEmailIntent.setType("plain/text");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mathapps.example" });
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

	private void aboutGame() {
		Intent i = new Intent(this, AboutActivity.class);
		startActivity(i);
		CustomAnimations.enterAnimation(this);
	}
	
	@Override
	public void onBackPressed() {		
		// The task starts before super.onBackPressed, so it receives this activity as its argument
		// while the activity still exists.
		new ReadSharedPreferencesAsyncTask().execute(this);
		super.onBackPressed();	
	}

}
