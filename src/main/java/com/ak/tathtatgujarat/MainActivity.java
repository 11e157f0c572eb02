/*
 * Home screen that turns taps on its entries into navigation. Two entries open an in-app web page
 * by passing its address to web_view_activity under the extra "key", one opens QuizCategory, and
 * one opens this app's own store listing.
 */
package com.ak.tathtatgujarat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    /**
     * Branches on the id of the tapped view; an id that matches no case does nothing.
     */
    public void textViewOnClick(View v) {
        switch (v.getId()) {

            case R.id.agecal:
                Intent intent1 = new Intent(this, web_view_activity.class);
                String url1 = "https://quizsite.example/age-calculator/";
                intent1.putExtra("key",url1);
                startActivity(intent1);
                break;

            case R.id.privacypolicy:
                Intent intent2 = new Intent(this, web_view_activity.class);
                String url2 = "https://quizsite.example/privacy-policy-this-privacy-policy-has/";
                intent2.putExtra("key",url2);
                startActivity(intent2);
                break;

            case R.id.quiz:
                Intent intent = new Intent(this, QuizCategory.class);
                startActivity(intent);
                break;

            case R.id.updateapp:
                final String appPackageName = getApplicationContext().getPackageName(); // package name of the app

                // The market scheme is tried first. If no installed app handles it, startActivity
                // throws and the catch opens the same listing by its web address instead.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it in a task of its own rather than on top of this one.
                gotoPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(gotoPlayStore);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

        }
    }

}
