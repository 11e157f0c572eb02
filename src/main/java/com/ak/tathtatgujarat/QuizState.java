/*
 * Counts how many questions of the QuizBundle passed as a parcelable extra were answered right,
 * answered wrong, left without a choice or skipped, and shows the four counts with a score in one
 * text view. All work happens once in onCreate, reading the bundle's parallel lists by the same
 * index.
 */
package com.ak.tathtatgujarat;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.adapter.QuizBundle;

/**
 * Sums up a finished quiz from the QuizBundle under "mUserQue", scoring each question as
 * QuizResult scores its row: +10 right, -10 wrong, -10 no choice, 0 for "E".
 */
public class QuizState extends AppCompatActivity {

    QuizBundle userQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_state);

        userQuiz = getIntent().getParcelableExtra("mUserQue");

        // A key is compared with the plain text of the right option, so it must hold the chosen
        // option's text without markup; null counts as not answered and "E" as skipped, and both
        // bypass the comparison.
        int right = 0, wrong = 0, none = 0, skipped = 0;
        for (int i = 0; i < userQuiz.questions.size(); i++) {
            String key = userQuiz.keys[i];
            if (key == null) {
                none++;
                continue;
            }
            if (key.equals("E")) {
                skipped++;
                continue;
            }
            // Any answer letter other than A, B or C falls through to the fourth option.
            String opAns;
            if (userQuiz.answers.get(i).equals("A")) {
                opAns = userQuiz.option1.get(i);
            } else if (userQuiz.answers.get(i).equals("B")) {
                opAns = userQuiz.option2.get(i);
            } else if (userQuiz.answers.get(i).equals("C")) {
                opAns = userQuiz.option3.get(i);
            } else {
                opAns = userQuiz.option4.get(i);
            }
            // fromHtml turns the stored option into plain text before comparing, so markup in an
            // option does not stop a match.
            if (Html.fromHtml(opAns).toString().equals(key)) {
                right++;
            } else {
                wrong++;
            }
        }

        TextView stateView = findViewById(R.id.quiz_state);
        // Skips cost nothing while unanswered questions cost as much as wrong ones: 1 right, 1
        // wrong, 1 none and 1 skipped give 10 * (1 - 1 - 1) = -10.
        stateView.setText("Correct: " + right + "\nIncorrect: " + wrong + "\nNot answered: " + none
                + "\nSkipped: " + skipped + "\nScore: " + (10 * (right - wrong - none)));
    }
}
