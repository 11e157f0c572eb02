/*
 * Drives the app by hand under Robolectric: it starts the quiz server on a data file, opens
 * MainActivity with a launcher intent, and keeps a stack of open activities that mirrors the back
 * stack. Each tap from the taps property acts on the top activity. Afterwards a finishing activity
 * is popped and any activity it started is opened and pushed, so show always prints the screen now
 * on top.
 */
package com.ak.tathtatgujarat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its host (not run by mvn test): serves the quiz server
 * stand-in's data, launches MainActivity as the launcher does, prints each screen, and follows the
 * taps in -Dtaps (comma separated: the visible text of the view to tap, or back).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.serve(System.getProperty("quiz.data", "stubs/server/quiz-data.json"));
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(Screens.open(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        show(screens.peek());
        // With taps unset the split yields one empty string, which the isEmpty check skips, so
        // only the home screen prints.
        for (String tap : System.getProperty("taps", "").trim().split("\\s*,\\s*")) {
            if (tap.isEmpty()) {
                continue;
            }
            Activity top = screens.peek();
            System.out.println("> tap " + tap);
            if (tap.equals("back")) {
                top.onBackPressed();
                Screens.settle();
            } else {
                Screens.tap(top, tap);
            }
            // Popping before pushing lets a screen that finishes and starts another, as QuizPlay
            // does on Results, be replaced by the new one.
            if (top.isFinishing()) {
                screens.pop();
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // opened once; an intent with no component, such as the update link, is only printed.
            Intent started = shadowOf(top).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                screens.push(Screens.open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started));
            } else if (started != null) {
                System.out.println("started, for another app: " + started.getAction() + " " + started.getDataString());
            }
            if (screens.isEmpty()) {
                System.out.println("== the app has closed ==");
                return;
            }
            show(screens.peek());
        }
    }

    static void show(Activity screen) {
        System.out.println("== " + screen.getLocalClassName() + " ==");
        Screens.texts(screen.getWindow().getDecorView()).forEach(text -> System.out.println("  " + text.replace("\n", "\n  ")));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting makes each toast print once, under the screen that was shown when it
            // appeared.
            ShadowToast.reset();
        }
    }
}
