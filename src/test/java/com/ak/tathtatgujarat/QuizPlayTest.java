/*
 * Plays test 7 through QuizPlay by tapping visible texts, then checks what QuizResult and
 * QuizState make of the answers. results() is the shared path: it records the options each
 * question shows, taps the choice CHOICES names for it, moves on with Next, and opens QuizResult
 * from the started intent after a trip through a parcel, leaving play set for later checks.
 */
package com.ak.tathtatgujarat;

import static com.ak.tathtatgujarat.Screens.open;
import static com.ak.tathtatgujarat.Screens.started;
import static com.ak.tathtatgujarat.Screens.tap;
import static com.ak.tathtatgujarat.Screens.test;
import static com.ak.tathtatgujarat.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.quiz.adapter.QuizBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing test 7 of the test data, its results, its score, and the ad screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizPlayTest {

    /** A right pick, a wrong pick, no choice and "don't know". */
    static final Map<String, String> CHOICES = Map.of("Capital?", "Gandhinagar", "Formed in?", "1947", "Home of lions?", "I don't know");

    /**
     * Set by results() or by the test itself; the bundle test reads its quiz after results()
     * returns.
     */
    QuizPlay play;
    /**
     * Filled by results() with the option texts shown for each question, keyed by question text.
     */
    Map<String, List<String>> shownOptions = new HashMap<>();

    @Before
    public void serve() throws Exception {
        Screens.serve("src/test/resources/quiz-data.json");
    }

    /** Plays test 7 with CHOICES and opens the results as Android hands them on, through a parcel. */
    QuizResult results() throws Exception {
        play = open(QuizPlay.class, test(7, 0));
        // Test 7 has four questions; the one with no entry in CHOICES is left with no choice.
        for (int i = 0; i < 4; i++) {
            shownOptions.put(play.questionText.getText().toString(), texts(play.optionGroup));
            String choice = CHOICES.get(play.questionText.getText().toString());
            if (choice != null) {
                tap(play, choice);
            }
            tap(play, "Next");
        }
        tap(play, "Finish");
        tap(play, "Results");
        // Without the parcel, the extra would reach QuizResult as the same object QuizPlay holds,
        // as the assertSame in the first test shows.
        return open(QuizResult.class, parcelled(started(play, QuizResult.class)));
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before it is read back.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static Map<String, View> rows(QuizResult result) {
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < result.listView.getCount(); i++) {
            // A null convertView makes the adapter build each row anew; rows are keyed by question
            // text.
            View row = result.listView.getAdapter().getView(i, null, result.listView);
            rows.put(((TextView) row.findViewById(R.id.quiz_question)).getText().toString(), row);
        }
        return rows;
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Hidden views read as empty, so a text that is set but not shown compares as missing.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void playingGoesThroughEveryQuestionToTheResults() throws Exception {
        play = open(QuizPlay.class, test(7, 0));
        assertEquals("1 / 4", play.progressText.getText().toString());
        String first = play.questionText.getText().toString();
        // Index 1 picks the second shown option, whichever text that is.
        String pick = texts(play.optionGroup).get(1);
        tap(play, pick);
        tap(play, "Next");
        assertEquals("2 / 4", play.progressText.getText().toString());
        tap(play, "Previous");
        assertEquals(first, play.questionText.getText().toString());
        // Going back shows the earlier pick still checked.
        assertTrue(texts(play.optionGroup).contains("(*) " + pick));

        Map<String, List<String>> pictures = new HashMap<>(Map.of(first, texts(play.questionImage)));
        for (int i = 0; i < 3; i++) {
            tap(play, "Next");
            pictures.put(play.questionText.getText().toString(), texts(play.questionImage));
        }
        assertEquals("4 / 4", play.progressText.getText().toString());
        assertEquals(Arrays.asList("picture: downloaded"), pictures.get("Capital?"));
        // On the fourth question Finish stays hidden until Next is tapped once more.
        assertEquals(View.GONE, play.finishButton.getVisibility());
        tap(play, "Next");
        tap(play, "Finish");
        tap(play, "Results");
        // The started intent carries the very bundle play.quiz holds, unparcelled, and play
        // finishes as it hands over.
        assertSame(play.quiz, started(play, QuizResult.class).getParcelableExtra("mUserQue"));
        assertTrue(play.isFinishing());
    }

    @Test
    public void resultsScoreEachQuestionAgainstItsRightOption() throws Exception {
        QuizResult result = results();
        // Exactly one downloaded picture shows across all the result rows.
        assertEquals(1, Collections.frequency(texts(result.listView), "picture: downloaded"));
        Map<String, View> rows = rows(result);
        View right = rows.get("Capital?"), wrong = rows.get("Formed in?");
        assertEquals(Arrays.asList("+10", "Correct Answer !", "Since 1970.", "Named after Gandhi."), Arrays.asList(text(right, R.id.quiz_score),
                text(right, R.id.quiz_comment), text(right, R.id.quiz_discuss), text(right, R.id.quiz_hints)));
        assertEquals(Arrays.asList("-10", "Incorrect Answer !"), Arrays.asList(text(wrong, R.id.quiz_score), text(wrong, R.id.quiz_comment)));
        // On the wrong row the picked option stays checked in red, while the right option, 1960,
        // is coloured green.
        RadioButton pick = (RadioButton) Screens.find(wrong, "1947");
        assertTrue(pick.isChecked());
        assertEquals(Color.RED, pick.getCurrentTextColor());
        assertEquals(result.getColor(R.color.green), ((TextView) Screens.find(wrong, "1960")).getCurrentTextColor());
        View none = rows.get("River of Ahmedabad?"), skipped = rows.get("Home of lions?");
        // No choice costs 10 like a wrong pick, while not knowing scores 0.
        assertEquals(Arrays.asList("-10", "You didn't choose any option !", "0", "You choose not to answer !"), Arrays.asList(text(none, R.id.quiz_score),
                text(none, R.id.quiz_comment), text(skipped, R.id.quiz_score), text(skipped, R.id.quiz_comment)));

        tap(result, "How to read the results");
        assertEquals(View.VISIBLE, result.answerText.getVisibility());
    }

    @Test
    public void theScoreSumsUpTheResults() throws Exception {
        QuizResult result = results();
        tap(result, "Score");
        QuizState state = open(QuizState.class, parcelled(started(result, QuizState.class)));
        // Capital? gives +10, Formed in? -10 and the unanswered River of Ahmedabad? -10, while the
        // skipped Home of lions? gives 0, for -10.
        assertEquals("Correct: 1\nIncorrect: 1\nNot answered: 1\nSkipped: 1\nScore: -10",
                ((TextView) state.findViewById(R.id.quiz_state)).getText().toString());
    }

    @Test
    public void adScreensShowTheirBannerAndCloseOnBack() throws Exception {
        // QuizResult is opened with an empty intent here, so its banner must show even with no
        // quiz to list.
        for (Activity screen : Arrays.asList(open(QuizPlay.class, test(7, 0)), open(QuizRead.class, test(7, 0)),
                open(QuizResult.class, new Intent()))) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theBundleReachesTheResultsWithItsAnswersAndOrder() throws Exception {
        QuizResult result = results();
        QuizBundle sent = play.quiz, got = result.userQuiz;
        // Distinct objects show the bundle was rebuilt from the parcel, while the keys array and
        // every list must match by value.
        assertNotSame(sent, got);
        assertEquals(sent.items, got.items);
        assertArrayEquals(sent.keys, got.keys);
        assertEquals(Arrays.asList(sent.questions, sent.option1, sent.option2, sent.option3, sent.option4, sent.images,
                sent.answers, sent.explanations, sent.hints), Arrays.asList(got.questions, got.option1, got.option2, got.option3,
                got.option4, got.images, got.answers, got.explanations, got.hints));
    }

    @Test
    public void blankOptionsAreHiddenInPlayAndResults() throws Exception {
        View row = rows(results()).get("Formed in?");
        assertEquals(4, shownOptions.get("Formed in?").size());
        assertTrue(shownOptions.get("Formed in?").containsAll(Arrays.asList("1947", "1956", "1960", "I don't know")));
        assertEquals(4, texts(row.findViewById(R.id.quiz_option_group)).size());
    }
}
