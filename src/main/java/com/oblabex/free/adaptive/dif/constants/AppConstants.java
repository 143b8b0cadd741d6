/*
 * Holds application-wide constants and mutable static state shared between screens and background
 * tasks: page paths, preference keys and the values read from them, the DifSettings object, answer
 * counters and timing for the current level, and click codes. ReadSharedPreferencesAsyncTask fills
 * callMeThisName, opTypePref and settings, and ReadSessionsCountAsyncTask fills
 * allTimesUsageCount, so those values reflect storage only after the tasks have run. The helper
 * methods show messages, build the score text, colour an answer button while counting the answer,
 * and produce a shuffled list of numbers.
 */
package com.oblabex.free.adaptive.dif.constants;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.Toast;

import com.oblabex.mathappslibrary.CommonBehaviour;
import com.oblabex.mathappslibrary.db.Model;
import com.oblabex.mathappslibrary.dif.DifSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AppConstants {
    public static final String APP_NAME = "ALM - Subtraction";
    public static final String HOME_PAGE = "/homeScreenSubtraction";
    public static final String GAME_PAGE_LEVEL_1 = "/gameScreenAnagramsLevel1";
    public static final String TIPS_PAGE = "/tipsScreenAnagrams";
    public static final String ABOUT_PAGE = "/aboutScreenAnagrams";
    public static final String CHART_PAGE_LEVEL_1 = "/chartScreenAnagramsLevel1";
    public static final String CHART_NOTE = "Play more and see your progress above.";
    // GOOGLE ANALYTICS
    public final static String GOOGLE_ANALYTICS_KEY = "UA-XXXXXXXX-X";

    /**
     * One builder instance shared by every user of this field; its contents persist until someone
     * clears them.
     */
    public static StringBuilder ACTUAL_QUESTION = new StringBuilder();
    // PREFERENCES
    public static final String PREF_CALL_ME_THIS_NAME_QUESTIONS = "prefDifCallMeThisNameQuestions";
    public static final String PREF_OP_TYPE_QUESTIONS = "prefDifOpTypeQuestions";
    public static final String PREF_AB_VARIANTS = "prefDifAMinusBVariants";
    public static final String PREF_ABC_VARIANTS = "prefDifAMinusBMinusCVariants";
    public static final String PREF_ABCD_VARIANTS = "prefDifAMinusBMinusCMinusDVariants";
    public static final String PREF_UPPER_LIMIT_QUESTIONS = "prefDifUpperLimitQuestions";
    /**
     * The key name reads as positive-only: a stored true means negatives are not allowed, and
     * ReadSharedPreferencesAsyncTask inverts it before calling setAllowNegatives.
     */
    public static final String PREF_ALLOW_NEGATIVE_VALUES_QUESTIONS = "prefDifPositiveOnly";
    public static String callMeThisName;
    public static String opTypePref;
    /**
     * ReadSharedPreferencesAsyncTask writes the upper limit and negatives flag into settings, not
     * into these two fields.
     */
    public static int upperLimitPref;
    public static boolean allowOnlyPositiveValues;
    public static String variant1Text;
    public static String variant2Text;
    public static String variant3Text;
    public static String variant4Text;
    public static String variant5Text;
    public static String variant6Text;
    /**
     * The reference is final but the object is mutable; the preference task updates it through its
     * setters.
     */
    public static final DifSettings settings = new DifSettings();
    /**
     * These four flags are separate from the operation flags that the preference task stores in
     * settings.
     */
    public static boolean allow2Ops;
    public static boolean allow3Ops;
    public static boolean allow4Ops;
    public static boolean allowMixedOps;

    /**
     * Every click code in this group has a distinct value, so each code identifies one button.
     */
    public static final int START_BUTTON_CLICK = 5;
    public static final int START_LEVEL_1_BUTTON_CLICK = 111;
    public static final int ABOUT_BUTTON_CLICK = 6;
    public static final int ABOUT_BACK_BUTTON_CLICK = 40;
    public static final int EXIT_BUTTON_CLICK = 7;
    public static final int GOOD_BAD_ANSWER_CHART_BACK_BUTTON_CLICK = 30;
    public static final int LEVEL_1_BACK_BUTTON_CLICK = 110;
    public static final int FREE_LETTERS_CLICK = 1003;
    public static final int MULTIPLICATION_CLICK = 1004;
    public static final int ADDITION_CLICK = 1005;
    public static final int LOGIC_CLICK = 1006;
    public static final int DIVISION_CLICK = 1007;
    public static final int BBQ_CLICK = 1008;
    public static final int SEE_OTHER_APPS_BUTTON_CLICK = 41;

    /**
     * Set to the number of rows in the sessions table by ReadSessionsCountAsyncTask.
     */
    public static int allTimesUsageCount = 0;
    public static boolean FACEBOOK_UPDATED = false;
    public static int level = 1;
    public static boolean BIG_TEXT_SIZE = false;
    public static Random randomizer = new Random();
    /**
     * Id of the button holding the right answer; visualResult compares clicked ids against it.
     */
    public static int correctAnswerButton;
    public static int resultButtonId = 0;
    public static int correctAnswersLevel = 0;
    public static int incorrectAnswersLevel = 0;
    public static int incorrectAnswers = 0;
    public static int last3CorrectAnswersLevel = 0;
    public static int last3IncorrectAnswersLevel = 0;
    public static int lastButtonIndex = 0;
    public static int questionsCounter = 0;
    public static long startTimestamp;
    public static long endTimestamp;
    public static StringBuilder timeResultAsString = new StringBuilder();
    /**
     * Stays null until compileAnswersResult runs.
     */
    public static StringBuilder answersResult = null;
    /**
     * Starts with capacity 4, one slot per answer button; the map grows if more entries are added.
     */
    public static Map<Integer, Boolean> usedButtons = new HashMap<Integer, Boolean>(4);
    public static TreeMap<Integer, ArrayList<Integer>> resultsLevel1 = new TreeMap<Integer, ArrayList<Integer>>();
    public static ArrayList<Integer> letterIndexes = new ArrayList<Integer>();

    public static int randomLetterIndex = -1;
    public static int lastRandomLetterIndex = -1;
    // game
    public static Model model;
    public static int BACKGROUND_COLOR;

    // some functions
    public static void displayResultShort(Context context, String messageToDisplay) {
        // Shows a short Toast and also passes the same text to CommonBehaviour.shortMessage; the
        // Toast needs a thread with a Looper, normally the UI thread.
        Toast.makeText(context, messageToDisplay, Toast.LENGTH_SHORT).show();
        CommonBehaviour.shortMessage(context, messageToDisplay);
    }

    public final static void error(Context context, int code) {
        // The code appears twice: for code 12 the text contains "<12>" and ends with "Apologise
        // for this.12".
        displayResultShort(context, "There was an error in the application. Please inform the author about the error code number: <" + code + ">. Apologise for this." + code);
    }

    public static boolean isLocalCall;

    public static void compileAnswersResult(int goodAnswers, int badAnswers) {
        // The score comes from goodAnswers over questionsCounter; for example, 7 correct with
        // questionsCounter 10 gives "Correct 7 / 10".
        answersResult = new StringBuilder().append("Correct ").append(goodAnswers).append(" / " + questionsCounter);
    }

    /**
     * Colours the button green and increments correctAnswersLevel when id equals
     * correctAnswerButton, and otherwise colours it red and increments incorrectAnswersLevel; each
     * call counts once, so calling it twice for one answer counts that answer twice.
     */
    public static final void visualResult(Button button, int id) {
        if (correctAnswerButton == id) {
            button.setBackgroundColor(Color.GREEN);
            correctAnswersLevel++;
        } else {
            button.setBackgroundColor(Color.RED);
            incorrectAnswersLevel++;
        }
    }

    public static final void visualResultRevert(Button button) {
        // Resets only the colour; the counters changed by visualResult stay as they are.
        button.setBackgroundColor(Color.BLACK);
    }

    /**
     * Returns the numbers 1 to number in random order, for example 3 gives a permutation of [1, 2,
     * 3]; zero or a negative number gives an empty list. The shuffle uses Collections.shuffle's
     * own randomness, not randomizer.
     */
    public static final ArrayList<Integer> getRandomNumbers(int number) {
        ArrayList<Integer> capitalIndexes = new ArrayList<Integer>();
        for (int i = 1; i <= number; i++) {
            capitalIndexes.add(i);
        }
        Collections.shuffle(capitalIndexes);
        return capitalIndexes;
    }
}
