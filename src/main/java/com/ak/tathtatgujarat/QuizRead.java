/*
 * Shows one test's questions. onCreate reads the category keys, test id and qno from the Intent,
 * builds the play query and fetches it with Volley, then copies nine parallel JSON arrays into
 * lists for QuestionAdapter. It also loads a banner and one interstitial, which is offered five
 * seconds after the request is queued and again on back. The interstitialAd field is shared by the
 * load callback, the readiness check, the show method and its callback, which clears it once the
 * ad is on screen.
 */
package com.ak.tathtatgujarat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.QuestionAdapter;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class QuizRead extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    QuestionAdapter adapter;
    ArrayList questions;
    ArrayList option1;
    ArrayList option2;
    ArrayList option3;
    ArrayList option4;
    ArrayList answers;
    ArrayList asks;
    ArrayList explanations;
    ArrayList images;
    String cid;
    String sid;
    String ssid;
    /**
     * The test id, sent as the query's id; getInt gives 0 when the extra is absent.
     */
    int id;
    /**
     * Read with getInt, so it is 0 when absent; it is used only to compute the first value passed
     * to QuestionAdapter.
     */
    int qno;

    LinearLayoutManager layoutManager;

    String readUrl = "https://quizsite.example/exam/json/play.php?cid=";

    private AdView adView;

    private InterstitialAd interstitialAd;

    /**
     * On success the callback's onAdLoaded stores the ad in the field; on failure onAdFailedToLoad
     * clears it, so the field is non-null only while an ad is loaded.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.test_interstitialad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                QuizRead.this.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }
        });
    }

    /**
     * Every show goes through this check first, because showInterstitial dereferences the field
     * without a null test.
     */
    public boolean isInterstitialReady(){
        if (interstitialAd != null) {
            return true;
        }
        else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            return false;
        }
    }

    /**
     * Precondition: interstitialAd is non-null, which callers check through isInterstitialReady.
     * Once an ad has shown, the callback clears the field, so later checks return false.
     * loadInterstitial runs only in onCreate, so no second ad is loaded while this activity lives.
     */
    public void showInterstitial(){
        interstitialAd.show(this);
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                interstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On back, a loaded ad is shown if there is one, and the activity is finished in either
        // case.
        if (isInterstitialReady()){
            showInterstitial();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_read);

        // The load runs while the questions are fetched; only the delayed check below and the back
        // press read its result.
        loadInterstitial();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final Bundle b = getIntent().getExtras();

        if (b != null) {

            cid = b.getString("cid");
            sid = b.getString("sid");
            ssid = b.getString("ssid");
            id = b.getInt("id");
            qno = b.getInt("qno");

            // Example: cid "3", sid "5", ssid "7" and id 12 append cid=3&sid=5&ssid=7&id=12 to the
            // base query.
            readUrl = readUrl + cid + "&sid=" + sid + "&ssid=" + ssid + "&id=" + id;


            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading....");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(readUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {

                    // The views are looked up inside the listener, so recyclerView and
                    // layoutManager stay null until a response arrives.
                    recyclerView = findViewById(R.id.myquizrecyclerview);
                    layoutManager = new LinearLayoutManager(QuizRead.this);

                    try {

                        JSONObject object = new JSONObject(response);

                        JSONArray que = object.getJSONArray("que");
                        JSONArray op1 = object.getJSONArray("op1");
                        JSONArray op2 = object.getJSONArray("op2");
                        JSONArray op3 = object.getJSONArray("op3");
                        JSONArray op4 = object.getJSONArray("op4");
                        JSONArray ans = object.getJSONArray("ans");
                        JSONArray img = object.getJSONArray("img");
                        JSONArray ask = object.getJSONArray("ask");
                        JSONArray exp = object.getJSONArray("exp");

                        questions = new ArrayList();
                        option1 = new ArrayList();
                        option2 = new ArrayList();
                        option3 = new ArrayList();
                        option4 = new ArrayList();
                        answers = new ArrayList();
                        images =new ArrayList();
                        asks = new ArrayList();
                        explanations = new ArrayList();

                        // Nine parallel arrays share one index, and the "que" length bounds the
                        // loop. A shorter array throws mid-loop, and the whole answer is dropped.
                        for (int x=0;x<que.length();x++){
                            questions.add(que.getString(x));
                            option1.add(op1.getString(x));
                            option2.add(op2.getString(x));
                            option3.add(op3.getString(x));
                            option4.add(op4.getString(x));
                            answers.add(ans.getString(x));
                            images.add(img.getString(x));
                            asks.add(ask.getString(x));
                            explanations.add(exp.getString(x));
                        }

                    } catch (Exception e) {
                        // On any parse error the user sees a message and the dialog is dismissed.
                        // The return skips building the adapter, so partly filled lists are never
                        // shown.
                        Toast.makeText(QuizRead.this, "Something went wrong ! Check Internet !", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        return;
                    }

                    // The first argument is qno*10+1: qno 0 gives 1, and qno 2 gives 21.
                    adapter = new QuestionAdapter(qno*10+1,questions,option1,option2,option3,option4,answers,asks,explanations,images,QuizRead.this);

                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);

                    progressDialog.dismiss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The network-error path shows a different message from the parse-error path;
                    // both dismiss the dialog.
                    Toast.makeText(QuizRead.this, "Looks like No Internet !!!", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });

            Volley.newRequestQueue(QuizRead.this).add(stringRequest);

            // A single check 5000 ms after the request is queued, unless the screen is closing by
            // then. If the ad has not loaded by then, it is not retried here.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isFinishing keeps the ad from showing on a screen the user has already left
                    // with back.
                    if (!isFinishing() && isInterstitialReady()){
                        showInterstitial();
                    }
                }
            }, 5000);

        }
    }

}
