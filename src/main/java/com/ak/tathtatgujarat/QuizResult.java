/*
 * Shows a finished quiz for review. onCreate takes the QuizBundle passed under "mUserQue" and
 * binds it to a ListView through ResultAdapter. The adapter builds one read-only row per question
 * with shuffled options, the correct and chosen options marked, a score of +10, 0 or -10, and any
 * discussion or hint. A banner and one interstitial load on start, and the interstitial is offered
 * on the answer button and on back. print_result_show passes the same bundle on to QuizState.
 */
package com.ak.tathtatgujarat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import app.quiz.adapter.QuizBundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class QuizResult extends AppCompatActivity {

    QuizBundle userQuiz;
    ListView listView;
    TextView answerButton;
    TextView answerText;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Treats null, the literal text "null" (what org.json's getString returns for a JSON null) and
     * whitespace-only text as blank; blank fields hide their views below.
     */
    public static boolean isBlank(String str) {
        return str == null || str.equals("null") || str.trim().isEmpty();
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.test_interstitialad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                QuizResult.this.interstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Guards showInterstitial, which dereferences the field without a null test.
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
     * Precondition: interstitialAd is non-null. Once the ad is on screen, the callback clears the
     * field and shows a toast. Because loadInterstitial runs only in onCreate, no later tap or
     * back press here shows a second ad after one has shown.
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
                Toast.makeText(QuizResult.this, "Please wait...", Toast.LENGTH_LONG).show();
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back shows the ad if one is loaded, and finishes the activity either way.
        if (isInterstitialReady()){
            showInterstitial();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        loadInterstitial();

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Bundle b = getIntent().getExtras();
        if (b != null) {

            // userQuiz is read only when extras exist; without them no adapter is set and the
            // answer button gets no listener.
            userQuiz = b.getParcelable("mUserQue");


            ResultAdapter adapter = new ResultAdapter(userQuiz);

            listView = findViewById(R.id.quiz_reult_output123);
            listView.setAdapter(adapter);

            answerButton = findViewById(R.id.buttonAnswer);
            answerText = findViewById(R.id.textAnswer);

            // The answer text is revealed and the button hidden whether or not an ad was shown, so
            // the tap takes effect once.
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInterstitialReady()){
                        showInterstitial();
                    }

                    answerText.setVisibility(View.VISIBLE);
                    answerButton.setVisibility(View.GONE);

                }
            });

        }

    }

    /**
     * Launches QuizState with the same bundle and finishes this screen, so back from QuizState
     * does not return here.
     */
    public void print_result_show(View view) {
        Intent i = new Intent(this, QuizState.class);
        i.putExtra("mUserQue", userQuiz);
        startActivity(i);
        finish();
    }

    /**
     * One row per question; the row count is questions.size().
     */
    class ResultAdapter extends BaseAdapter {

        QuizBundle userQuiz;

        ResultAdapter(QuizBundle userQuiz){
            this.userQuiz = userQuiz;
        }

        @Override
        public int getCount() {
            // The count comes from questions, while each row reads its data through
            // items.get(index), so items needs at least as many entries as questions.
            return userQuiz.questions.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads the bundle directly and
            // never calls them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int index, View view, ViewGroup parent) {

            // A new row is inflated on each call and the recycled view is not reused, so every
            // bind rebuilds the row, including a new shuffle of its options.
            view = getLayoutInflater().inflate(R.layout.template_quiz, parent, false);

            RadioGroup radioGroup = view.findViewById(R.id.quiz_option_group);
            RadioButton radioOption1 = view.findViewById(R.id.quiz_option_button1);
            RadioButton radioOption2 = view.findViewById(R.id.quiz_option_button2);
            RadioButton radioOption3 = view.findViewById(R.id.quiz_option_button3);
            RadioButton radioOption4 = view.findViewById(R.id.quiz_option_button4);
            RadioButton noAnswer = view.findViewById(R.id.quiz_option_button5);


            radioGroup.clearCheck();

            TextView quiz_result_opt = view.findViewById(R.id.quiz_result_opt);
            TextView question = view.findViewById(R.id.quiz_question);
            TextView comment = view.findViewById(R.id.quiz_comment);
            TextView score = view.findViewById(R.id.quiz_score);
            TextView hints = view.findViewById(R.id.quiz_hints);
            TextView discus = view.findViewById(R.id.quiz_discuss);
            ImageView imageView = view.findViewById(R.id.image_view);

            // Position header: index 2 of 10 questions shows "3 / 10".
            quiz_result_opt.setText(String.valueOf(index + 1) + " / " + String.valueOf(userQuiz.questions.size()));

            // items maps a display position to the index in the bundle's parallel lists, so every
            // lookup goes through items.get(index).
            question.setText(Html.fromHtml(userQuiz.questions.get(userQuiz.items.get(index))));

            // The image view shows only when the address is not blank. Picasso shows the
            // placeholder while loading and the error image on failure, and onError adds a toast.
            if (isBlank(userQuiz.images.get(userQuiz.items.get(index)))) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(QuizResult.this)
                        .load(userQuiz.images.get(userQuiz.items.get(index)))
                        .placeholder(R.mipmap.icon_grey)
                        .error(R.mipmap.icon_background)
                        .into(imageView, new Callback() {
                            @Override
                            public void onError() {
                                Toast.makeText(QuizResult.this, "Check your internet ! Image Error !", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
            }

            // Options A to D are option1 to option4, in that order.
            ArrayList<String> options = new ArrayList<>();
            options.add(userQuiz.option1.get(userQuiz.items.get(index)));
            options.add(userQuiz.option2.get(userQuiz.items.get(index)));
            options.add(userQuiz.option3.get(userQuiz.items.get(index)));
            options.add(userQuiz.option4.get(userQuiz.items.get(index)));


            // The shuffle puts options in random buttons, so below, the correct and chosen options
            // are found by comparing text rather than position.
            Collections.shuffle(options);

            // A blank option hides its button, so a question with fewer than four options shows
            // fewer buttons, and the hidden one can land in any slot.
            if (isBlank(options.get(0))) {
                radioOption1.setVisibility(View.GONE);
            } else {
                radioOption1.setText(Html.fromHtml(options.get(0)));
                radioOption1.setVisibility(View.VISIBLE);
            }
            if (isBlank(options.get(1))) {
                radioOption2.setVisibility(View.GONE);
            } else {
                radioOption2.setText(Html.fromHtml(options.get(1)));
                radioOption2.setVisibility(View.VISIBLE);
            }
            if (isBlank(options.get(2))) {
                radioOption3.setVisibility(View.GONE);
            } else {
                radioOption3.setText(Html.fromHtml(options.get(2)));
                radioOption3.setVisibility(View.VISIBLE);
            }
            if (isBlank(options.get(3))) {
                radioOption4.setVisibility(View.GONE);
            } else {
                radioOption4.setText(Html.fromHtml(options.get(3)));
                radioOption4.setVisibility(View.VISIBLE);
            }

            // The discussion is set before the key checks, so it shows for unanswered rows too;
            // the hints below are reached only when an option was chosen.
            if (isBlank(userQuiz.explanations.get(userQuiz.items.get(index)))) {
                discus.setVisibility(View.GONE);
            } else {
                discus.setText(Html.fromHtml(userQuiz.explanations.get(userQuiz.items.get(index))));
                discus.setVisibility(View.VISIBLE);
            }

            noAnswer.setText("No Answer");

            // All five buttons are disabled, so the user cannot change a review row.
            radioOption1.setEnabled(false);
            radioOption2.setEnabled(false);
            radioOption3.setEnabled(false);
            radioOption4.setEnabled(false);

            noAnswer.setEnabled(false);

            // keys is indexed like the other lists through items; null means nothing was picked,
            // and that scores -10.
            if (userQuiz.keys[userQuiz.items.get(index)] == null) {

                comment.setText("You didn't choose any option !");
                score.setText("-10");
                score.setTextColor(Color.RED);
                return view;
            }

            // "E" marks the No Answer choice and scores 0. Like the null case, it returns before
            // the correct option is marked.
            if (userQuiz.keys[userQuiz.items.get(index)].equals("E")) {

                comment.setText("You choose not to answer !");
                comment.setTextColor(Color.BLUE);
                noAnswer.setChecked(true);
                noAnswer.setTextColor(getResources().getColor(R.color.blue));
                score.setText("0");
                score.setTextColor(getResources().getColor(R.color.blue));
                return view;
            }

            String opKey = userQuiz.keys[userQuiz.items.get(index)];

            String opAns;

            // Answer letters A, B and C pick option1 to option3; any other value, not only D,
            // picks option4.
            if (userQuiz.answers.get(userQuiz.items.get(index)).equals("A")) {
                opAns = userQuiz.option1.get(userQuiz.items.get(index));
            } else if (userQuiz.answers.get(userQuiz.items.get(index)).equals("B")) {
                opAns = userQuiz.option2.get(userQuiz.items.get(index));
            } else if (userQuiz.answers.get(userQuiz.items.get(index)).equals("C")) {
                opAns = userQuiz.option3.get(userQuiz.items.get(index));
            } else {
                opAns = userQuiz.option4.get(userQuiz.items.get(index));
            }


            // Html.fromHtml strips the markup, so the result compares with the button texts, which
            // were also set through Html.fromHtml.
            String trueOpt = Html.fromHtml(opAns).toString();

            // The first button whose text equals the correct option is checked and coloured green;
            // if two options share a text, the earlier button wins.
            if (trueOpt.equals(radioOption1.getText().toString())) {
                radioOption1.setChecked(true);
                radioOption1.setTextColor(getResources().getColor(R.color.green));
            } else if (trueOpt.equals(radioOption2.getText().toString())) {
                radioOption2.setChecked(true);
                radioOption2.setTextColor(getResources().getColor(R.color.green));
            } else if (trueOpt.equals(radioOption3.getText().toString())) {
                radioOption3.setChecked(true);
                radioOption3.setTextColor(getResources().getColor(R.color.green));
            } else if (trueOpt.equals(radioOption4.getText().toString())) {
                radioOption4.setChecked(true);
                radioOption4.setTextColor(getResources().getColor(R.color.green));
            }

            // A choice counts as correct only when the stored key equals the rendered text of the
            // correct option. Example: answer "B" with option2 "<b>Paris</b>" gives trueOpt
            // "Paris", and only a key of "Paris" scores +10.
            if (!trueOpt.equals(opKey)) {
                score.setText("-10");
                score.setTextColor(Color.RED);

                // Clearing the group unchecks the correct option while its text stays green. The
                // user's option is then checked in red, and a RadioGroup keeps only one button
                // checked.
                radioGroup.clearCheck();

                comment.setText("Incorrect Answer !");
                comment.setTextColor(Color.RED);

                if (opKey.equals(radioOption1.getText().toString())) {
                    radioOption1.setTextColor(Color.RED);
                    radioOption1.setChecked(true);
                } else if (opKey.equals(radioOption2.getText().toString())) {
                    radioOption2.setTextColor(Color.RED);
                    radioOption2.setChecked(true);
                } else if (opKey.equals(radioOption3.getText().toString())) {
                    radioOption3.setTextColor(Color.RED);
                    radioOption3.setChecked(true);
                } else if (opKey.equals(radioOption4.getText().toString())) {
                    radioOption4.setTextColor(Color.RED);
                    radioOption4.setChecked(true);
                }

            } else {
                score.setText("+10");
                score.setTextColor(Color.GREEN);

                comment.setText("Correct Answer !");
                comment.setTextColor(Color.GREEN);
            }

            // Reached only for answered rows; a blank hint hides its view.
            if (isBlank(userQuiz.hints.get(userQuiz.items.get(index)))) {
                hints.setVisibility(View.GONE);
            } else {
                hints.setText(Html.fromHtml(userQuiz.hints.get(userQuiz.items.get(index))));
                hints.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

}
