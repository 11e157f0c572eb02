/*
 * Checks what each home screen entry starts by clicking its view on a set-up MainActivity and
 * reading the intent Robolectric records. Web entries are then followed into web_view_activity to
 * read the URL its WebView loaded.
 */
package com.ak.tathtatgujarat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's entries, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own home screen
     * and its own record of started intents.
     */
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    Intent tap(int id) {
        home.findViewById(id).performClick();
        // Returns null when the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    void assertShowsPage(Intent intent, String url) {
        web_view_activity page = Robolectric.buildActivity(web_view_activity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void ageCalculatorShowsItsPage() {
        assertShowsPage(tap(R.id.agecal), "https://quizsite.example/age-calculator/");
    }

    @Test
    public void privacyPolicyShowsItsPage() {
        assertShowsPage(tap(R.id.privacypolicy), "https://quizsite.example/privacy-policy-this-privacy-policy-has/");
    }

    @Test
    public void quizOpensTheSubjects() {
        assertEquals(QuizCategory.class.getName(), tap(R.id.quiz).getComponent().getClassName());
    }

    @Test
    public void updateOpensTheMarketPage() {
        Intent market = tap(R.id.updateapp);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ak.tathtatgujarat", market.getDataString());
    }

    @Test
    public void updateFallsBackToTheStoreWebPageWhenNoAppTakesTheMarketLink() {
        String store = "https://play.google.com/store/apps/details?id=com.ak.tathtatgujarat";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the store web link resolves to an activity, and checkActivities(true) makes
        // starting an intent that nothing resolves fail, so the market link is refused and the
        // recorded start must be the web fallback.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(home.getApplication()).checkActivities(true);
        assertEquals(store, tap(R.id.updateapp).getDataString());
    }
}
