/*
 * Static helpers for answer feedback and screen transitions. Each wrong-answer effect plays a 750
 * ms animation on a button and posts the reverse animation to start 750 ms later, so the button is
 * back to full size or opacity after 1.5 s. The transition helpers wrap
 * Activity.overridePendingTransition with fixed animation resources.
 */
package com.oblabex.mathappslibrary;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.oblabex.free.adaptive.dif.R;

public class CustomAnimations {
    /**
     * Full scale or opacity, and the reduced level the feedback effects dip to.
     */
    final static float from = 1.00f;
    final static float to = 0.3f;

    public static void runWrongAnswerAnimations1(Button buttonWhichIsWrong) {
        // Android's argument order is fromX, toX, fromY, toY, so the width stays at 30% for the
        // whole run while the height goes from 100% down to 30%.
        ScaleAnimation shrink = new ScaleAnimation(to, to, from, to);
        shrink.setDuration(750);
        shrink.setFillAfter(true);
        buttonWhichIsWrong.startAnimation(shrink);
        // Width is held at 100% and height grows from 30% back to 100%; this starts on the same
        // button once the shrink has played, since a second startAnimation replaces the first.
        ScaleAnimation enlarge = new ScaleAnimation(from, from, to, from);
        enlarge.setDuration(750);
        enlarge.setFillAfter(true);
        buttonWhichIsWrong.postDelayed(new Runnable() {
            public void run() { buttonWhichIsWrong.startAnimation(enlarge); }
        }, 750);
    }

    public static void runWrongAnswerAnimations2(Button buttonWhichIsWrong) {
        // Fades from fully opaque to 30% alpha; setFillAfter holds the faded state until the
        // posted fade back starts.
        AlphaAnimation shrink = new AlphaAnimation(from, to);
        shrink.setDuration(750);
        shrink.setFillAfter(true);
        buttonWhichIsWrong.startAnimation(shrink);
        AlphaAnimation enlarge = new AlphaAnimation(to, from);
        enlarge.setDuration(750);
        enlarge.setFillAfter(true);
        buttonWhichIsWrong.postDelayed(new Runnable() {
            public void run() { buttonWhichIsWrong.startAnimation(enlarge); }
        }, 750);
    }

    /**
     * overridePendingTransition takes the incoming activity's animation first and the outgoing one
     * second, and only affects a transition just started by startActivity or finish.
     */
    public static void enterAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.left_out, R.anim.left_in);
    }
    public static void exitAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.right_out, R.anim.right_in);
    }

    /**
     * finish must run first, because the override only applies to the transition that finish has
     * just started.
     */
    public static void back(Activity activity) {
        activity.finish();
        exitAnimation(activity);
    }

}
