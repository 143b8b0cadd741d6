/*
 * Drives the app's screens under Robolectric the way a user does, one test per job. Each test
 * builds activities through ActivityController, clicks views or menu items, and follows the
 * started intents that next pops from the shadow activity. Stored sessions, saved settings and the
 * static fields of AppConstants and CommonBehaviour carry results from screen to screen, and the
 * tests read that shared state afterwards. Several tests check state after the screen has been
 * paused, stopped and destroyed, so results must outlive the activity that produced them.
 */
package com.oblabex.free.adaptive.dif;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.google.android.gms.ads.AdView;
import com.oblabex.free.adaptive.dif.activities.AboutActivity;
import com.oblabex.free.adaptive.dif.activities.AdviceActivity;
import com.oblabex.free.adaptive.dif.activities.ApplicationsActivity;
import com.oblabex.free.adaptive.dif.activities.ChartActivity;
import com.oblabex.free.adaptive.dif.activities.Game;
import com.oblabex.free.adaptive.dif.activities.HelpActivity;
import com.oblabex.free.adaptive.dif.activities.MoreInfoActivity;
import com.oblabex.free.adaptive.dif.activities.UserSettingActivity;
import com.oblabex.free.adaptive.dif.constants.AppConstants;
import com.oblabex.free.adaptive.dif.db.DifDataSource;
import com.oblabex.mathappslibrary.ApplicationsURLs;
import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.CommonConstants;
import com.oblabex.mathappslibrary.db.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.oblabex.free.adaptive.dif.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the app, each run through its screens as a user moves through them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs before every test; later assertions, such as exactly two stored sessions or round 0 in
     * resultsLevel1, assume nothing is left over from an earlier test.
     */
    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so consecutive
     * calls walk through the started screens in order, and a call with nothing queued gives null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only explicit intents carry a component; calling this on a chooser or any other implicit
     * intent would throw a NullPointerException, which is why the email and store tests check the
     * action instead.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Nothing is started at once, so the handoff is delayed. The loop polls every 100 ms for up to
     * 30 tries, about 3 seconds; if nothing arrives, main stays null and screen(main) fails with a
     * NullPointerException.
     */
    @Test
    public void splashHandsOverToTheMainScreen() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(DifSplashView.class).setup().get();
        assertNull(next(splash));
        Intent main = null;
        for (int i = 0; i < 30 && main == null; i++) {
            Thread.sleep(100);
            main = next(splash);
        }
        assertEquals(MainActivity.class.getName(), screen(main));
        assertTrue(splash.isFinishing());
    }

    /**
     * With two stored sessions the usage count reads 2. The first click finds no operation type
     * saved and goes to settings; once 3ops_dif is saved, the same button starts the Game, and
     * each next call consumes the intent it checks.
     */
    @Test
    public void mainScreenStartsSettingsUntilAnOperationTypeIsSavedThenTheGame() {
        storeSession(3, 1, 1000);
        storeSession(2, 2, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, AppConstants.allTimesUsageCount);
        main.findViewById(R.id.start).performClick();
        assertEquals(UserSettingActivity.class.getName(), screen(next(main)));

        saveSettings(AppConstants.PREF_OP_TYPE_QUESTIONS, "3ops_dif");
        main.findViewById(R.id.start).performClick();
        assertEquals(Game.class.getName(), screen(next(main)));
    }

    /**
     * Values go in as settings strings and come back typed: the ABCD variant 3 becomes
     * getQuestionMark4Ops() == 3, and the limit 20 becomes an int.
     */
    @Test
    public void settingsScreenSavesWhatTheGameReads() {
        UserSettingActivity settings = saveSettings(
                AppConstants.PREF_CALL_ME_THIS_NAME_QUESTIONS, "Ana",
                AppConstants.PREF_OP_TYPE_QUESTIONS, "4ops_dif",
                AppConstants.PREF_ABCD_VARIANTS, "3",
                AppConstants.PREF_UPPER_LIMIT_QUESTIONS, "20",
                AppConstants.PREF_ALLOW_NEGATIVE_VALUES_QUESTIONS, "false");
        assertTrue(settings.isFinishing());
        assertEquals("Ana", AppConstants.callMeThisName);
        assertTrue(AppConstants.settings.isAllow4Ops());
        assertEquals(Integer.valueOf(3), AppConstants.settings.getQuestionMark4Ops());
        assertEquals(20, AppConstants.settings.getUpperLimit());
        assertTrue(AppConstants.settings.isAllowNegatives());

        Game game = startGame();
        String question = text(game, R.id.question);
        // Trace of the question text: the left side of " = " splits on " - " into four operands.
        // Mark position 3 is kept by getQuestionMarkPos because it lies within 0..4, so "?" lands
        // on the third operand, index 2 of the split.
        assertEquals(4, question.split(" = ")[0].split(" - ").length);
        assertEquals("?", question.split(" = ")[0].split(" - ")[2]);
    }

    /**
     * The counter starts empty, and the four answer buttons must hold distinct values so that only
     * one of them can be right.
     */
    @Test
    public void gameMarksRightAndWrongAnswers() {
        Game game = startGame();
        assertEquals("", text(game, R.id.correctVsIncorrect));
        List<String> answers = Arrays.asList(variant(game, 0).getText().toString(), variant(game, 1).getText().toString(),
                variant(game, 2).getText().toString(), variant(game, 3).getText().toString());
        assertEquals(4, answers.stream().distinct().count());
        answerRight(game);
        assertEquals("Correct: 1 / 1", text(game, R.id.correctVsIncorrect));

        // A wrong click turns its button red without moving to a new question: the same button is
        // still found and still red. Answering right afterwards gives 1 / 2, so that question
        // counts as asked but not correct.
        wrongButton(game, 0).performClick();
        assertEquals(Color.RED, wrongButton(game, 0).getCurrentTextColor());
        answerRight(game);
        assertEquals("Correct: 1 / 2", text(game, R.id.correctVsIncorrect));
    }

    /**
     * Round results go into resultsLevel1 keyed by round number as [good, bad]. The first game,
     * with one wrong answer, yields [0, 1] at key 0; the second, with three right, yields [3, 0]
     * at key 1.
     */
    @Test
    public void viewProgressSavesTheSessionAndOpensTheChart() {
        Game missed = startGame();
        wrongButton(missed, 0).performClick();
        missed.findViewById(R.id.viewProgress).performClick();
        assertEquals(Arrays.asList(0, 1), AppConstants.resultsLevel1.get(0));

        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        for (int i = 0; i < 3; i++) {
            answerRight(game);
        }
        assertEquals("Correct: 3 / 3", text(game, R.id.correctVsIncorrect));
        // The work started by the click is held back and run only after pause, stop and destroy,
        // so the saved session and the chart intent below must not depend on the Game still being
        // alive.
        List<Runnable> background = deferBackgroundWork();
        game.findViewById(R.id.viewProgress).performClick();
        controller.pause().stop().destroy();
        runDeferred(background);

        assertEquals(ChartActivity.class.getName(), screen(next(game)));
        assertEquals(Arrays.asList(3, 0), AppConstants.resultsLevel1.get(1));
        DifDataSource dataSource = new DifDataSource(game);
        dataSource.open();
        List<Session> sessions = dataSource.getAllSessions();
        dataSource.close();
        // Both games were saved, in order: index 1 is the later, three-question session, with its
        // counts stored as 3 total, 3 correct and 0 incorrect.
        assertEquals(2, sessions.size());
        assertEquals(3, sessions.get(1).getTotal());
        assertEquals(3, sessions.get(1).getCorrect());
        assertEquals(0, sessions.get(1).getIncorrect());
    }

    /**
     * The first chart is built and finished only to record an earlier round; the second then plots
     * both. Each series therefore has one point per round: good answers 2 then 1, bad answers 0
     * and 0.
     */
    @Test
    public void chartPlotsTheRoundsAndContinueStartsANewGame() {
        Robolectric.buildActivity(ChartActivity.class, playRound(2)).setup().get().finish();
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, playRound(1)).setup().get();

        XYPlot plot = chart.findViewById(R.id.mySimpleXYPlot);
        // The plot gets a height only after pending work on the main looper has run, so the size
        // check follows idle.
        idle();
        assertTrue(plot.getHeight() > 0);
        assertEquals(2, plot.getSeriesSet().size());
        for (Object series : plot.getSeriesSet()) {
            SimpleXYSeries answers = (SimpleXYSeries) series;
            boolean good = answers.getTitle().equals(chart.getString(R.string.chart_good_ans));
            assertEquals(good ? 2 : 0, answers.getY(0).intValue());
            assertEquals(good ? 1 : 0, answers.getY(1).intValue());
        }
        assertTrue(text(chart, R.id.timeResult).startsWith("Time: 0 min"));
        assertEquals("Correct 1 / 1", text(chart, R.id.answersResult));

        // Seeding the shared Random makes whatever the continue button draws from it the same on
        // every run.
        CommonBehaviour.randomizer.setSeed(1);
        chart.findViewById(R.id.continueBut).performClick();
        assertEquals(Game.class.getName(), screen(next(chart)));
        assertTrue(chart.isFinishing());
    }

    /** Opens the statistics as a user does: the chart's More info button. */
    private static ActivityController<MoreInfoActivity> openMoreInfo() {
        // playRound(0) adds a round with no answers. The MoreInfoActivity intent is taken from the
        // chart's click, so the statistics screen gets whatever extras the chart passes.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, playRound(0)).setup().get();
        chart.findViewById(R.id.moreInfoBut).performClick();
        idle();
        Intent moreInfo = next(chart);
        assertEquals(MoreInfoActivity.class.getName(), screen(moreInfo));
        return Robolectric.buildActivity(MoreInfoActivity.class, moreInfo).setup();
    }

    /**
     * Worked totals over three sessions, the two stored here plus the empty round from
     * openMoreInfo. Time: 65000 + 5000 + about 0 ms gives 1 min 10 sec. Questions: 7 + 3 + 5 + 5 =
     * 20. Correct: 7 + 5 = 12, which is 60.0% of 20. Wrong: 3 + 5 = 8, which is 40.0%. The best
     * good count is 7, the worst bad count is 5, and the empty round is the 0 min 0 sec shortest
     * session.
     */
    @Test
    public void moreInfoShowsTheStatisticsOfEverySessionAndSavesThemOnBack() {
        storeSession(7, 3, 65000);
        storeSession(5, 5, 5000);
        ActivityController<MoreInfoActivity> controller = openMoreInfo();
        MoreInfoActivity moreInfo = controller.get();
        String statistics = text(moreInfo, R.id.moreInfoText);
        assertTrue(statistics, statistics.contains("Total 1 min 10 sec"));
        assertTrue(statistics, statistics.contains("Longest Session: 1 min 5 sec"));
        assertTrue(statistics, statistics.contains("Shortest Session: 0 min 0 sec"));
        assertTrue(statistics, statistics.contains("Number of Sessions: 3"));
        assertTrue(statistics, statistics.contains("Number of Questions: 20"));
        assertTrue(statistics, statistics.contains("Correct Answers: 12 (60.0%)"));
        assertTrue(statistics, statistics.contains("Wrong Answers: 8 (40.0%)"));
        assertTrue(statistics, statistics.contains("Best Rate of Good Answers / session: 7"));
        assertTrue(statistics, statistics.contains("Worst Rate of Bad Answers / session: 5"));
        // All three sessions were stored today, so today's weekday line counts 3 sessions.
        String today = CommonBehaviour.getDayAsString(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        assertTrue(statistics, statistics.contains(today + ": 3 sessions"));

        // Back is pressed and the deferred work runs after destroy. The stats table is then read
        // straight from the database file to check that the same 12, 8 and 3 were written.
        List<Runnable> background = deferBackgroundWork();
        moreInfo.onBackPressed();
        controller.pause().stop().destroy();
        runDeferred(background);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(moreInfo.getDatabasePath("dif_math.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor stats = db.rawQuery("select correct_answers_now, incorrect_answers_now, number_of_sessions_now from stats", null)) {
            assertTrue(stats.moveToFirst());
            assertEquals(12, stats.getInt(0));
            assertEquals(8, stats.getInt(1));
            assertEquals(3, stats.getInt(2));
        }
    }

    /**
     * Menu item 4 leads from the main screen to the advice. The greeting depends on the clock, so
     * the regex accepts any of the three greetings with the saved name.
     */
    @Test
    public void adviceGreetsByNameAndShowsAnotherAdviceOnRequest() {
        saveSettings(AppConstants.PREF_CALL_ME_THIS_NAME_QUESTIONS, "Ana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(4);
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, next(main)).setup().get();

        assertTrue(text(advice, R.id.greeting).matches("Good (morning|afternoon|evening), Ana!"));
        List<String> greetings = Arrays.asList(CommonConstants.greetings);
        assertTrue(greetings.contains(text(advice, R.id.advice)));
        boolean changed = false;
        // The advice is picked at random, so up to 20 clicks are tried until the text differs;
        // every text shown must still be one of CommonConstants.greetings.
        for (int i = 0; i < 20 && !changed; i++) {
            String before = text(advice, R.id.advice);
            advice.findViewById(R.id.moreAdvices).performClick();
            assertTrue(greetings.contains(text(advice, R.id.advice)));
            changed = !before.equals(text(advice, R.id.advice));
        }
        assertTrue(changed);
    }

    @Test
    public void aboutShowsTheVersionOfTheManifest() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version: 1.0", text(about, R.id.version));
    }

    /**
     * The tips layout is walked by position: the content root, its first child, that child's first
     * child, and the TextView first inside it. Changing the nesting in the tips layout breaks this
     * lookup.
     */
    @Test
    public void helpMenuOpensTheTipsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(1);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next(main)).setup().get();
        ViewGroup tips = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        TextView helpText = (TextView) ((ViewGroup) tips.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), helpText.getText().toString());
    }

    @Test
    public void moreAppsListsTheAppsAndOpensTheTappedOne() {
        ApplicationsActivity apps = Robolectric.buildActivity(ApplicationsActivity.class).setup().get();
        ListView list = apps.getListView();
        String[] names = apps.getResources().getStringArray(R.array.applications_array);
        assertEquals(names.length, list.getAdapter().getCount());
        assertEquals(names.length, ApplicationsURLs.values().length);
        // List position 2 must open ApplicationsURLs.ADD, the third constant. This holds only
        // while the enum order matches the names array; the checks above compare only their
        // lengths.
        list.performItemClick(null, 2, 2);
        Intent store = next(apps);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(ApplicationsURLs.ADD.getUrl(), store.getDataString());
    }

    /**
     * Item 3 starts a chooser rather than a named screen. The real send intent sits in its
     * EXTRA_INTENT, carrying CommonBehaviour.SUGGESTION_EMAIL and this app's subtraction subject.
     */
    @Test
    public void getInvolvedOpensTheEmailChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(3);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@learning-games.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Adaptive Learning Model - Subtraction: I think ...", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * The other-app button opens a store page as an ACTION_VIEW intent built from STORE_PAGE plus
     * a package name.
     */
    @Test
    public void otherAppButtonOpensItsStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.other).performClick();
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.oblabex.lettertosanta", store.getDataString());
    }

    /**
     * A main screen started with local_call true shows no toast when destroyed. Started plainly,
     * its destroy shows exactly one toast, so the count moves from 0 to 1.
     */
    @Test
    public void leavingTheMainScreenSaysGoodbyeUnlessCalledFromInside() {
        Intent local = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("local_call", true);
        Robolectric.buildActivity(MainActivity.class, local).setup().destroy();
        assertEquals(0, ShadowToast.shownToastCount());

        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Item 3 is left out of the map because it opens an email chooser with no component. Each row
     * lists the ids a screen is checked for; for example, HelpActivity has 1, 2 and 10 and no
     * About item 0.
     */
    @Test
    public void everyMenuItemOpensTheScreenItNames() {
        Map<Integer, Class<?>> items = Map.of(0, AboutActivity.class, 1, HelpActivity.class,
                2, ApplicationsActivity.class, 4, AdviceActivity.class, 10, UserSettingActivity.class);
        Object[][] menus = {
                {MainActivity.class, new int[]{0, 1, 2, 4, 10}},
                {ChartActivity.class, new int[]{0, 1, 2, 4, 10}},
                {AdviceActivity.class, new int[]{0, 1, 2, 10}},
                {AboutActivity.class, new int[]{1, 2, 10}},
                {HelpActivity.class, new int[]{1, 2, 10}},
                {ApplicationsActivity.class, new int[]{0, 1, 10}},
                {UserSettingActivity.class, new int[]{0, 1, 2}},
                {MoreInfoActivity.class, new int[]{0, 1, 2, 10}},
        };
        for (Object[] menu : menus) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screenClass = (Class<? extends Activity>) menu[0];
            // MoreInfoActivity is opened through the chart because it is built from the intent the
            // chart starts; every other screen starts bare.
            Activity screen = screenClass == MoreInfoActivity.class ? openMoreInfo().get()
                    : Robolectric.buildActivity(screenClass).setup().get();
            for (int id : (int[]) menu[1]) {
                // clickMenuItem returns true only when the screen handled the id, and next must
                // then be the screen mapped to that id. Item 1 on HelpActivity opens HelpActivity
                // again.
                assertTrue(screenClass + " item " + id, shadowOf(screen).clickMenuItem(id));
                assertEquals(screenClass + " item " + id, items.get(id).getName(), screen(next(screen)));
            }
        }
    }

    /**
     * Each screen must hold an AdView as the first child of advLayout, and the repeated pause,
     * resume and destroy calls must go through without error.
     */
    @Test
    public void adsRunThroughTheStandInOnEveryScreen() {
        Class<?>[] screens = {MainActivity.class, Game.class, ChartActivity.class, AdviceActivity.class,
                AboutActivity.class, HelpActivity.class};
        for (Class<?> screenClass : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screenClass).setup();
            ViewGroup banner = controller.get().findViewById(R.id.advLayout);
            assertTrue(screenClass.getName(), banner.getChildAt(0) instanceof AdView);
            controller.pause().resume().pause().stop().destroy();
        }
        Game game = startGame();
        // Twelve right answers pass the tenth question, where shouldDisplayInterstitial(10) is
        // true since 10 % 10 == 0; the Game must keep running past it.
        for (int i = 0; i < 12; i++) {
            answerRight(game);
        }
        assertEquals("Correct: 12 / 12", text(game, R.id.correctVsIncorrect));
        assertFalse(game.isFinishing());
    }
}
