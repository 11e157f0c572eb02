/*
 * Runs one quiz session. It builds a request URL from the launching intent's extras and fetches a
 * JSON object of parallel arrays with Volley. It parses that object into lists wrapped in a
 * QuizBundle, then shows one question at a time in a shuffled order, with the options shuffled
 * onto up to four radio buttons. The previous and next listeners share currentIndex, quiz.items
 * and quiz.keys with radio_click, which stores each choice. The finish and results buttons pass
 * the bundle to QuizResult. Interstitial ads may appear on back, halfway through the quiz and at
 * finish, and a banner loads once the ads SDK has initialized.
 */
package com.ak.tathtatgujarat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import app.quiz.adapter.QuizBundle;

/**
 * Every piece of quiz state lives in fields. This lets the listeners created inside the network
 * callback and the public methods that take a View read and write the same currentIndex, quiz and
 * shuffledOptions.
 */
public class QuizPlay extends AppCompatActivity {
    TextView progressText, questionText,noteText, explanationText;
    /**
     * These ids are read from the intent extras and appended to the request URL as they are; a
     * missing extra is joined as the text "null".
     */
    String categoryId,subjectId,subSubjectId;
    /**
     * currentIndex is a position in the shuffled order quiz.items, not a question number. It runs
     * from 0 to questionCount - 1, and only the previous and next listeners change it.
     */
    int itemId, currentIndex = 0, questionCount = 0;
    /**
     * Scratch list holding the four option strings of the question on screen. It is cleared,
     * refilled and shuffled each time a question is drawn.
     */
    ArrayList shuffledOptions;
    Button finishButton, resultButton;
    /**
     * Parallel lists, one per JSON array. Entry i in each list belongs to question i. They are
     * handed to QuizBundle and read back only through its fields.
     */
    ArrayList questionList, option1List, option2List, option3List, option4List, answerList, imageList,askList, explanationList;
    /**
     * Shown once the request is built. It is dismissed on each outcome: a failed or empty parse, a
     * network error, or the end of screen setup.
     */
    ProgressDialog loadingDialog;
    ImageView questionImage;
    /**
     * Base address ending in "cid=". onCreate appends the remaining query values once, so after
     * that the field holds the full URL.
     */
    String quizUrl = "https://quizserver.example/exam/json/play.php?cid=";
    ImageButton nextButton, previousButton;
    RadioButton optionA, optionB, optionC, optionD, optionE;
    RadioGroup optionGroup;
    /**
     * Stays null until an answer parses with at least one question; radio_click relies on that to
     * ignore taps made before loading finishes.
     */
    QuizBundle quiz;
    //region About Ads
    private InterstitialAd interstitialAd;
    /**
     * Assigned in loadBanner, which runs only from the SDK initialization callback.
     */
    private AdView bannerAd;
    //endregion

    public static boolean isEmptyText(String text) {
        return (text == null || text.equals("null") || text.trim().isEmpty());
    }

