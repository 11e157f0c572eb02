/*
 * Walks the quiz lists from subjects down to a read test against a test data file. Each test opens
 * a screen with Screens.open, which waits until loading dialogs close and pictures finish, then
 * reads the visible texts of list rows and checks the intents that taps start. The last test stops
 * the server so the same screens meet network failures.
 */
package com.ak.tathtatgujarat;

import static com.ak.tathtatgujarat.Screens.open;
import static com.ak.tathtatgujarat.Screens.started;
import static com.ak.tathtatgujarat.Screens.tap;
import static com.ak.tathtatgujarat.Screens.test;
import static com.ak.tathtatgujarat.Screens.topic;
import static com.ak.tathtatgujarat.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

/** Subjects, topics, tests and reading a test, on the quiz server stand-in's test data. */
@RunWith(RobolectricTestRunner.class)
public class QuizListsTest {

    /**
     * Each test starts the server on the same data file, so the ids and texts asserted below come
     * from that file.
     */
    @Before
    public void serve() throws Exception {
        Screens.serve("src/test/resources/quiz-data.json");
    }

    /**
     * findViewHolderForAdapterPosition only returns a holder for a row that is laid out, so an
     * off-screen position gives null and a NullPointerException here.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void subjectsAreListedAndOpenTheirTopics() throws Exception {
        QuizCategory subjects = open(QuizCategory.class, new Intent());
        assertTrue(texts(subjects.recyclerView).containsAll(Arrays.asList("History", "Of Gujarat", "Geography", "Rivers and hills")));

        row(subjects.recyclerView, 1).performClick();
        Intent topics = started(subjects, QuizSubCategory.class);
        assertEquals("3", topics.getStringExtra("cid"));
        assertEquals("6", topics.getStringExtra("sid"));
    }

    @Test
    public void topicsAreListedAndOpenTheirTests() throws Exception {
        QuizSubCategory topics = open(QuizSubCategory.class, new Intent().putExtra("cid", "3").putExtra("sid", "5"));
        // Two topics, each giving a title and then a text, so the list is exactly four texts.
        assertEquals(Arrays.asList("Modern", "1947 on", "Empty", "No tests yet"), texts(topics.recyclerView));

        row(topics.recyclerView, 1).performClick();
        Intent tests = started(topics, QuizIndex.class);
        assertEquals(Arrays.asList("3", "5", "52"),
                Arrays.asList(tests.getStringExtra("cid"), tests.getStringExtra("sid"), tests.getStringExtra("ssid")));
    }

    @Test
    public void testsAreListedWithReadAndPlay() throws Exception {
        QuizIndex tests = open(QuizIndex.class, topic("51"));
        // Each test row shows its label and the two buttons Read and Play, which are looked up
        // inside row 1 below.
        assertEquals(Arrays.asList("Test: 1", "Read", "Play", "Test: 2", "Read", "Play"), texts(tests.recyclerView));

        row(tests.recyclerView, 1).findViewById(R.id.testpaper_read_view).performClick();
        Intent read = started(tests, QuizRead.class);
        // Row 1 is test 8; Read also passes a qno of 1 and the topic's ssid, while for Play only
        // id and ssid are checked.
        assertEquals(8, read.getIntExtra("id", 0));
        assertEquals(1, read.getIntExtra("qno", 0));
        assertEquals("51", read.getStringExtra("ssid"));

        row(tests.recyclerView, 1).findViewById(R.id.testpaer_play_view).performClick();
        Intent play = started(tests, QuizPlay.class);
        assertEquals(8, play.getIntExtra("id", 0));
        assertEquals("51", play.getStringExtra("ssid"));
    }

    @Test
    public void readingATestShowsEveryQuestionWithItsAnswer() throws Exception {
        QuizRead read = open(QuizRead.class, test(7, 1));
        List<String> numbers = new ArrayList<>();
        List<String> formedIn = null, capital = null;
        Map<String, Integer> positions = new HashMap<>();
        // Each row's first text is the numbered question, read as a number, a period and a space.
        // The text after the first space keys the row's position, and the rows for Formed in? and
        // Capital? are kept for the checks below.
        for (int i = 0; i < read.recyclerView.getAdapter().getItemCount(); i++) {
            List<String> texts = texts(row(read.recyclerView, i));
            numbers.add(texts.get(0).substring(0, texts.get(0).indexOf('.')));
            positions.put(texts.get(0).substring(texts.get(0).indexOf(' ') + 1), i);
            formedIn = texts.get(0).endsWith("Formed in?") ? texts : formedIn;
            capital = texts.get(0).endsWith("Capital?") ? texts : capital;
        }
        assertEquals(Arrays.asList("11", "12", "13", "14"), numbers);
        // The Capital? row's second text is its picture, which must have been downloaded rather
        // than be one of the app's own images.
        assertEquals("picture: downloaded", capital.get(1));
        // the blank fourth option is hidden, and the labels run on over the shown ones
        List<String> options = formedIn.subList(1, 4);
        // Labels are compared on the first three characters and option texts on the rest;
        // containsAll leaves the order of the three texts open.
        assertEquals(Arrays.asList("A. ", "B. ", "C. "), Arrays.asList(options.get(0).substring(0, 3),
                options.get(1).substring(0, 3), options.get(2).substring(0, 3)));
        assertTrue(Arrays.asList("1947", "1956", "1960").containsAll(Arrays.asList(options.get(0).substring(3),
                options.get(1).substring(3), options.get(2).substring(3))));
        assertEquals(Arrays.asList("Ans: 1960", "1 May 1960."), formedIn.subList(4, 6));

        // a row bound again, as on scrolling, keeps no explanation or hint that its new question lacks
        QuestionAdapter.QuestionHolder reused = (QuestionAdapter.QuestionHolder) read.recyclerView.findViewHolderForAdapterPosition(positions.get("Capital?"));
        for (String question : Arrays.asList("Formed in?", "River of Ahmedabad?")) {
            read.adapter.onBindViewHolder(reused, positions.get(question));
            // rebound is sliced from the fresh row's length minus two, so leftover text from
            // Capital?'s explanation or hint makes the lists differ in length and fails the check.
            List<String> fresh = texts(row(read.recyclerView, positions.get(question))), rebound = texts(reused.itemView);
            assertEquals(fresh.subList(fresh.size() - 2, fresh.size()), rebound.subList(fresh.size() - 2, rebound.size()));
        }
    }

    @Test
    public void aTopicWithNoTestsListsNothing() throws Exception {
        QuizIndex tests = open(QuizIndex.class, topic("52"));
        assertEquals(0, tests.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadsSayWhatWentWrong() throws Exception {
        QuizRead missingPicture = open(QuizRead.class, test(8, 1));
        // Test 8's first picture cannot be downloaded, so the row falls back to the app's error
        // image and a toast says so.
        assertEquals("picture: mipmap/error", texts(row(missingPicture.recyclerView, 0)).get(1));
        assertEquals("Check your internet ! Image Error !", ShadowToast.getTextOfLatestToast());

        // the server holds no questions for test 9
        QuizPlay noQuestions = open(QuizPlay.class, test(9, 0));
        assertEquals("Something went wrong ! Check Internet !", ShadowToast.getTextOfLatestToast());
        assertFalse(noQuestions.loadingDialog.isShowing());
        ShadowToast.reset();

        // With the server stopped every request fails; the read and play screens show a different
        // toast from the lists.
        QuizServer.stop();
        QuizCategory subjects = open(QuizCategory.class, new Intent());
        assertEquals("Something went wrong ! Check Internet !", ShadowToast.getTextOfLatestToast());
        assertFalse(subjects.progressDialog.isShowing());

        QuizRead read = open(QuizRead.class, test(7, 0));
        assertEquals("Looks like No Internet !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(read.progressDialog.isShowing());

        // Reset again, since read just showed the same text that play is expected to show.
        ShadowToast.reset();
        QuizPlay play = open(QuizPlay.class, test(7, 0));
        assertEquals("Looks like No Internet !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(play.loadingDialog.isShowing());
        // Choosing an answer with no quiz loaded leaves quiz null.
        tap(play, "I don't know");
        assertNull(play.quiz);
    }
}
