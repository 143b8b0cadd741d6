package com.oblabex.mathappslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

/**
 * Helpers shared by the quiz screens and the question generators.
 */
public class CommonBehaviour {

    public static final String STORE_PAGE = "market://details?id=";
    public static final String SUGGESTION_EMAIL = "feedback@learning-games.example";

    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public static Random randomizer = new Random();

    /**
     * 0 puts the "?" on the result and 1..operands on that operand. An unset choice, or any other
     * value (the settings' "Random"), picks one of those positions at random.
     */
    public static int getQuestionMarkPos(Integer choice, int operands) {
        if (choice == null || choice < 0 || choice > operands) {
            return randomizer.nextInt(operands + 1);
        }
        return choice;
    }

    /**
     * The number stored by a list preference; an unset preference gives 0, the result.
     */
    public static Integer getNumericMenuDefaultValue(String value) {
        return value == null ? 0 : Integer.valueOf(value);
    }

    public static Integer getRandValue(Integer value) {
        return randomizer.nextBoolean() ? -value : value;
    }

    /**
     * Returns 0..n-1 in random order.
     */
    public static List<Integer> setupRandomNumbers(int n) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers, randomizer);
        return numbers;
    }

    /**
     * A new list for one round's good and bad answer counts, which the caller stores in results.
     */
    public static ArrayList<Integer> initializeGoodBadAnswersData(TreeMap<Integer, ArrayList<Integer>> results) {
        return new ArrayList<Integer>(2);
    }

    public static StringBuilder calculateTime(long start, long end) {
        return new StringBuilder("Time: ").append(calculateTime(end - start));
    }

    /**
     * For example, 65000 milliseconds give "1 min 5 sec".
     */
    public static String calculateTime(long millis) {
        long seconds = millis / 1000;
        return seconds / 60 + " min " + seconds % 60 + " sec";
    }

    /**
     * An interstitial is loaded with the first question and asked for at every tenth.
     */
    public static boolean shouldDisplayInterstitial(int questionsCounter) {
        return questionsCounter % 10 == 0;
    }

    public static String getStringSharedPreferences(String key, String defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static String getStringSharedPreferences(String key, Context context) {
        return getStringSharedPreferences(key, null, context);
    }

    public static boolean getBooleanSharedPreferences(String key, boolean defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getGreetingMessageBasedOnTime(String name) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting = hour < 12 ? "Good morning" : hour < 18 ? "Good afternoon" : "Good evening";
        return greeting + ", " + name + "!";
    }

    /**
     * The name of a Calendar.DAY_OF_WEEK value, 1 (Sunday) to 7 (Saturday).
     */
    public static String getDayAsString(int day) {
        return DAYS[day - 1];
    }

    public static void goApp(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Picks one of the first count other applications, writes its name and package into the
     * builders and returns its index.
     */
    public static int setupOtherAppNameAndIndex(int count, StringBuilder appName, StringBuilder appPackage) {
        int index = randomizer.nextInt(count);
        ApplicationsURLs app = ApplicationsURLs.values()[index];
        appName.append(app.name());
        appPackage.append(app.appPackage);
        return index;
    }

    public static void manageOtherApps(Activity activity, String appPackage, int index) {
        log("Other app", index + " " + appPackage);
        goApp(STORE_PAGE + appPackage, activity);
    }

    public static void startEmailSuggestionActivity(Context context, Activity activity, String subject) {
        Intent openEmailIntent = new Intent(Intent.ACTION_SEND);
        openEmailIntent.setType("plain/text");
        openEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUGGESTION_EMAIL});
        openEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        openEmailIntent.putExtra(Intent.EXTRA_TEXT, "My suggestion is ...");
        activity.startActivity(Intent.createChooser(openEmailIntent, "Sharing via Email"));
        CustomAnimations.enterAnimation(activity);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void displayExitMessageLong(Context context) {
        Toast.makeText(context, "Thank you for practising. See you soon!", Toast.LENGTH_LONG).show();
    }

    public static void shortMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