    /**
     * Loads url into questionImage, with the logo while loading and an error drawable plus a long
     * toast on failure. Each call replaces whatever the view showed for the previous question.
     */
    private void loadImage(String url) {
        Picasso.with(this)
                .load(url)
                .placeholder(R.drawable.logo)
                .error(R.drawable.ic_error)
                .into(questionImage, new Callback() {
                    @Override
                    public void onError() {
                        Toast.makeText(QuizPlay.this, "Check your internet ! Image Error !", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }

    //region Load Ads
    public void loadInterstitial() {

        // The load is asynchronous. Until onAdLoaded runs, the field keeps its old value, so
        // isInterstitialReady reports false while it is still null.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load an interstitial ad
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                Log.i("TAG", adError.getMessage());
                // With the field cleared, every later readiness check fails, so no interstitial
                // appears on this screen unless another load succeeds.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The qualified name is needed because the callback parameter of the same name
                // hides the activity field.
                QuizPlay.this.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }
        });
    }

    /**
     * Every call to showInterstitial in this class sits behind this check, because
     * showInterstitial uses the field directly. The check only tests the field, so it turns false
     * again once a shown ad clears it.
     */
    public boolean isInterstitialReady() {
        if (interstitialAd != null) {
            return true;
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            return false;
        }
    }

    /**
     * Looks up the banner view and starts its request. It is called from the initialization
     * callback, after setContentView has already run in onCreate.
     */
    public void loadBanner() {
        // Create an ad request.
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }
    //endregion

    @Override
    public void onBackPressed() {
        // The ad is shown if one is ready, and the activity then finishes in either case, so
        // leaving never waits on an ad.
        if (isInterstitialReady()) {
            showInterstitial();
        }
        finish();
        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras;
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including the ones inside the
        // network callbacks.
        setContentView(R.layout.quiz_active);
        //Load ads
        loadInterstitial();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                QuizPlay.this.loadBanner();
            }
        });
        questionImage = findViewById(R.id.image_question);
        // Without extras no request is sent and quiz stays null, so the option buttons do nothing
        // and the navigation buttons get no listeners.
        if ((extras = getIntent().getExtras()) != null) {
            categoryId = extras.getString("cid");
            subjectId = extras.getString("sid");
            subSubjectId = extras.getString("ssid");
            itemId = extras.getInt("id");
            // Worked example: cid "3", sid "7", ssid "2" and id 5 append "3&sid=7&ssid=2&id=5" to
            // the base. The values are not encoded.
            quizUrl += categoryId+"&sid=" + subjectId+"&ssid=" + subSubjectId+"&id=" + itemId;
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Loading....");
            loadingDialog.show();
            // A StringRequest built from just a URL sends a GET. Volley delivers both the listener
            // and the error lambda on the main thread, so they can change views directly.
            StringRequest stringRequest = new StringRequest(quizUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String str) {
                            try {
                                // The answer must be an object whose nine keys each hold an array.
                                // A missing key, or an array shorter than "que", throws and lands
                                // in the catch.
                                JSONObject jsonObject = new JSONObject(str);
                                JSONArray que = jsonObject.getJSONArray("que");
                                JSONArray op1 = jsonObject.getJSONArray("op1");
                                JSONArray op2 = jsonObject.getJSONArray("op2");
                                JSONArray op3 = jsonObject.getJSONArray("op3");
                                JSONArray op4 = jsonObject.getJSONArray("op4");
                                JSONArray ans = jsonObject.getJSONArray("ans");
                                JSONArray img = jsonObject.getJSONArray("img");
                                JSONArray ask = jsonObject.getJSONArray("ask");
                                JSONArray exp = jsonObject.getJSONArray("exp");
                                questionList = new ArrayList<>();
                                option1List = new ArrayList<>();
                                option2List = new ArrayList<>();
                                option3List = new ArrayList<>();
                                option4List = new ArrayList<>();
                                answerList = new ArrayList<>();
                                imageList = new ArrayList<>();
                                askList = new ArrayList<>();
                                explanationList = new ArrayList<>();

                                // The loop length comes from "que", and every other array is read
                                // at the same index, so entry i in each array must belong to
                                // question i. A parsing exception drops the whole answer.
                                for (int i = 0; i < que.length(); i++) {
                                    questionList.add(que.getString(i));
                                    option1List.add(op1.getString(i));
                                    option2List.add(op2.getString(i));
                                    option3List.add(op3.getString(i));
                                    option4List.add(op4.getString(i));
                                    answerList.add(ans.getString(i));
                                    imageList.add(img.getString(i));
                                    askList.add(ask.getString(i));
                                    explanationList.add(exp.getString(i));
                                }
                            } catch (Exception unused) {
                                // Setting the list to null sends a failed parse into the same
                                // empty check as an answer with no questions.
                                questionList = null;
                            }
                            // An answer that did not parse, or that holds no question, fails the
                            // load.
                            if (questionList == null || questionList.isEmpty()) {
                                Toast.makeText(QuizPlay.this, "Something went wrong ! Check Internet !", Toast.LENGTH_LONG).show();
                                loadingDialog.dismiss();
                                return;
                            }
                            // The constructor takes, in order, the questions, the four option
                            // lists, the answers, the ask entries, the explanations, the question
                            // count and then the images. The answers and ask entries are not read
                            // on this screen; they reach the result screen inside the bundle.
                            quiz = new QuizBundle(questionList,
                                    option1List,
                                    option2List,
                                    option3List,
                                    option4List,
                                    answerList,
                                    askList,
                                    explanationList,
                                        questionList.size(),
                                    imageList
                            );

                            Toast.makeText(QuizPlay.this, (CharSequence) questionList.get(0),Toast.LENGTH_LONG);
                            //region ready quiz

                            questionCount = quiz.option1.size();
                            // keys and items are both sized to questionCount. That count is read
                            // from quiz.option1, not from questionList.
                            quiz.items = new ArrayList<>(questionCount);
                            // keys is indexed by the original question index, not by currentIndex,
                            // so an answer stays with its question whatever order items takes. A
                            // null entry means unanswered, and the restore steps skip it.
                            quiz.keys = new String[questionCount];
                            shuffledOptions = new ArrayList<>(4);

                            // Worked example: questionCount 4 fills items with 0, 1, 2, 3, which
                            // the shuffle might turn into 2, 0, 3, 1. currentIndex 0 then shows
                            // question 2, and next shows question 0.
                            for (int index = 0; index < questionCount; index++) {
                                quiz.items.add(index);
                                quiz.keys[index] = null;
                            }
                            Collections.shuffle(quiz.items);

                            // optionE is the unknown-answer button. Unlike A to D it is never
                            // hidden or relabelled, so it is offered on every question.
                            optionA = findViewById(R.id.optionA);
                            optionB = findViewById(R.id.optionB);
                            optionC = findViewById(R.id.optionC);
                            optionD = findViewById(R.id.optionD);
                            optionE = findViewById(R.id.unknown_option);
                            optionGroup = findViewById(R.id.optionGroup);
                            // No button starts checked, so nothing is recorded until the user taps
                            // one.
                            optionGroup.clearCheck();
                            nextButton = findViewById(R.id.next_btn);
                            previousButton = findViewById(R.id.previous_btn);
                            finishButton = findViewById(R.id.quiz_submit);
                            resultButton = findViewById(R.id.quiz_results);
                            // The finish button stays hidden until next is pressed while the last
                            // question is on screen.
                            finishButton.setEnabled(false);
                            finishButton.setVisibility(View.GONE);

                            // ***** For display questions and answers throughout onCreate Method *****
                            progressText = findViewById(R.id.quiz_progress);
                            questionText = findViewById(R.id.question);
                            noteText = findViewById(R.id.notes);
                            explanationText = findViewById(R.id.explanation);

                            noteText.setEnabled(false);
                            noteText.setVisibility(View.GONE);

                            // The same drawing steps appear again in the previous and next
                            // listeners, so a change to how a question is drawn must be made in
                            // all three places.
                            questionText.setText(Html.fromHtml(quiz.questions.get(quiz.items.get(currentIndex))));
                            if (isEmptyText(quiz.explanations.get(quiz.items.get(currentIndex)))) {
                                explanationText.setVisibility(View.GONE);
                            } else {
                                explanationText.setVisibility(View.VISIBLE);
                                explanationText.setText(Html.fromHtml(quiz.explanations.get(quiz.items.get(currentIndex))));
                            }
                            if (isEmptyText(quiz.images.get(quiz.items.get(currentIndex)))) {
                                questionImage.setVisibility(View.GONE);
                            } else {
                                questionImage.setVisibility(View.VISIBLE);
                                loadImage(quiz.images.get(quiz.items.get(currentIndex)));
                            }
                            // The four option strings for this question are taken from the
                            // bundle's option1, option2, option3 and option4
                            // lists. They are shuffled again on every visit, so the same option
                            // can appear under a different button each time.
                            shuffledOptions.clear();
                            shuffledOptions.add(0, quiz.option1.get(quiz.items.get(currentIndex)));
                            shuffledOptions.add(1, quiz.option2.get(quiz.items.get(currentIndex)));
                            shuffledOptions.add(2, quiz.option3.get(quiz.items.get(currentIndex)));
                            shuffledOptions.add(3, quiz.option4.get(quiz.items.get(currentIndex)));
                            Collections.shuffle(shuffledOptions);

                            // A blank option hides its button but leaves the button's old text in
                            // place. For that reason the restore steps check visibility before
                            // they compare text.
                            if (isEmptyText((String) shuffledOptions.get(0))) {
                                optionA.setVisibility(View.GONE);
                            } else {
                                optionA.setText(Html.fromHtml((String) shuffledOptions.get(0)));
                                optionA.setVisibility(View.VISIBLE);
                            }

                            if (isEmptyText((String) shuffledOptions.get(1))) {
                                optionB.setVisibility(View.GONE);
                            } else {
                                optionB.setText(Html.fromHtml((String) shuffledOptions.get(1)));
                                optionB.setVisibility(View.VISIBLE);
                            }

                            if (isEmptyText((String) shuffledOptions.get(2))) {
                                optionC.setVisibility(View.GONE);
                            } else {
                                optionC.setText(Html.fromHtml((String) shuffledOptions.get(2)));
                                optionC.setVisibility(View.VISIBLE);
                            }

                            if (isEmptyText((String) shuffledOptions.get(3))) {
                                optionD.setVisibility(View.GONE);
                            } else {
                                optionD.setText(Html.fromHtml((String) shuffledOptions.get(3)));
                                optionD.setVisibility(View.VISIBLE);
                            }

                            // The int addition happens before the string join, so currentIndex 0
                            // with questionCount 10 shows "1 / 10" rather than "01 / 10".
                            progressText.setText(currentIndex + 1 + " / " + questionCount);
                            // On the first question there is nothing to go back to. The next
                            // listener makes this button visible again after the first step
                            // forward.
                            previousButton.setVisibility(View.INVISIBLE);
                            previousButton.setEnabled(false);
                            previousButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Steps back one position and redraws. The check keeps
                                    // currentIndex from dropping below 0, even though the button
                                    // is also disabled there.
                                    if (currentIndex > 0) {
                                        currentIndex--;
                                        // Clearing first drops the selection left from the
                                        // question just left. Only after that is the stored answer
                                        // for the new question restored.
                                        optionGroup.clearCheck();
                                        questionText.setText(Html.fromHtml(quiz.questions.get(quiz.items.get(currentIndex))));
                                        if (isEmptyText(quiz.explanations.get(quiz.items.get(currentIndex)))) {
                                            explanationText.setVisibility(View.GONE);
                                        } else {
                                            explanationText.setVisibility(View.VISIBLE);
                                            explanationText.setText(Html.fromHtml(quiz.explanations.get(quiz.items.get(currentIndex))));
                                        }
                                        if (isEmptyText(quiz.images.get(quiz.items.get(currentIndex)))) {
                                            questionImage.setVisibility(View.GONE);
                                        } else {
                                            questionImage.setVisibility(View.VISIBLE);
                                            loadImage(quiz.images.get(quiz.items.get(currentIndex)));
                                        }
                                        shuffledOptions.clear();
                                        shuffledOptions.add(0, quiz.option1.get(quiz.items.get(currentIndex)));
                                        shuffledOptions.add(1, quiz.option2.get(quiz.items.get(currentIndex)));
                                        shuffledOptions.add(2, quiz.option3.get(quiz.items.get(currentIndex)));
                                        shuffledOptions.add(3, quiz.option4.get(quiz.items.get(currentIndex)));
                                        Collections.shuffle(shuffledOptions);
                                        if (isEmptyText((String) shuffledOptions.get(0))) {
                                            optionA.setVisibility(View.GONE);
                                        } else {
                                            optionA.setText(Html.fromHtml((String) shuffledOptions.get(0)));
                                            optionA.setVisibility(View.VISIBLE);
                                        }
                                        if (isEmptyText((String) shuffledOptions.get(1))) {
                                            optionB.setVisibility(View.GONE);
                                        } else {
                                            optionB.setText(Html.fromHtml((String) shuffledOptions.get(1)));
                                            optionB.setVisibility(View.VISIBLE);
                                        }
                                        if (isEmptyText((String) shuffledOptions.get(2))) {
                                            optionC.setVisibility(View.GONE);
                                        } else {
                                            optionC.setText(Html.fromHtml((String) shuffledOptions.get(2)));
                                            optionC.setVisibility(View.VISIBLE);
                                        }
                                        if (isEmptyText((String) shuffledOptions.get(3))) {
                                            optionD.setVisibility(View.GONE);
                                        } else {
                                            optionD.setText(Html.fromHtml((String) shuffledOptions.get(3)));
                                            optionD.setVisibility(View.VISIBLE);
                                        }
                                        progressText.setText(currentIndex + 1 + " / " + questionCount);
                                        // Restore the answer chosen earlier for this question
                                        if (quiz.keys[quiz.items.get(currentIndex).intValue()] != null) {
                                            // Options are reshuffled on each visit, so the stored
                                            // answer is found by its text, not by button position.
                                            // A button matches only if it is visible and its text
                                            // equals the key, which keeps stale text on a hidden
                                            // button from matching.
                                            if (optionA.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionA.getText())) {
                                                optionA.setChecked(true);
                                            }
                                            if (optionB.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionB.getText())) {
                                                optionB.setChecked(true);
                                            }
                                            if (optionC.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionC.getText())) {
                                                optionC.setChecked(true);
                                            }
                                            if (optionD.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionD.getText())) {
                                                optionD.setChecked(true);
                                            }
                                            // The unknown choice is stored as "E" rather than as
                                            // button text, so it is checked by that marker alone.
                                            if (quiz.keys[quiz.items.get(currentIndex).intValue()].equals("E")) {
                                                optionE.setChecked(true);
                                            }
                                        }
                                    }
                                    // After a step back a later question always exists when more
                                    // than one question is loaded, so next becomes usable again.
                                    if (currentIndex < (questionCount - 1)) {
                                        nextButton.setVisibility(View.VISIBLE);
                                        nextButton.setEnabled(true);
                                    }
                                    // Back on the first position, previous is hidden and disabled
                                    // again.
                                    if (currentIndex < 1) {
                                        previousButton.setVisibility(View.INVISIBLE);
                                        previousButton.setEnabled(false);
                                    }
                                }
                            });
                            //endregion
                            nextButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Advances only while a later question exists. On the last
                                    // question the else branch swaps next for finish instead of
                                    // moving.
                                    if (currentIndex < (questionCount - 1)) {
                                        currentIndex++;
                                        optionGroup.clearCheck();
                                        questionText.setText(Html.fromHtml(quiz.questions.get(quiz.items.get(currentIndex))));
                                        if (isEmptyText(quiz.explanations.get(quiz.items.get(currentIndex)))) {
                                            explanationText.setVisibility(View.GONE);
                                        } else {
                                            explanationText.setVisibility(View.VISIBLE);
                                            explanationText.setText(Html.fromHtml(quiz.explanations.get(quiz.items.get(currentIndex))));
                                        }
                                        // Show an interstitial halfway through the quiz
                                        if (currentIndex == (questionCount / 2) && isInterstitialReady()) {
                                            // With questionCount 10 this runs on reaching
                                            // currentIndex 5, the sixth question; integer division
                                            // makes a count of 7 trigger at index 3. With a single
                                            // question next never advances, so this never runs.
                                            showInterstitial();
                                        }
                                        if (isEmptyText(quiz.images.get(quiz.items.get(currentIndex)))) {
                                            questionImage.setVisibility(View.GONE);
                                        } else {
                                            questionImage.setVisibility(View.VISIBLE);
                                            loadImage(quiz.images.get(quiz.items.get(currentIndex)));
                                        }
                                        shuffledOptions.clear();
                                        shuffledOptions.add(0, quiz.option1.get(quiz.items.get(currentIndex)));
                                        shuffledOptions.add(1, quiz.option2.get(quiz.items.get(currentIndex)));
                                        shuffledOptions.add(2, quiz.option3.get(quiz.items.get(currentIndex)));
                                        shuffledOptions.add(3, quiz.option4.get(quiz.items.get(currentIndex)));
                                        Collections.shuffle(shuffledOptions);
                                        if (isEmptyText((String) shuffledOptions.get(0))) {
                                            optionA.setVisibility(View.GONE);
                                        } else {
                                            optionA.setText(Html.fromHtml((String) shuffledOptions.get(0)));
                                            optionA.setVisibility(View.VISIBLE);
                                        }
                                        if (isEmptyText((String) shuffledOptions.get(1))) {
                                            optionB.setVisibility(View.GONE);
                                        } else {
                                            optionB.setText(Html.fromHtml((String) shuffledOptions.get(1)));
                                            optionB.setVisibility(View.VISIBLE);
                                        }
                                        if (isEmptyText((String) shuffledOptions.get(2))) {
                                            optionC.setVisibility(View.GONE);
                                        } else {
                                            optionC.setText(Html.fromHtml((String) shuffledOptions.get(2)));
                                            optionC.setVisibility(View.VISIBLE);
                                        }
                                        if (isEmptyText((String) shuffledOptions.get(3))) {
                                            optionD.setVisibility(View.GONE);
                                        } else {
                                            optionD.setText(Html.fromHtml((String) shuffledOptions.get(3)));
                                            optionD.setVisibility(View.VISIBLE);
                                        }
                                        progressText.setText(currentIndex + 1 + " / " + questionCount);
                                        // Restore the answer chosen earlier for this question
                                        if (quiz.keys[quiz.items.get(currentIndex).intValue()] != null) {
                                            if (optionA.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionA.getText())) {
                                                optionA.setChecked(true);
                                            }
                                            if (optionB.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionB.getText())) {
                                                optionB.setChecked(true);
                                            }
                                            if (optionC.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionC.getText())) {
                                                optionC.setChecked(true);
                                            }
                                            if (optionD.getVisibility() == View.VISIBLE && quiz.keys[quiz.items.get(currentIndex).intValue()].contentEquals(optionD.getText())) {
                                                optionD.setChecked(true);
                                            }
                                            if (quiz.keys[quiz.items.get(currentIndex).intValue()].equals("E")) {
                                                optionE.setChecked(true);
                                            }
                                        }
                                    } else {
                                        // Reached when next is pressed on the last question, which
                                        // with questionCount 1 is the first question.
                                        nextButton.setVisibility(View.INVISIBLE);
                                        nextButton.setEnabled(false);
                                        finishButton.setEnabled(true);
                                        finishButton.setVisibility(View.VISIBLE);
                                    }
                                    // Once past the first question, previous becomes usable.
                                    if (currentIndex > 0) {
                                        previousButton.setVisibility(View.VISIBLE);
                                        previousButton.setEnabled(true);
                                    }
                                }
                            });
                            // Dismissed only after every view and listener is in place, so the
                            // user cannot tap buttons before they have listeners.
                            loadingDialog.dismiss();
                        }
                    }, volleyError -> {
                // Any request failure ends here. Nothing is retried, and quiz stays null.
                Toast.makeText(QuizPlay.this, "Looks like No Internet !!!", Toast.LENGTH_LONG).show();
                 loadingDialog.dismiss();
            });
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // The queue serves this one request, so its threads stop once it is done.
            requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
            requestQueue.add(stringRequest);

        }
    }


    /**
     * Needs a loaded ad because it calls interstitialAd directly, so each caller checks
     * isInterstitialReady first. The content callback is attached right after show is called.
     */
    public void showInterstitial() {
        interstitialAd.show(this);
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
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
                // Once the ad is shown the field is null, so later checks report false and the
                // same ad is not shown twice.
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    /**
     * First step of finishing: shows an ad if one is ready and swaps the finish button for the
     * results button. The answers in quiz.keys stay as they are.
     */
    public void print_result(View view) {
        if (isInterstitialReady()) {
            showInterstitial();
        }
        resultButton.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
    }

    /**
     * Passes the whole bundle, including the shuffled items and stored keys, to QuizResult under
     * "mUserQue". Finishing closes this screen, so back does not return to the finished quiz.
     */
    public void print_result_show(View view) {
        Intent intent = new Intent(QuizPlay.this, QuizResult.class);
        intent.putExtra("mUserQue", quiz);
        startActivity(intent);
        finish();
    }

    /**
     * Records the tapped choice for the question now on screen. The View must be a RadioButton or
     * the cast throws.
     */
    public void radio_click(View view) {
        RadioButton radioButton = (RadioButton) view;
        // Until the questions have loaded there is nothing to answer.
        if (quiz == null) {
            return;
        }
        // "E" marks the unknown option
        if (radioButton.getId() == R.id.unknown_option) {
            // Only the marker is stored here, so the restore steps check optionE by the marker
            // rather than by text.
            quiz.keys[quiz.items.get(currentIndex).intValue()] = "E";
            return;
        }
        // The stored key is the button's displayed text, not a letter, which is why the restore
        // steps compare text. A later tap on the same question overwrites it, and nothing clears
        // it.
        quiz.keys[quiz.items.get(currentIndex).intValue()] = radioButton.getText().toString();
    }

}
