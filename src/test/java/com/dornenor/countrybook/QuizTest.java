/*
 * Drives the quiz screens under Robolectric. CountryBookTest sets the quiz size and launches a
 * capital or flag quiz; take walks each TakeTest question, clicking a right or wrong option and
 * following the intent each answer starts; done closes the score dialog and returns to
 * CountryBookTest. The tests share the default SharedPreferences, where QUIZ_COUNT holds the
 * chosen size and TEST_HISTORY holds one line per finished quiz. take needs the intent the quiz
 * started, and done must come after the last answer, once the score dialog is up.
 */
package com.dornenor.countrybook;

import static com.dornenor.countrybook.CountryBookHomeTest.start;
import static com.dornenor.countrybook.CountryBookHomeTest.started;
import static com.dornenor.countrybook.CountryBookHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dornenor.countrybook.util.AssetHelper;
import com.dornenor.countrybook.util.CountryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Gives the store that CountryBookTest reads QUIZ_COUNT and TEST_HISTORY from, so tests can
     * seed it before a screen starts and check it afterwards.
     */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Answers each question of the quiz that the intent starts, rightly where right says so, and
     * returns the screen of the last question.
     */
    static TakeTest take(Intent intent, boolean... right) {
        // With no answers the loop never runs and null comes back without any screen being
        // started.
        TakeTest question = null;
        for (int n = 0; n < right.length; n++) {
            question = start(TakeTest.class, intent);
            // Each question's intent carries the whole QUESTIONS list, so index n picks the
            // current record even after intent is replaced by the next question's intent.
            CountryRecord record = ((ArrayList<CountryRecord>) intent.getSerializableExtra("QUESTIONS")).get(n);
            assertEquals("Question " + (n + 1) + " of " + right.length, text(question, R.id.question_count));
            // In a flag quiz a record for region R has the name "R.png" and a flag image must be
            // drawn; in a capital quiz the name is the capital, matching the start of the region's
            // capital property.
            if ("Flag".equals(intent.getStringExtra("SEARCH_CRITERIA"))) {
                assertEquals(record.getRegion() + ".png", record.getName());
                assertNotNull(((ImageView) question.findViewById(R.id.question_flag)).getDrawable());
            } else {
                assertEquals(record.getName() + " is the capital of", text(question, R.id.question));
                assertTrue(AssetHelper.readProperty(question.getAssets(), "capital", record.getRegion())
                        .startsWith(record.getName()));
            }

            Set<String> options = new HashSet<String>();
            Button pick = null;
            // pick is the option whose match with the region equals right[n]: the one correct
            // button when right[n] is true, else the last of the wrong buttons.
            for (int id : new int[] {R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
                Button option = question.findViewById(id);
                options.add(option.getText().toString());
                if (option.getText().toString().equals(record.getRegion()) == right[n]) {
                    pick = option;
                }
            }
            // Four distinct labels with the region among them means exactly one right and three
            // wrong options.
            assertEquals(4, options.size());
            assertTrue(options.contains(record.getRegion()));
            pick.performClick();
            // Every answer but the last finishes the screen and starts the next question; after
            // the last one the score dialog appears, so no next intent is read.
            if (n + 1 < right.length) {
                assertTrue(question.isFinishing());
                intent = started(question);
            }
        }
        return question;
    }

    /** Closes the score dialog and opens the CountryBookTest that it returns to. */
    static CountryBookTest done(TakeTest last) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click posts its work to the main looper; idling runs it, so the return intent
        // exists before started reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = started(last);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        return (CountryBookTest) start(CountryBookTest.class, back);
    }

    @Test
    public void quizSizeIsPickedShownAndKept() {
        // A fresh start with nothing stored shows the default size 10.
        CountryBookTest quiz = start(CountryBookTest.class, new Intent());
        assertEquals("10", text(quiz, R.id.quizSize));
        quiz.findViewById(R.id.quizSize).performClick();
        ShadowAlertDialog sizes = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("5", "10", "15", "20"), Arrays.asList(sizes.getItems()));

        // Choosing the first item, "5", updates the label, stores "5" as a string under
        // QUIZ_COUNT, and a newly started screen reads it back.
        sizes.clickOnItem(0);
        assertEquals("5", text(quiz, R.id.quizSize));
        assertEquals("5", preferences().getString("QUIZ_COUNT", null));
        assertEquals("5", text(start(CountryBookTest.class, new Intent()), R.id.quizSize));
    }

    @Test
    public void capitalQuizCountsRightAndWrongToItsScore() {
        // commit writes at once, so the screen started next already sees a size of 5.
        preferences().edit().putString("QUIZ_COUNT", "5").commit();
        CountryBookTest quiz = start(CountryBookTest.class, new Intent());
        quiz.capital(null);
        Intent first = started(quiz);
        // Right, wrong, right, wrong, right scores 3 of 5, and the wrong questions 2 and 4 give
        // the two message lines, the first naming question 2's region as the right answer.
        TakeTest last = take(first, true, false, true, false, true);

        AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Score: 3 of 5", shadowOf(score).getTitle());
        String[] wrong = shadowOf(score).getMessage().toString().split("\n");
        assertEquals(2, wrong.length);
        CountryRecord second = ((ArrayList<CountryRecord>) first.getSerializableExtra("QUESTIONS")).get(1);
        assertTrue(wrong[0].startsWith("Question 2: ") && wrong[0].endsWith(", right: " + second.getRegion()));

        Set<String> history = preferences().getStringSet("TEST_HISTORY", null);
        assertEquals(1, history.size());
        String line = history.iterator().next();
        assertTrue(line, line.startsWith("Capital quiz, ") && line.endsWith(": 3 of 5"));
        // The history list shows each stored line followed by a newline.
        assertEquals(line + "\n", text(done(last), R.id.test_history_list));
    }

    @Test
    public void flagQuizScoresAndKeepsTheEarlierHistory() {
        preferences().edit().putString("QUIZ_COUNT", "5").commit();
        CountryBookTest quiz = start(CountryBookTest.class, new Intent());
        quiz.capital(null);
        // A capital quiz answered all right (5 of 5) is stored first, then a flag quiz answered
        // all wrong scores 0 of 5.
        quiz = done(take(started(quiz), true, true, true, true, true));
        quiz.flag(null);
        TakeTest last = take(started(quiz), false, false, false, false, false);
        assertEquals("Score: 0 of 5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        String list = text(done(last), R.id.test_history_list);
        // History is kept as a set, so the two lines may come in either order; the pattern accepts
        // both, and (?s) lets . cross the newlines.
        assertTrue(list, list.matches("(?s)(Capital quiz, .*: 5 of 5\nFlag quiz, .*: 0 of 5\n|Flag quiz, .*: 0 of 5\nCapital quiz, .*: 5 of 5\n)"));
    }

    @Test
    public void historyIsListedUntilCleared() {
        // A single seeded entry makes the history section visible with that one line.
        preferences().edit().putStringSet("TEST_HISTORY", new HashSet<String>(Arrays.asList("Flag quiz, today: 4 of 5"))).commit();
        CountryBookTest quiz = start(CountryBookTest.class, new Intent());
        assertTrue(quiz.findViewById(R.id.test_history).isShown());
        assertEquals("Flag quiz, today: 4 of 5\n", text(quiz, R.id.test_history_list));

        // Clearing hides the section and removes the key, so a restarted screen keeps it hidden.
        quiz.clearHistory(null);
        assertEquals(View.GONE, quiz.findViewById(R.id.test_history).getVisibility());
        assertTrue(!preferences().contains("TEST_HISTORY"));
        assertEquals(View.GONE, start(CountryBookTest.class, new Intent()).findViewById(R.id.test_history).getVisibility());
    }
}
