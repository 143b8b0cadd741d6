/*
 * Shows the player's results after a round and leads on to the next screen. The chart is built
 * from the per-session good and bad answer counts in AppConstants.resultsLevel1, and the time and
 * answer summary text held in AppConstants is shown once and then cleared. Buttons, the options
 * menu and a banner ad route to the game, settings, advice, help and other screens. The "more
 * info" button starts a background task that reads every stored session from DifDataSource and
 * totals it into the shared AppConstants.model. When the task ends, MoreInfoActivity opens to show
 * those totals.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplot.Plot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.oblabex.free.adaptive.dif.R;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.oblabex.mathappslibrary.db.Model;
import com.oblabex.mathappslibrary.db.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The results screen: one chart, two result labels, a banner ad and navigation buttons, all
 * rebuilt from the shared AppConstants state.
 */
public class ChartActivity extends Activity {

	private Dialog dialog;

	private XYPlot mySimpleXYPlot;

	private static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";

	private AdView mAdView;

	private Button otherApp;

	/**
	 * Filled by setupOtherAppButton through CommonBehaviour.setupOtherAppNameAndIndex. In this
	 * class they are only written to the log.
	 */
	private StringBuilder appPackage;
	private int index;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before onCreateActions looks up its views, and the banner
		// needs the advLayout container from the same layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart);
		onCreateActions();
		displayAdvBaner();
	}

	@Override
	public void onPause() {
		try {
			// Any failure while pausing the ad is ignored, so the activity still reaches
			// super.onPause().
			mAdView.pause();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The button choice is drawn at random again on every resume, so its label and target
			// can change each time the screen comes back.
			setupOtherAppButton();
		} catch (Exception e) {
		}
		mAdView.resume();
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
		CustomAnimations.back(this);
	}

	/**
	 * Wires the buttons, fills the chart from AppConstants.resultsLevel1 and moves the summary
	 * text into the labels. Any Throwable is printed and swallowed, so a failure part way through
	 * leaves the screen partly set up.
	 */
	private void onCreateActions() {
		// initialize our XYPlot reference from the resource xml:
		try {
			otherApp = (Button) findViewById(R.id.other);
			setupContinueButton();
			setupOtherAppButton();

			mySimpleXYPlot = (XYPlot) findViewById(R.id.mySimpleXYPlot);
			mySimpleXYPlot.setTitle(mySimpleXYPlot.getTitle());

			/** The horizontal axis: */
			ArrayList<Integer> tries = new ArrayList<Integer>();
			// Domain values are just entry positions, 0 to n-1, one per recorded session.
			for (int i = 0; i < AppConstants.resultsLevel1.size(); i++) {
				tries.add(i);
			}
			/** the 2 Series **/
			ArrayList<Integer> goodAnswersDataList = new ArrayList<Integer>();
			ArrayList<Integer> badAnswersDataList = new ArrayList<Integer>();
			// Each entry is read as a pair: index 0 is the good-answer count and index 1 the
			// bad-answer count. An entry with fewer than two items throws, and the catch below
			// ends the setup there.
			for (int i = 0; i < AppConstants.resultsLevel1.size(); i++) {
				ArrayList<Integer> data = AppConstants.resultsLevel1.get(i);
				goodAnswersDataList.add(data.get(0));
				badAnswersDataList.add(data.get(1));
			}

			// Both series share the same x list, so each good and bad point for a session lines up
			// on one domain value.
			XYSeries badAnswers = new SimpleXYSeries(tries,
					badAnswersDataList, getString(R.string.chart_bad_ans));
			XYSeries goodAnswers = new SimpleXYSeries(tries,
					goodAnswersDataList, getString(R.string.chart_good_ans));

			/** set line color */
			mySimpleXYPlot.getGraphWidget().getGridBackgroundPaint()
					.setColor(Color.WHITE);
			mySimpleXYPlot.getGraphWidget().getDomainGridLinePaint()
					.setColor(Color.BLACK);
			mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint()
					.setColor(Color.BLACK);
			// A dash array of {1, 1} draws the grid lines as one pixel on and one pixel off.
			mySimpleXYPlot
					.getGraphWidget()
					.getDomainGridLinePaint()
					.setPathEffect(
							new DashPathEffect(new float[] { 1, 1 }, 1));
			mySimpleXYPlot.getGraphWidget().getRangeGridLinePaint()
					.setPathEffect(new DashPathEffect(new float[] { 1, 1 }, 1));
			mySimpleXYPlot.getGraphWidget().getDomainOriginLinePaint()
					.setColor(Color.BLACK);
			mySimpleXYPlot.getGraphWidget().getRangeOriginLinePaint()
					.setColor(Color.BLACK);

			// A square border is set with null paints, then its own border paint is made thin,
			// non-antialiased and white.
			mySimpleXYPlot.setBorderStyle(Plot.BorderStyle.SQUARE, null, null);
			mySimpleXYPlot.getBorderPaint().setStrokeWidth(1);
			mySimpleXYPlot.getBorderPaint().setAntiAlias(false);
			mySimpleXYPlot.getBorderPaint().setColor(Color.WHITE);

			// Arguments are line colour, vertex colour, fill colour and no point labeler.
			// series1Format goes with the bad-answer series and series2Format with the good-answer
			// series.
			LineAndPointFormatter series1Format = new LineAndPointFormatter(
					Color.BLACK, Color.BLUE, Color.GREEN, null);
			LineAndPointFormatter series2Format = new LineAndPointFormatter(
					Color.BLACK, Color.BLUE, Color.RED, null);

			// The fill fades from white at y=0 to green at y=250 and mirrors beyond that. An alpha
			// of 200 out of 255 leaves it partly see-through.
			Paint lineFill2 = new Paint();
			lineFill2.setAlpha(200);
			lineFill2
					.setShader(new LinearGradient(0, 0, 0, 250, Color.WHITE,
							Color.GREEN, Shader.TileMode.MIRROR));

			Paint lineFill1 = new Paint();
			lineFill1.setAlpha(200);
			lineFill1.setShader(new LinearGradient(0, 0, 0, 250, Color.WHITE,
					Color.RED, Shader.TileMode.MIRROR));

			// The gradient paints replace the plain fill colours passed to the constructors. Green
			// goes to the good series and red to the bad series.
			series2Format.setFillPaint(lineFill2);
			series1Format.setFillPaint(lineFill1);
			mySimpleXYPlot.getGraphWidget().setPaddingRight(2);

			// add a new series' to the xyplot:
			mySimpleXYPlot.addSeries(badAnswers, series1Format);
			mySimpleXYPlot.addSeries(goodAnswers, series2Format);

			// SUBDIVIDE splits the axis into a fixed count of steps. With 5 sessions the domain
			// gets 5 divisions whatever the values are.
			mySimpleXYPlot
					.setDomainStep(XYStepMode.SUBDIVIDE, tries.size());
			// The range also uses the session count, not the largest answer count. With 5 sessions
			// the range gets 5 divisions even if one session had 20 good answers.
			mySimpleXYPlot.setRangeStep(XYStepMode.SUBDIVIDE,
					goodAnswersDataList.size());

			// set the labels
			mySimpleXYPlot.setDomainLabel("" + getText(R.string.chart_sessions));
			mySimpleXYPlot.setRangeLabel("" + getText(R.string.chart_good_vs_bad));

			// The "0" pattern shows tick labels as whole numbers, because both axes count items.
			mySimpleXYPlot.setRangeValueFormat(new DecimalFormat("0"));
			mySimpleXYPlot.setDomainValueFormat(new DecimalFormat("0"));

			// by default, AndroidPlot displays developer guides to aid in
			// laying out your plot.
			// To get rid of them call setMarkupEnabled(false):
			mySimpleXYPlot.setTitle(" " + getText(R.string.resultsTitle) + " ");
			mySimpleXYPlot.setMarkupEnabled(false);
			// User interfaces
			TextView timeResultLabel = (TextView) findViewById(R.id.timeResult);
			// The summary text is used once. The time builder is swapped for an empty one and
			// answersResult is set to null right after display.
			timeResultLabel.setText(AppConstants.timeResultAsString.toString());
			AppConstants.timeResultAsString = new StringBuilder();
			TextView answersResultLabel = (TextView) findViewById(R.id.answersResult);
			answersResultLabel.setText(AppConstants.answersResult.toString());
			AppConstants.answersResult = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the banner in code and adds it to advLayout, then requests an ad. Any exception is
	 * swallowed, so the screen still works with no banner.
	 */
	private void displayAdvBaner() {
		try {
			mAdView = new AdView(this);
			mAdView.setAdUnitId(getResources().getString(R.string.admob_unit_id));
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdListener(new ToastAdListener(this));
			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			LinearLayout layout = (LinearLayout) findViewById(R.id.advLayout);
			// Full width, height wrapped to content, so the banner takes only the height of the
			// loaded ad.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);
			mAdView.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
		}
	}

	/**
	 * On a random coin flip the button either opens AdviceActivity or promotes another app, with
	 * its own label, colour and click action.
	 */
	private void setupOtherAppButton() {
		if (CommonBehaviour.randomizer.nextBoolean()) {
			otherApp.setText("Advice");
			otherApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ChartActivity.this, AdviceActivity.class);
					startActivity(i);
				}
			});
		} else {
			appPackage = new StringBuilder();
			StringBuilder appName = new StringBuilder();
			// The call fills appName and appPackage and returns an index. The label and the click
			// action below use fixed values instead of these.
			index = CommonBehaviour.setupOtherAppNameAndIndex(
					4, appName,	appPackage);
			otherApp.setText(" Letter to Santa");
			CommonBehaviour.log("CHART Other App Package", "appPackage = "	+ appPackage);
			CommonBehaviour.log("CHART Other App index", "index = " + index);
			otherApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delegates opening the promoted app to the shared library, passing a fixed
					// package name and the number 12.
					CommonBehaviour.manageOtherApps(ChartActivity.this,
							"com.example.lettertosanta", 12);
				}
			});
			otherApp.setTextColor(Color.parseColor("#aa0114"));
		}
	}

	private void setupContinueButton() {
		final Button continueBut = (Button) findViewById(R.id.continueBut);
		continueBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nextInt(20) returns 0 to 19, so about one press in 20 opens settings instead of
				// starting a new game.
				if (CommonBehaviour.randomizer.nextInt(20) == 17) {
					startSettingsActivity();
				} else {
					// Resets the shared question counter before this screen finishes and the game
					// activity starts again.
					AppConstants.questionsCounter = 0;
					finish();
					CustomAnimations.exitAnimation(ChartActivity.this);
					startGame();
				}
			}
		});
	}

	private void startGame() {
		Intent i = new Intent(this, Game.class);
		startActivity(i);
	}

	private void startAdviceActivity() {
		Intent i = new Intent(this, AdviceActivity.class);
		startActivity(i);
	}

	private void startSettingsActivity() {
		Intent i = new Intent(this, UserSettingActivity.class);
		// Launched with request code 100. No result handling for it exists in this class.
		startActivityForResult(i, 100);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back animation runs after the default back handling has started finishing the
		// activity.
		CustomAnimations.back(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// With configuration changes handled here, the layout is inflated again by hand and every
		// view reference must be looked up afresh.
		setContentView(R.layout.chart);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
			onCreateActions();
			// onCreateActions has already set up this button, so this second call draws the random
			// choice again and the later result wins.
			setupOtherAppButton();
		} catch (Exception e) {
		}
	}

	// Creating the menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The item ids 0, 1, 2, 3, 4 and 10 must match the cases in onOptionsItemSelected.
		menu.add(0, 0, 0, "About");
		menu.add(0, 1, 0, "Help");
		menu.add(0, 2, 0, "More");
		menu.add(0, 3, 0, "Get Involved");
		menu.add(0, 4, 0, "New");
		menu.add(0, 10, 0, "Settings");
		return true;
	}

	// Creating action for each button from the menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Handle item selection
			switch (item.getItemId()) {
			case 2:
				startApplicationListActivity();
				return true;
			case 0:
				aboutGame();
				return true;
			case 3:
				startEmailSuggestionActivity();
				return true;
			case 1:
				showHelp();
				return true;
			case 10:
				startSettingsActivity();
				return true;
			case 4:
				startAdviceActivity();
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	private void startEmailSuggestionActivity() {
		try {
			// Opens a chooser over apps that accept ACTION_SEND, with the recipient, subject and
			// body prefilled. Failures are ignored.
			final Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
			openEmailIntent.setType("plain/text");
			openEmailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			openEmailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Adaptive Learning Model - Addition: I think ...");
			openEmailIntent.putExtra(Intent.EXTRA_TEXT, "My suggestion is ...");
			startActivity(Intent.createChooser(openEmailIntent,
					"Sharing via Email"));
			CustomAnimations.enterAnimation(this);
		} catch (Exception e) {

		}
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
	 * Click handler reached by view id. The continue branch matches the button listener but has no
	 * random settings detour. The more-info branch starts a new statistics task on each press.
	 */
	public void manageButtons(View v) {
		try {
			switch (v.getId()) {
				case R.id.continueBut:
					AppConstants.questionsCounter = 0;
					finish();
					CustomAnimations.exitAnimation(this);
					startGame();
					break;
				case R.id.moreInfoBut:
					new ReadStatisticDataAsyncTask().execute();
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs in three steps. A progress dialog shows on the UI thread, all stored sessions are
	 * totalled into AppConstants.model on a worker thread, and then the dialog is closed and
	 * MoreInfoActivity opens.
	 */
	private class ReadStatisticDataAsyncTask extends
			AsyncTask<String, Void, Boolean> {
		DifDataSource datasource;

		/**
		 * This field hides the outer activity's dialog, so only the task's own progress dialog is
		 * shown and dismissed here.
		 */
		private ProgressDialog dialog = new ProgressDialog(ChartActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(final String... args) {
			return manageStatistics();
		}

		/**
		 * Returns true only if reading and totalling finish without an exception. The data source
		 * is closed in the finally block either way.
		 */
		private Boolean manageStatistics() {
			Boolean result = false;
			try {
				datasource = new DifDataSource(getApplicationContext());
				datasource.open();
				List<Session> sessionList = datasource.getAllSessions();
				// A fresh Model is created only when at least one session exists. With none, the
				// loop is skipped and the percentages work on whatever model AppConstants already
				// holds.
				if (sessionList.size() > 0) {
					AppConstants.model = new Model();
					AppConstants.model.setSessionCounter(sessionList.size());
				}
				// The loop index is passed on so the first session can seed the shortest and
				// longest durations.
				int i = 0;
				for (Session session : sessionList) {
					manageCorrectAnswersStatistics(session);
					manageIncorrectAnswersStatistics(session);
					manageSessionTimes(i, session);
					manageSessionDays(session);
					i++;
				}
				// Runs after all sessions are added, since it divides the final totals by the
				// session count.
				managePercentages();
				result = true;
			} catch (Exception e) {
				CommonBehaviour.log("tag", "error " + e.getMessage());
			} finally {
				if (datasource != null) {
					datasource.close();
				}
			}
			return result;
		}

		/**
		 * Percentages are 100 times a count divided by the total, kept at two decimals with
		 * half-even rounding. With 3 bad and 5 good, that is 300.00 / 8 = 37.50 and 500.00 / 8 =
		 * 62.50. With 1 out of 3, it is 100.00 / 3, which rounds to 33.33.
		 */
		@SuppressWarnings("deprecation")
		private void managePercentages() {
			try {
				int allAnswersAsInteger = AppConstants.model
						.getGoodAnswersCounter()
						+ AppConstants.model.getBadAnswersCounter();
				// A total of zero makes the first divide throw ArithmeticException. The catch logs
				// it before any setter runs, so none of the four values are stored.
				BigDecimal allAnswers = new BigDecimal(allAnswersAsInteger);
				BigDecimal badAnswers = new BigDecimal(
						AppConstants.model.getBadAnswersCounter());
				BigDecimal goodAnswers = new BigDecimal(
						AppConstants.model.getGoodAnswersCounter());
				BigDecimal badAnswersPercentage = badAnswers
						.multiply(new BigDecimal(100))
						.setScale(2, BigDecimal.ROUND_HALF_EVEN).divide(
								allAnswers, BigDecimal.ROUND_HALF_EVEN).setScale(2,
								BigDecimal.ROUND_HALF_EVEN);
				BigDecimal goodAnswersPercentage = goodAnswers
						.multiply(new BigDecimal(100))
						.setScale(2, BigDecimal.ROUND_HALF_EVEN).divide(
								allAnswers, BigDecimal.ROUND_HALF_EVEN).setScale(2,
								BigDecimal.ROUND_HALF_EVEN);

				// This is answers divided by the session count, at two decimals. For example, 7
				// good answers over 2 sessions give 3.50.
				BigDecimal goodAnswersAverage = goodAnswers
						.setScale(2, BigDecimal.ROUND_HALF_EVEN)
						.divide(new BigDecimal(
								AppConstants.model.getSessionCounter()),
								BigDecimal.ROUND_HALF_EVEN).setScale(2,
								BigDecimal.ROUND_HALF_EVEN);
				BigDecimal badAnswersAverage = badAnswers
						.setScale(2, BigDecimal.ROUND_HALF_EVEN)
						.divide(new BigDecimal(
								AppConstants.model.getSessionCounter()),
								BigDecimal.ROUND_HALF_EVEN).setScale(2,
								BigDecimal.ROUND_HALF_EVEN);
				AppConstants.model.setBadAnswersAveragePerSession(badAnswersAverage
						.doubleValue());
				AppConstants.model.setGoodAnswersAveragePerSession(goodAnswersAverage
						.doubleValue());
				AppConstants.model.setGoodAnswersPercentage(goodAnswersPercentage
						.doubleValue());
				AppConstants.model.setBadAnswersPercentage(badAnswersPercentage
						.doubleValue());
			} catch (Exception e) {
				CommonBehaviour.log("Error", e.getMessage());
			}

		}

		/**
		 * Counts sessions per weekday in the model's map, keyed by Calendar.DAY_OF_WEEK (1 is
		 * Sunday, 7 is Saturday). A first hit stores 1 and later hits add one. Sessions with no
		 * timestamp are skipped.
		 */
		private void manageSessionDays(Session session) {
			if (session.getTimestamp() != null) {
				final Calendar cal = Calendar.getInstance();
				cal.setTime(session.getTimestamp());
				final int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				Integer counter = AppConstants.model.getDaysToPlayMap().get(
						dayOfWeek);
				if (counter == null) {
					AppConstants.model.getDaysToPlayMap().put(dayOfWeek, 1);
				} else {
					AppConstants.model.getDaysToPlayMap().put(dayOfWeek,
							++counter);
				}
			}
		}

		private void manageSessionTimes(final int i, Session session) {
			final long sessionTime = session.getTime();

			// Seeding both extremes from the first session stops the model's starting values from
			// winning the comparisons below. With times 40 and 25, the first sets both to 40 and
			// the second lowers the shortest to 25.
			if (i == 0) {
				AppConstants.model.setLongestSessionDuration(sessionTime);
				AppConstants.model.setShortestSessionDuration(sessionTime);
			}

			if (sessionTime > AppConstants.model
					.getLongestSessionDuration()) {
				AppConstants.model.setLongestSessionDuration(sessionTime);
			}

			if (sessionTime < AppConstants.model
					.getShortestSessionDuration()) {
				AppConstants.model.setShortestSessionDuration(sessionTime);
			}

			// Adds every session's duration, so the total covers all stored sessions.
			AppConstants.model.setTotalTimeCounter(AppConstants.model
					.getTotalTimeCounter() + sessionTime);
		}

		/**
		 * Adds this session's incorrect answers to the running total and raises the per-session
		 * worst count when this session beats the value already in the model.
		 */
		private void manageIncorrectAnswersStatistics(Session session) {
			final int incorrectAnswers = session.getIncorrect();
			AppConstants.model.setBadAnswersCounter(AppConstants.model
					.getBadAnswersCounter() + incorrectAnswers);
			if (incorrectAnswers > AppConstants.model
					.getWorstRateOnBadAnswers()) {
				AppConstants.model.setWorstRateOnBadAnswers(incorrectAnswers);
			}
		}

		/**
		 * Adds this session's correct answers to the running total and raises the per-session best
		 * count when this session beats the value already in the model.
		 */
		private void manageCorrectAnswersStatistics(Session session) {
			final int correctAnswers = session.getCorrect();
			AppConstants.model.setGoodAnswersCounter(AppConstants.model
					.getGoodAnswersCounter() + correctAnswers);
			if (correctAnswers > AppConstants.model
					.getBestRateOnGoodAnswers()) {
				AppConstants.model.setBestRateOnGoodAnswers(correctAnswers);
			}
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The next screen opens whether or not the statistics step succeeded, since the
			// success flag is not checked.
			startMoreInfoActivity();
		}
	}

	/**
	 * Opens the screen that shows the totals gathered into AppConstants.model by the background
	 * task.
	 */
	private void startMoreInfoActivity() {
		Intent i = new Intent(this, MoreInfoActivity.class);
		startActivity(i);
	}

}
