/*
 * Launches the app as a device would and prints what a user first sees. It resolves the launcher
 * activity from the manifest, starts it with the launch intent and waits for the activity it
 * starts next. It then builds the main screen from that intent and prints every text view in its
 * content.
 */
package com.oblabex.free.adaptive.dif;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a device would: the launcher activity of the manifest, which hands
 * over to the main screen, whose texts and buttons are printed. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package manager answers from the manifest's activity that declares MAIN with
        // LAUNCHER for this package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Launcher activity: " + splashClass.getName());

        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        print(splash.getWindow().getDecorView(), "");
        Intent next = null;
        // Polls every 100 ms, for up to five seconds, for the activity the first screen starts. If
        // none comes, next stays null and reading its component throws.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("After the splash: " + next.getComponent().getClassName());

        // Built from the intent the first screen sent, so anything that intent carries reaches the
        // main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        System.out.println("Main screen:");
        print(main.get().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Buttons are TextViews too, so their labels print as well. Children get the same indent,
        // so the output is flat rather than nested.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
