/*
 * Runs an adaptive quiz on difference questions: each question from DifQuizGenerator is shown with
 * four answer buttons, and a click is scored against the button index chosen for the right answer.
 * Progress lives in static AppConstants fields, which onCreateActions zeroes and setup reads and
 * updates each time it draws a question. setup first folds the last question's wrong clicks into
 * the streaks, then moves the level up or down, then generates, lays out and counts the next
 * question. A right click goes straight to setup; wrong clicks turn buttons red, and after three
 * the rest turn green. The progress button totals the session, saves it through an async task,
 * opens the chart screen and finishes, while a banner ad follows pause, resume and destroy and an
 * interstitial is loaded and shown at points setup picks.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.free.adaptive.dif.R;
import com.oblabex.free.adaptive.dif.async.db.SaveSessionAsyncTask;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CustomAnimations;
import com.oblabex.mathappslibrary.DifQuizGenerator;
import com.oblabex.mathappslibrary.db.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Game extends Activity {

    /**
     * Tag used only for the log line written when an interstitial is not ready.
     */
    private static final String LOG_TAG = "Interstitial-Mul";
    TextView correctVsIncorrect, level;
    Button next, variant1, variant2, variant3, variant4, viewProgress;
    StringBuffer resultWord;
    TextView question;
    EditText guessedWord;
    int result;
    /**
     * Banner built in displayAdvBaner and paused, resumed and destroyed along with the activity.
     */
    private AdView mAdView;
    /**
     * Stays null until setup first meets a question count that shouldDisplayInterstitial accepts,
     * so every call of displayInterstitial sits inside a try.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by updateDb and cleared once the async task owns it, so closeDB only closes a source
     * still held here.
     */
    private DifDataSource datasource;
    private ArrayList<Session> sessionsList;
    long longestTimeToAnswer;

    /**
     * Same order as the answer indices 0 to 3 that checkAnswer compares with correctAnswerButton;
     * it is filled by bindButtons, so it is null until onCreateActions has run.
     */
    Button[] variantButtons;
    /**
     * One flag per answer button for the current question: 1 once that button has been clicked,
     * otherwise 0; setup replaces the whole array for each question.
     */
    int[] pressedButtons = new int[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_race);

        onCreateActions();

        CommonBehaviour.log("Main", "Game Start");
    }

    private void onCreateActions() {
        // Any failure while building or loading the banner is swallowed, so the quiz still starts
        // without it.
        displayAdvBaner();

        // AppConstants fields are static and outlive this activity, so each game starts with zero
        // streaks and counters, and no wrong click left over from the last game.
        AppConstants.last3CorrectAnswersLevel = 0;
        AppConstants.last3IncorrectAnswersLevel = 0;
        AppConstants.incorrectAnswers = 0;

        initializeQuestionNumbers();

        correctVsIncorrect = (TextView) findViewById(R.id.correctVsIncorrect);

        viewProgress = (Button) findViewById(R.id.viewProgress);
        viewProgress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onProgressButtonClick();
            }
        });

        // Start of the session timer; onProgressButtonClick subtracts it from the end time to get
        // the session length.
        AppConstants.startTimestamp = System.currentTimeMillis();
        bindButtons();

        question = (TextView) findViewById(R.id.question);
        // Shows the first question; with the counters zeroed above, the level does not move and
        // the score label is left unset.
        setup();
    }

    private void displayAdvBaner() {
        try {
            mAdView = new AdView(this);
            mAdView.setAdUnitId(getResources().getString(R.string.admob_unit_id));
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdListener(new ToastAdListener(this));

            LinearLayout layout = (LinearLayout) findViewById(R.id.advLayout);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layout.addView(mAdView, params);
            mAdView.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
        }
    }

    /**
     * The question on screen is unfinished: if it already drew wrong clicks it counts as one
     * incorrect answer, otherwise it is taken off questionsCounter, since setup counted it when it
     * was shown.
     */
    private void onProgressButtonClick() {
        ArrayList<Integer> goodBadAns = CommonBehaviour.initializeGoodBadAnswersData(AppConstants.resultsLevel1);

        if (AppConstants.incorrectAnswers > 0) {
            AppConstants.incorrectAnswersLevel += 1;
        } else {
            if (AppConstants.questionsCounter > 0) {
                AppConstants.questionsCounter--;
            }
        }

        // Both totals are appended to the list from the library helper and stored under key
        // resultsLevel1.size(), so with keys 0 to n-1 present the new entry goes to n.
        goodBadAns.add(AppConstants.correctAnswersLevel);
        goodBadAns.add(AppConstants.incorrectAnswersLevel);
        AppConstants.resultsLevel1.put(AppConstants.resultsLevel1.size(), goodBadAns);

        AppConstants.compileAnswersResult(AppConstants.correctAnswersLevel, AppConstants.incorrectAnswersLevel);

        // The end time must be set before updateDb, because the saved session time is endTimestamp
        // minus startTimestamp.
        AppConstants.endTimestamp = System.currentTimeMillis();
        AppConstants.timeResultAsString = CommonBehaviour.calculateTime(AppConstants.startTimestamp, AppConstants.endTimestamp);
        updateDb();
        AppConstants.allTimesUsageCount++;
        // Counters are reset only after updateDb has copied them into the Session, and before the
        // chart opens.
        initializeQuestionNumbers();
        showChart();
        finish();
        CustomAnimations.enterAnimation(Game.this);
    }

    private void initializeQuestionNumbers() {
        AppConstants.correctAnswersLevel = 0;
        AppConstants.incorrectAnswersLevel = 0;
        AppConstants.questionsCounter = 0;
    }

    private void updateDb() {
        try {
            // Kept in a field so closeDB can close it until the async task, which writes through the
            // same instance and closes it, takes it over.
            datasource = new DifDataSource(getApplicationContext());
            datasource.open();

            Session session = prepareSessionToSave();

            SaveSessionAsyncTask dbAsync = new SaveSessionAsyncTask(datasource);
            dbAsync.execute(session);
            // Handed to the task, so onDestroy cannot close it before the session is written.
            datasource = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Incorrect is derived rather than read from incorrectAnswersLevel: it covers every counted
     * question not answered right on the first click. Example: 12 questions counted with 9 correct
     * gives 3 incorrect, and that includes questions solved only after a wrong click.
     */
    private Session prepareSessionToSave() {
        Session session = new Session();
        session.setTotal(AppConstants.questionsCounter);
        session.setCorrect(AppConstants.correctAnswersLevel);
        session.setIncorrect(AppConstants.questionsCounter - AppConstants.correctAnswersLevel);
        session.setMisc("");
        session.setTime(AppConstants.endTimestamp - AppConstants.startTimestamp);
        return session;
    }

    /**
     * Routes a click on an answer button by its view id. A button not yet flagged for this
     * question is scored; a flagged one goes to manageColorsForClickedButton instead, so further
     * clicks on a red button change nothing.
     */
    public void manageButtons(View v) {
        switch (v.getId()) {
            case R.id.variant1:
                if (pressedButtons[0] != 1) {
                    checkAnswer(0, variant1);
                } else {
                    CommonBehaviour.log("But 1 ==> ", getAlreadyClickedMessage());
                    manageColorsForClickedButton(variant1);
                }
                // Set after checkAnswer returns; after a right answer, setup has already made a
                // fresh array, so this button starts the next question flagged.
                pressedButtons[0] = 1;
                break;
            case R.id.variant2:
                if (pressedButtons[1] != 1) {
                    checkAnswer(1, variant2);
                } else {
                    CommonBehaviour.log("But 2 ==> ", getAlreadyClickedMessage());
                    manageColorsForClickedButton(variant2);
                }
                pressedButtons[1] = 1;
                break;
            case R.id.variant3:
                if (pressedButtons[2] != 1) {
                    checkAnswer(2, variant3);
                } else {
                    CommonBehaviour.log("But 3 ==> ", getAlreadyClickedMessage());
                    manageColorsForClickedButton(variant3);
                }
                pressedButtons[2] = 1;
                break;
            case R.id.variant4:
                if (pressedButtons[3] != 1) {
                    checkAnswer(3, variant4);

                } else {
                    CommonBehaviour.log("But 4 ==> ", getAlreadyClickedMessage());
                    manageColorsForClickedButton(variant4);
                }
                pressedButtons[3] = 1;
                break;
        }
    }

    private void manageColorsForClickedButton(Button variant) {
        // A flagged button that is still white, as after a right answer, counts as a wrong click:
        // it turns red and is counted.
        if (Color.WHITE == variant.getCurrentTextColor()) {
            variant.setTextColor(Color.RED);
            AppConstants.incorrectAnswers++;
            shouldHighlightGreenTheCorrectAnswer();
        }
    }

    private String getAlreadyClickedMessage() {
        return "Already Clicked + [" + pressedButtons[0] + "," + pressedButtons[1] + "," + pressedButtons[2] + "," + pressedButtons[3] + "]";
    }

    private void bindButtons() {
        variant1 = (Button) findViewById(R.id.variant1);
        variant2 = (Button) findViewById(R.id.variant2);
        variant3 = (Button) findViewById(R.id.variant3);
        variant4 = (Button) findViewById(R.id.variant4);

        variantButtons = new Button[]{variant1, variant2, variant3, variant4};
    }

    protected void showChart() {
        Intent i = new Intent(getApplicationContext(), ChartActivity.class);
        startActivity(i);
    }

    /**
     * Runs from setup when the next question is drawn, so a question counts once however many
     * wrong clicks it had. Example: two wrong clicks and then the right one leave incorrectAnswers
     * at 2; here incorrectAnswersLevel and the incorrect streak each rise by 1, the correct streak
     * drops to 0 and incorrectAnswers returns to 0.
     */
    private void shouldHighlightErrorOnlyOnce() {
        if (AppConstants.incorrectAnswers > 0) {
            AppConstants.last3IncorrectAnswersLevel++;
            AppConstants.last3CorrectAnswersLevel = 0;
            AppConstants.incorrectAnswers = 0;
            AppConstants.incorrectAnswersLevel++;
        }
    }

    /**
     * Up is checked before down, and each move clears both streaks, so one call changes the level
     * by at most one step.
     */
    private void manageComplexityLevel() {
        increaseLevelIfApplicable();
        decreaseLevelIfApplicable();
    }

    /**
     * The incorrect streak is cleared only on a level change, not by right answers. Three wrongly
     * answered questions since the last change therefore lower the level even with right answers
     * between them. At level 1 the level stays, but the streaks are still cleared.
     */
    private void decreaseLevelIfApplicable() {
        if (AppConstants.last3IncorrectAnswersLevel >= 3) {
            if (AppConstants.level > 1) {
                AppConstants.level--;
            }
            resetLastAnswers();
        }
    }

    private void resetLastAnswers() {
        AppConstants.last3IncorrectAnswersLevel = 0;
        AppConstants.last3CorrectAnswersLevel = 0;
    }

    /**
     * Two clean right answers in a row raise the level, because a right answer that followed wrong
     * clicks has its streak zeroed by shouldHighlightErrorOnlyOnce. Example: right, then right
     * gives 1, then 2, and the level rises as the next question is drawn.
     */
    private void increaseLevelIfApplicable() {
        if (AppConstants.last3CorrectAnswersLevel == 2) {
            AppConstants.level++;
            resetLastAnswers();
        }
    }

    /**
     * Each wrong click reddens a different, still white button, so at exactly three wrong clicks
     * one button is left, and it turns green.
     */
    private void shouldHighlightGreenTheCorrectAnswer() {
        CommonBehaviour.log("INCORRECT ANSWERS FLAG ==> ", "" + AppConstants.incorrectAnswers);
        if (AppConstants.incorrectAnswers == 3) {
            for (Button b : variantButtons) {
                if (b.getCurrentTextColor() != Color.RED) {
                    b.setTextColor(Color.GREEN);
                }
            }
        }
    }

    /**
     * A right click counts as correct only when no wrong click came before it on this question.
     */
    private void increaseCorrectAnswersLevel() {
        if (AppConstants.incorrectAnswers == 0) {
            AppConstants.correctAnswersLevel++;
        }
    }

    /**
     * One of the two library animations is picked at random for each wrong click.
     */
    private void manageWrongAnswer(Button variantButton) {
        CommonBehaviour.log("MANAGE WRONG ANSWER", "MAKE button RED");

        variantButton.setTextColor(Color.RED);
        AppConstants.incorrectAnswers++;

        if (CommonBehaviour.randomizer.nextBoolean()) {
            CustomAnimations.runWrongAnswerAnimations1(variantButton);

        } else {
            CustomAnimations.runWrongAnswerAnimations2(variantButton);
        }

        shouldHighlightGreenTheCorrectAnswer();
    }

    /**
     * The streak step taken here is zeroed again in setup if this question drew wrong clicks
     * first; setup then draws the next question.
     */
    private void manageCorrectAnswer() {
        increaseCorrectAnswersLevel();
        AppConstants.last3CorrectAnswersLevel++;

        setup();
    }

    private void checkAnswer(int buttonIndex, Button variantButton) {
        if (AppConstants.correctAnswerButton == buttonIndex) {
            CommonBehaviour.log("ANSWER", "CORRECT");
            manageCorrectAnswer();
        } else {
            CommonBehaviour.log("ANSWER", "IN-CORRECT");
            manageWrongAnswer(variantButton);
        }

    }

    private void resetTextColorForVariantButtons() {
        variant1.setTextColor(Color.WHITE);
        variant2.setTextColor(Color.WHITE);
        variant3.setTextColor(Color.WHITE);
        variant4.setTextColor(Color.WHITE);
    }

    private void resetTextSizeForVariantButtons(int textSize) {
        for (Button button : variantButtons) {
            button.setTextSize(textSize);
        }
    }

    /**
     * Order matters: the flags are cleared, the last question's wrong clicks are folded in and the
     * level is adjusted, all before the generator is asked for a question. The question text is
     * read from AppConstants.ACTUAL_QUESTION after the call.
     */
    private void setup() {
        // Loading is checked with the count before this question is added, and showing with the
        // count after it.
        if (CommonBehaviour.shouldDisplayInterstitial(AppConstants.questionsCounter)) {
            try {
                setupInterstitialAds();
            } catch (Exception e) {
            }
        }
        initPressedButtonsFlags();

        shouldHighlightErrorOnlyOnce();
        manageComplexityLevel();

        String[] words = DifQuizGenerator.getNewDifQuestion2Op(AppConstants.settings, AppConstants.ACTUAL_QUESTION);
        List<Integer> randomButtonIndexes = CommonBehaviour.setupRandomNumbers(4);

        // The right answer takes the first random index, or the second when the first repeats the
        // last question's index. Example: the list 2,0,3,1 with lastButtonIndex 2 gives index 0.
        AppConstants.correctAnswerButton = randomButtonIndexes.get(0);

        if (AppConstants.correctAnswerButton == AppConstants.lastButtonIndex) {
            AppConstants.correctAnswerButton = randomButtonIndexes.get(1);
        }

        AppConstants.lastButtonIndex = AppConstants.correctAnswerButton;
        question.setText(AppConstants.ACTUAL_QUESTION.toString());
        AppConstants.ACTUAL_QUESTION = new StringBuilder();

        // The label is set before the counter is raised, so it covers only questions already
        // shown: after one right answer it reads 1 / 1, and on the first question it is left
        // unset.
        setCorrectVsIncorrectLabelForChart();
        displayAnswers(words);

        AppConstants.variant1Text = variant1.getText().toString();
        AppConstants.variant2Text = variant2.getText().toString();
        AppConstants.variant3Text = variant3.getText().toString();
        AppConstants.variant4Text = variant4.getText().toString();

        resetTextColorForVariantButtons();
        // Counts the question now on screen; onProgressButtonClick and onBackPressed may take it
        // back off when it was left unanswered.
        AppConstants.questionsCounter++;

        if (CommonBehaviour.shouldDisplayInterstitial(AppConstants.questionsCounter)) {
            try {
                displayInterstitial();
            } catch (Exception e) {
            }
        }
    }

    private void initPressedButtonsFlags() {
        pressedButtons = new int[4];
    }

    private void setCorrectVsIncorrectLabelForChart() {
        CommonBehaviour.log("questionsCounter", " is " + AppConstants.questionsCounter);
        if (AppConstants.questionsCounter >= 1) {
            correctVsIncorrect.setText("Correct: " + AppConstants.correctAnswersLevel + " / " + AppConstants.questionsCounter);
        }
    }

    /**
     * A plain number passed to setTextSize is read as scaled pixels, so question and answers share
     * one size of 20.
     */
    private void displayAnswers(String[] words) {
        AppConstants.resultButtonId = AppConstants.correctAnswerButton;
        int textSize = 20;

        question.setTextSize(textSize);
        question.setTextColor(Color.WHITE);

        resetTextColorForVariantButtons();
        resetTextSizeForVariantButtons(textSize);
        displayButtonValues(words);
    }

    /**
     * Rotates the buttons so that words[0] lands on the button at correctAnswerButton, the one
     * checkAnswer accepts, and the other words follow in order. Example: index 2 puts words 0 to 3
     * on variant3, variant4, variant1 and variant2.
     */
    private void displayButtonValues(String[] words) {
        Button[] buttonArray = null;

        switch (AppConstants.correctAnswerButton) {
            case 0:
                buttonArray = new Button[]{variant1, variant2, variant3, variant4};
                break;
            case 1:
                buttonArray = new Button[]{variant2, variant3, variant4, variant1};
                break;
            case 2:
                buttonArray = new Button[]{variant3, variant4, variant1, variant2};
                break;
            case 3:
                buttonArray = new Button[]{variant4, variant1, variant2, variant3};
                break;

        }

        setupButtonValues(words, buttonArray);
    }

    /**
     * Parentheses are removed before display, so "(-5)" shows as "-5". The log line reads all four
     * words first, so with fewer than four it throws before any button changes, and the catch
     * leaves the old texts in place.
     */
    private void setupButtonValues(String[] words, Button[] buttonArray) {

        try {
            CommonBehaviour.log("words", "words" + words[0] + "," + words[1] + "," + words[2] + "," + words[3]);

            for (int i = 0; i < buttonArray.length; i++) {
                if (words[i].contains("(")) {
                    String s = words[i].replace("(", "").replace(")", "");
                    buttonArray[i].setText(s);
                } else {
                    buttonArray[i].setText(words[i]);
                }
            }

        } catch (Exception e) {
            CommonBehaviour.log("NPE", "NullPEx " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Takes the question on screen off the count, closes any data source still held here and runs
     * the library's back animation.
     */
    @Override
    public void onBackPressed() {
        try {
            AppConstants.questionsCounter--;
            closeDB();
            CustomAnimations.back(Game.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the banner and any data source not yet handed to the async task.
     */
    @Override
    protected void onDestroy() {
        mAdView.destroy();
        closeDB();
        super.onDestroy();
        CustomAnimations.back(Game.this);
    }

    /**
     * Each pause and resume tries to show an interstitial that has finished loading; before
     * setupInterstitialAds has run the field is null and the empty catch takes the failure.
     */
    @Override
    public void onPause() {
        try {
            displayInterstitial();
        } catch (Exception e) {
        }
        mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            displayInterstitial();
        } catch (Exception e) {
        }
        mAdView.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, so every view is rebound and the old banner destroyed.
        // The counters, streaks and timer start over as in onCreate.
        setContentView(R.layout.free_race);
        closeDB();
        // The old banner must be destroyed here, because onCreateActions assigns a new AdView to
        // mAdView.
        mAdView.destroy();

        onCreateActions();
    }

    /**
     * After updateDb has handed its source to the task the field is null, and this call does
     * nothing.
     */
    private void closeDB() {
        if (datasource != null) {
            datasource.close();
        }
    }

    /**
     * Shows the ad only when its load has finished; otherwise it only logs.
     */
    private void displayInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
        }
    }

    /**
     * Each call puts a new InterstitialAd in the field and starts loading it; displayInterstitial
     * can show it only after that load has finished.
     */
    private void setupInterstitialAds() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_unit_id_interstitial));
            interstitialAd.setAdListener(new ToastAdListener(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            CommonBehaviour.log("*** INTERSTITIAL ERROR *** ", "ERROR " + e.getMessage());
        }
    }
}
