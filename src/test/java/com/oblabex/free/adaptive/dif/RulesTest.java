/*
 * Drives the game, settings, chart and storage under Robolectric and checks the rules the app
 * keeps across them: how the level moves, how wrong clicks colour the buttons and count a question
 * as wrong, and what View progress records. It also checks that Back finishes each screen, what
 * defaults apply with no saved preferences, and that sessions and stats come back from the
 * database as stored. AppConstants is reset before each test, and player moves come from Screens.
 */
package com.oblabex.free.adaptive.dif;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;

import com.oblabex.free.adaptive.dif.activities.AboutActivity;
import com.oblabex.free.adaptive.dif.activities.ApplicationsActivity;
import com.oblabex.free.adaptive.dif.activities.ChartActivity;
import com.oblabex.free.adaptive.dif.activities.Game;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.free.adaptive.dif.db.model.Stats;
import com.oblabex.mathappslibrary.db.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.oblabex.free.adaptive.dif.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the game, its settings and its storage rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        // AppConstants keeps its state in statics that outlive a test in the same JVM, so each
        // test starts from reset values and freshly read preferences.
        freshStart();
    }

    /** One question answered after a wrong click. */
    private static void answerAfterAMistake(Game game) {
        // The question still counts as wrong even though the right button is clicked in the end.
        wrongButton(game, 0).performClick();
        answerRight(game);
    }

    @Test
    public void levelRisesAfterTwoRightAnswersAndFallsAfterThreeMissedQuestionsButNotBelowOne() {
        Game game = startGame();
        // Level starts at 1; the first right answer leaves it there and the second raises it to 2.
        // Two questions answered after a mistake leave it at 2, and the third brings it to 1.
        // Three more cannot take it under 1.
        answerRight(game);
        assertEquals(1, AppConstants.level);
        answerRight(game);
        assertEquals(2, AppConstants.level);

        answerAfterAMistake(game);
        answerAfterAMistake(game);
        assertEquals(2, AppConstants.level);
        answerAfterAMistake(game);
        assertEquals(1, AppConstants.level);
        for (int i = 0; i < 3; i++) {
            answerAfterAMistake(game);
        }
        assertEquals(1, AppConstants.level);
    }

    @Test
    public void threeWrongClicksTurnTheRightAnswerGreenAndCountOneWrongQuestion() {
        Game game = startGame();
        // For i of 0, 1 and 2, wrongButton reaches the three different wrong buttons. After the
        // third, every wrong choice is used and the right one turns green; before that its text
        // stays white.
        for (int i = 0; i < 3; i++) {
            wrongButton(game, i).performClick();
            assertEquals(i < 2 ? Color.WHITE : Color.GREEN, rightButton(game).getCurrentTextColor());
        }
        // A repeated wrong click still paints that button red. The green hint does not turn the
        // question into a right one: the score reads 0 of 1.
        wrongButton(game, 0).performClick();
        assertEquals(Color.RED, wrongButton(game, 0).getCurrentTextColor());
        answerRight(game);
        assertEquals("Correct: 0 / 1", text(game, R.id.correctVsIncorrect));
        assertEquals(1, AppConstants.incorrectAnswersLevel);
    }

    @Test
    public void viewProgressAfterAWrongClickCountsTheQuestionOnScreenAsWrong() {
        Game game = startGame();
        // The second question has only a wrong click when View progress is pressed. That open
        // question counts as wrong, giving 1 of 2 on the chart and in the stored session; idle
        // first lets the click's posted work finish.
        answerRight(game);
        wrongButton(game, 0).performClick();
        game.findViewById(R.id.viewProgress).performClick();
        idle();

        assertEquals(Arrays.asList(1, 1), AppConstants.resultsLevel1.get(0));
        // The chart is built from the intent the game started, so it shows what the game handed
        // over.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        assertEquals("Correct 1 / 2", text(chart, R.id.answersResult));
        DifDataSource dataSource = new DifDataSource(game);
        dataSource.open();
        Session session = dataSource.getAllSessions().get(0);
        dataSource.close();
        assertEquals(2, session.getTotal());
        assertEquals(1, session.getIncorrect());
    }

    @Test
    public void backFinishesEachScreenAndItIsDestroyedOnlyOnce() {
        Map<Activity, Integer> destroys = new HashMap<>();
        // Counts onDestroy calls per activity instance. This tells a screen only marked finishing
        // from a destroyed one and catches a second destroy.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {
                destroys.merge(activity, 1, Integer::sum);
            }
        });
        for (Class<? extends Activity> screenClass : List.of(MainActivity.class, ApplicationsActivity.class,
                ChartActivity.class, AboutActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
            // Back must mark the screen finishing without destroying it. Robolectric leaves the
            // destroy to the controller, whose pause, stop and destroy must then reach onDestroy
            // exactly once.
            controller.get().onBackPressed();
            assertTrue(screenClass.getName(), controller.get().isFinishing());
            assertNull(screenClass.getName(), destroys.get(controller.get()));
            controller.pause().stop().destroy();
            assertEquals(screenClass.getName(), Integer.valueOf(1), destroys.get(controller.get()));
        }
    }

    @Test
    public void unsetPreferencesGiveAPlayableDefaultGame() {
        // With no saved preferences after freshStart, the game has an upper limit of 100, no
        // negatives, two operands only and question mark setting 0.
        assertEquals("dear user", AppConstants.callMeThisName);
        assertNull(AppConstants.opTypePref);
        assertEquals(100, AppConstants.settings.getUpperLimit());
        assertFalse(AppConstants.settings.isAllowNegatives());
        assertFalse(AppConstants.settings.isAllow3Ops() || AppConstants.settings.isAllow4Ops()
                || AppConstants.settings.isAllowMixed234Ops());
        assertEquals(Integer.valueOf(0), AppConstants.settings.getQuestionMark2Ops());

        // Choosing "mixed_dif" on the settings screen turns on mixed 2, 3 and 4 operand questions
        // and leaves negatives off.
        saveSettings(AppConstants.PREF_OP_TYPE_QUESTIONS, "mixed_dif");
        assertTrue(AppConstants.settings.isAllowMixed234Ops());
        assertFalse(AppConstants.settings.isAllowNegatives());
    }

    @Test
    public void sessionsAndStatsRoundTripThroughTheDatabase() {
        DifDataSource dataSource = new DifDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        Session session = new Session();
        session.setTotal(10);
        session.setCorrect(7);
        session.setIncorrect(3);
        session.setMisc("misc");
        session.setTime(65000);
        // The test never sets the timestamp, so creating the session must stamp it with a time no
        // earlier than this.
        long before = System.currentTimeMillis();
        Session stored = dataSource.createSession(session);
        assertTrue(stored.getId() > 0);

        // Only the session just created is expected in the database.
        List<Session> sessions = dataSource.getAllSessions();
        assertEquals(1, sessions.size());
        Session read = sessions.get(0);
        assertEquals(Arrays.asList(10, 7, 3), Arrays.asList(read.getTotal(), read.getCorrect(), read.getIncorrect()));
        assertEquals("misc", read.getMisc());
        assertEquals(65000, read.getTime());
        assertTrue(read.getTimestamp().getTime() >= before);

        Stats stats = new Stats();
        stats.setTotalTimeNow(70000);
        stats.setCorrectAnswersNow(12);
        stats.setIncorrectAnswersNow(8);
        stats.setNumberOfSessionsNow(2);
        Stats storedStats = dataSource.createStats(stats);
        dataSource.close();
        assertEquals(70000, storedStats.getTotalTimeNow());
        assertEquals(Arrays.asList(12, 8, 2), Arrays.asList(storedStats.getCorrectAnswersNow(),
                storedStats.getIncorrectAnswersNow(), storedStats.getNumberOfSessionsNow()));
    }
}
