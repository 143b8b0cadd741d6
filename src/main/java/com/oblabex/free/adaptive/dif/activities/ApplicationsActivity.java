/*
 * Shows a scrolling list of other applications read from a string-array resource and opens the
 * store page of the one tapped. onCreateActions fills the ListActivity's built-in list and wires a
 * click listener that maps each row position to a fixed ApplicationsURLs entry, handing its URL to
 * CommonBehaviour.goApp. The options menu starts About, Help, Settings or an email chooser, and
 * both leaving by back and being destroyed play the shared back animation. A configuration change
 * reruns onCreateActions so the list and its listener are set up again.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.mathappslibrary.ApplicationsURLs;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CustomAnimations;

/**
 * ApplicationsActivity class lists available Google Play applications.
 *
 */
public class ApplicationsActivity extends ListActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateActions();
	}

	/**
	 * onCreateActions fills the list with the applications and opens the selected one.
	 */
	private void onCreateActions() {
		CustomAnimations.enterAnimation(this);
		// The order of entries in this array must match the switch below: row 0 must describe the
		// LOGIC application, row 7 SPELLING_MACHINE, and any row past 7 does nothing when tapped.
		String[] applicationList = getResources().getStringArray(R.array.applications_array);

		setListAdapter(new ArrayAdapter<String>(this, R.layout.application_item, applicationList));
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setBackgroundResource(R.drawable.custom_background_common);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the zero-based row index, so tapping the third row gives 2 and opens
				// the ADD URL.
				switch (position) {
					case 0: {
						CommonBehaviour.goApp(ApplicationsURLs.LOGIC.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 1: {
						CommonBehaviour.goApp(ApplicationsURLs.MUL.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 2: {
						CommonBehaviour.goApp(ApplicationsURLs.ADD.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 3: {
						CommonBehaviour.goApp(ApplicationsURLs.DIV.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 4: {
						CommonBehaviour.goApp(ApplicationsURLs.LETTERS.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 5: {
						CommonBehaviour.goApp(ApplicationsURLs.BBQ.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 6: {
						CommonBehaviour.goApp(ApplicationsURLs.OTC.getUrl(), ApplicationsActivity.this);
						break;
					}
					case 7: {
						CommonBehaviour.goApp(ApplicationsURLs.SPELLING_MACHINE.getUrl(), ApplicationsActivity.this);
						break;
					}
				}
			}
		});
	}

	public void onBackPressed() {
		// The back animation plays after super.onBackPressed.
		super.onBackPressed();
		CustomAnimations.back(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		CustomAnimations.back(this);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.main);
		onCreateActions();
	}

	/**
	 * Item ids here must match the cases in onOptionsItemSelected; id 2 is not offered on this
	 * screen.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "About");
		menu.add(0, 1, 0, "Help");
		menu.add(0, 3, 0, "Get Involved");
		menu.add(0, 10, 0, "Settings");
		return true;
	}

	private void startSettingsActivity() {
		Intent i = new Intent(this, UserSettingActivity.class);
		// Request code 1 is the same one the other screens use when opening the settings.
		startActivityForResult(i,1);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				aboutGame();
				return true;
			case 1:
				showHelp();
				return true;
			case 3:
				startEmailSuggestionActivity();
				return true;
			case 10:
				startSettingsActivity();
				return true;
		}
		// Returning false for any other id leaves the item to the default menu handling.
		return false;
	}

	private void startEmailSuggestionActivity() {
		Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
		// The chooser lets the user pick a sending app, with recipient, subject and body already
		// filled in.
		openEmailIntent.setType("plain/text");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@learning-games.example"});
		openEmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Adaptive Learning Model - Addition: I think ...");
		openEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My suggestion is ...");
		startActivity(Intent.createChooser(openEmailIntent, "Sharing via Email"));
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
}
