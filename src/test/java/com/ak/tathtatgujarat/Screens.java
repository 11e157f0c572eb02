package com.ak.tathtatgujarat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

/** Runs the app's screens under Robolectric as a user sees them, for the tests and the start. */
class Screens {

    static void serve(String dataFile) throws Exception {
        System.setProperty("quiz.data", dataFile);
        QuizServer.start();
    }

    /** Runs the main looper until no dialog shows (the network answers have arrived), then lays out. */
    static void settle() throws InterruptedException {
        idleWhile(() -> ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Settles, then runs the main looper until no picture shown on activity is still loading. */
    static void settle(Activity activity) throws InterruptedException {
        settle();
        idleWhile(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(LOADING::contains));
    }

    /** Runs the main looper, for at most about 10 s, while busy holds. */
    static void idleWhile(BooleanSupplier busy) throws InterruptedException {
        for (int i = 0; i < 1000 && busy.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The extras that QuizIndex hands on for a topic of the test data, and for one of its tests. */
    static Intent topic(String ssid) {
        return new Intent().putExtra("cid", "3").putExtra("sid", "5").putExtra("ssid", ssid);
    }

    static Intent test(int id, int qno) {
        return topic("51").putExtra("id", id).putExtra("qno", qno);
    }

    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** The images that the app shows while a picture loads. */
    static final List<String> LOADING = Arrays.asList("picture: mipmap/ic_launcher_round", "picture: drawable/logo", "picture: mipmap/icon_grey");

    /**
     * The visible texts under view in layout order; a checked option is marked "(*) ", and a shown
     * picture reads "picture: downloaded" or "picture: " and the type/name of the app's own image.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof WebView) {
            texts.add("web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ImageView && !(view instanceof ImageButton) && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            texts.add("picture: " + (id > 0 ? view.getResources().getResourceTypeName(id) + "/"
                    + view.getResources().getResourceEntryName(id) : "downloaded"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
            texts.add((checked ? "(*) " : "") + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the first visible view whose text or description is text, through its clickable parent. */
    static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + activity.getLocalClassName());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(activity);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
