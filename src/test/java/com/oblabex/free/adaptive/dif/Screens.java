/*
 * Holds the steps the screen tests share. freshStart resets the app's static state and runs
 * background tasks as soon as they start, idle runs what waits on the main looper, saveSettings
 * and the button helpers act as a player does, and solve works out the answer a question needs.
 * The button helpers read AppConstants.correctAnswerButton, so they act on the question now on
 * screen.
 */
package com.oblabex.free.adaptive.dif;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Button;
import android.widget.TextView;

import com.oblabex.free.adaptive.dif.activities.Game;
import com.oblabex.free.adaptive.dif.activities.UserSettingActivity;
import com.oblabex.free.adaptive.dif.async.ReadSharedPreferencesAsyncTask;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.db.Session;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the screen tests: a fresh start of the app's shared state, background tasks
 * run in place, and the moves a player makes.
 */
final class Screens {

    private Screens() {
    }

    /** The app's state as after a fresh install and launch; background tasks run when started. */
    static void freshStart() {
        // Each AsyncTask's background part now runs at once on the thread that calls execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics survive between tests in one JVM, so each field the tests read goes back
        // to its starting value.
        AppConstants.opTypePref = null;
        AppConstants.level = 1;
        AppConstants.questionsCounter = 0;
        AppConstants.incorrectAnswers = 0;
        AppConstants.resultsLevel1.clear();
        AppConstants.model = null;
        AppConstants.answersResult = null;
        AppConstants.timeResultAsString = new StringBuilder();
        AppConstants.ACTUAL_QUESTION = new StringBuilder();
        // Reads the saved preferences into AppConstants; the defaults of a fresh start come from
        // here.
        new ReadSharedPreferencesAsyncTask().execute(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs what is queued on the paused main looper, such as work a click posts.
        ShadowLooper.idleMainLooper();
    }

    /** Holds background tasks back, as when Android destroys a finished screen before they run. */
    static List<Runnable> deferBackgroundWork() {
        List<Runnable> deferred = new ArrayList<>();
        // Started tasks are only collected; runDeferred later runs them in order and idles for
        // what they post.
        ShadowPausedAsyncTask.overrideExecutor(deferred::add);
        return deferred;
    }

    static void runDeferred(List<Runnable> deferred) {
        deferred.forEach(Runnable::run);
        idle();
    }

    /** Picks the settings on the settings screen, as a user does, then leaves it with Back. */
    static UserSettingActivity saveSettings(String... keysAndValues) {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // Arguments come as key, value pairs. A checkbox reads "true" in any case as checked and
        // anything else as unchecked; a preference that is neither checkbox nor list is taken as a
        // text field.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Preference preference = settings.findPreference(keysAndValues[i]);
            if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(keysAndValues[i + 1]));
            } else if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue(keysAndValues[i + 1]);
            } else {
                ((EditTextPreference) preference).setText(keysAndValues[i + 1]);
            }
        }
        // Back and idle let whatever the screen does on leaving run before the caller reads
        // AppConstants.
        settings.onBackPressed();
        idle();
        return settings;
    }

    static Game startGame() {
        return Robolectric.buildActivity(Game.class).setup().get();
    }

    static Button variant(Activity game, int index) {
        int[] ids = {R.id.variant1, R.id.variant2, R.id.variant3, R.id.variant4};
        return game.findViewById(ids[index]);
    }

    static Button rightButton(Activity game) {
        return variant(game, AppConstants.correctAnswerButton);
    }

    static Button wrongButton(Activity game, int nth) {
        // Counts on from the right button and wraps at four: with the right answer on button 2,
        // nth 0, 1 and 2 give buttons 3, 0 and 1, and nth 3 comes back to the right one.
        int index = (AppConstants.correctAnswerButton + 1 + nth) % 4;
        return variant(game, index);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers right, checking first that the right button holds the value that solves the question. */
    static void answerRight(Activity game) {
        // Fails if the button marked right does not hold the value solve finds for the question.
        assertEquals(solve(text(game, R.id.question)), Integer.parseInt(rightButton(game).getText().toString()));
        rightButton(game).performClick();
    }

    /** Plays a round of right answers and opens the chart with View progress. */
    static Intent playRound(int rightAnswers) {
        Game game = startGame();
        for (int i = 0; i < rightAnswers; i++) {
            answerRight(game);
        }
        game.findViewById(R.id.viewProgress).performClick();
        idle();
        return shadowOf(game).getNextStartedActivity();
    }

    static void storeSession(int correct, int incorrect, long time) {
        DifDataSource dataSource = new DifDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        Session session = new Session();
        session.setTotal(correct + incorrect);
        session.setCorrect(correct);
        session.setIncorrect(incorrect);
        session.setMisc("");
        session.setTime(time);
        dataSource.createSession(session);
        dataSource.close();
    }

    /**
     * The value that replaces "?" in a question such as "12 - ? - (-3) = 4" or "7 - 2 = ?".
     */
    static int solve(String question) {
        // Parentheses are dropped so "(-3)" parses as -3. A term's own minus touches its digits,
        // while subtraction is " - " with spaces, so the split tells them apart.
        String[] sides = question.replace("(", "").replace(")", "").split(" = ");
        String[] terms = sides[0].split(" - ");
        int sum = 0;
        int unknown = -1;
        // The first term is added and the others subtracted; "?" is skipped and its index kept.
        for (int i = 0; i < terms.length; i++) {
            if ("?".equals(terms[i])) {
                unknown = i;
            } else {
                sum += i == 0 ? Integer.parseInt(terms[i]) : -Integer.parseInt(terms[i]);
            }
        }
        // With no "?" on the left, the result is hidden: "7 - 2 = ?" gives 5.
        if (unknown < 0) {
            return sum;
        }
        int result = Integer.parseInt(sides[1]);
        // With "?" first, ? + sum = result; elsewhere, sum - ? = result. For "12 - ? - (-3) = 4",
        // sum is 12 + 3 = 15, so ? = 15 - 4 = 11.
        return unknown == 0 ? result - sum : sum - result;
    }
}
