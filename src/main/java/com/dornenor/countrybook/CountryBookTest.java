/*
 * Prepares quizzes for TakeTest. onCreate restores the saved quiz size and test history from
 * shared preferences. The capital and flag methods each draw distinct random country indices,
 * build one CountryRecord per question, and start TakeTest with the list and a fresh score state.
 * Each record keeps the correct answer in its region field and spreads it, plus three wrong
 * answers, over the capital, timezone, currency and language fields, with the correct slot chosen
 * at random. The quiz size is read from the quizSize text view, which setQuizSize updates and
 * persists.
 */
package com.dornenor.countrybook;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dornenor.countrybook.util.CountryRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

public class CountryBookTest extends BaseActivity {

    /**
     * Shared by all instances; it drives both index sampling and the position of the correct
     * answer.
     */
    private static Random random = new Random();

    /**
     * Exclusive upper bound of every drawn index. The capital asset needs at least this many lines
     * and the flags folder at least this many files, or capitals.get or flagFiles[i] throws inside
     * the try and the error dialog is shown.
     */
    private static int countryCount = 219;

    /**
     * Raw list rebuilt by capital and flag, holding CountryRecord objects, and passed whole to
     * TakeTest as the QUESTIONS extra.
     */
    ArrayList questions;
    /**
     * Pick up <tt>count</tt> number of country indices at random.
     */
    private Set pickRandomIndices(int count) {

        // For each i from countryCount - count up to countryCount - 1, draw rand in 0..i and add
        // it, or add i itself if rand is taken. Since i exceeds every earlier pick, each step adds
        // one new index, so the set ends with exactly count distinct values. Example with count 3:
        // i=216 draws 5, i=217 draws 5 again and adds 217, i=218 draws 100, giving {5, 217, 100}.
        // A count above countryCount makes the first bound non-positive, and nextInt throws.
        Set<Integer> chosenIndices = new HashSet<Integer>(count);
        for (int i = countryCount - count; i < countryCount; ++i) {
            int rand = random.nextInt(i + 1);
            if (chosenIndices.contains(rand)) {
                chosenIndices.add(i);
            } else {
                chosenIndices.add(rand);
            }
        }

        return chosenIndices;

    }

    /**
     * Pick up <tt>count</tt> number of elements from <tt>size</tt> elements at random.
     * @param size number of elements to choose from
     * @param count number of elements to choose
     */
    private Set pickRandomIndices(int size, int count) {

        // Same sampling over 0..size-1; capital and flag call it with countryCount and 4 to get
        // four distinct candidate indices for wrong answers.
        Set<Integer> chosenIndices = new HashSet<Integer>(count);
        for (int i = size - count; i < size; ++i) {
            int rand = random.nextInt(i + 1);
            if (chosenIndices.contains(rand)) {
                chosenIndices.add(i);
            } else {
                chosenIndices.add(rand);
            }
        }

        return chosenIndices;

    }

    private String stripExtension(String filename) {
        // Keeps the text before the first dot, so "abc.png" becomes "abc"; a name with no dot
        // makes indexOf return -1, and substring throws.
        return filename.substring(0, filename.indexOf("."));
    }

    protected void showQuizSizeDialog(View view) {
        // The same array resource supplies both the dialog items and the TypedArray given to
        // CountryBookTestAnswerListener.
        TypedArray quizLengths =  getResources().obtainTypedArray(R.array.quiz_sizes);
        // pop up dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Select the quiz size")
                .setItems(R.array.quiz_sizes, new CountryBookTestAnswerListener(this, quizLengths))
                .show();
    }

    /**
     * Set the quiz size text field on Take quiz screen. Also store this value in Shared Preferences.
     */
    protected void setQuizSize(CharSequence quizSize) {
        TextView tv = findViewById(R.id.quizSize);
        tv.setText(quizSize);

        // Save value in Shared Preferences.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("QUIZ_COUNT", quizSize.toString());
        editor.commit();

    }

    /**
     * Prepare Capital Test
     */
    @Override
    public void capital(View view) {

        TextView quizSizeTv = findViewById(R.id.quizSize);

        // The text must parse as a whole number no greater than countryCount for the sampling
        // below.
        int size = Integer.parseInt(quizSizeTv.getText().toString());
        Set randomIndices;
        // pickRandomIndices always returns exactly size indices, so this loop ends after its first
        // pass.
        while (true) {
            randomIndices = pickRandomIndices(size);
            if (size == randomIndices.size()) {
                break;
            }
        }


        questions = new ArrayList<CountryRecord>();
        List<Pair<String,String>> capitals = new ArrayList<Pair<String,String>>();

        try {
            AssetManager assetManager = getAssets();
            BufferedReader buffer = null;

            try {
                // Read all the capitals in a list
                buffer = new BufferedReader(new InputStreamReader(assetManager.open("capital" + File.separator + "capital.txt"), "ISO-8859-1"));
                String line = buffer.readLine();
                while (line != null) {
                    StringTokenizer pairTokens = new StringTokenizer(line, "=");
                    // Unlike the home screen, every line must contain text after "=", or nextToken
                    // throws; only the part before the first ";" is kept, so "A=B;C" becomes ("A",
                    // "B").
                    capitals.add(Pair.create(pairTokens.nextToken(), new StringTokenizer(pairTokens.nextToken(), ";").nextToken()));
                    line = buffer.readLine();
                }

            } finally {
                if (buffer != null) {
                    buffer.close();
                }
            }

            // Generate random test questions
            Iterator iterator = randomIndices.iterator();

            while(iterator.hasNext()) {
                int i = (int) iterator.next();

                CountryRecord record = new CountryRecord();
                Pair<String,String> capitalState = capitals.get(i);
                // The question shows the capital (the pair's second element), while every option
                // is a country name (the pair's first element).
                record.setName(capitalState.second);

                // Create set of options - 4 random, without the correct one
                Set randomOptions = pickRandomIndices(countryCount, 4);
                // Set.remove boxes i, so the correct index is dropped if it was drawn; at least
                // three candidates remain, and only the first three are used.
                randomOptions.remove(i);

                Object[] optionArray = randomOptions.toArray();
                // Picks one number from 1 to 4
                int answerOn = (random.nextInt(4)) + 1;
                if (answerOn == 1) {
                    record.setCapital(capitalState.first);
                    record.setRegion(capitalState.first);
                    record.setTimezone(capitals.get((Integer) optionArray[0]).first);
                    record.setCurrency(capitals.get((Integer) optionArray[1]).first);
                    record.setLanguage(capitals.get((Integer) optionArray[2]).first);
                } else if (answerOn == 2) {
                    record.setTimezone(capitalState.first);
                    record.setRegion(capitalState.first);
                    record.setCapital(capitals.get((Integer) optionArray[0]).first);
                    record.setCurrency(capitals.get((Integer) optionArray[1]).first);
                    record.setLanguage(capitals.get((Integer) optionArray[2]).first);

                } else if (answerOn == 3) {
                    record.setCurrency(capitalState.first);
                    record.setRegion(capitalState.first);
                    record.setTimezone(capitals.get((Integer) optionArray[0]).first);
                    record.setCapital(capitals.get((Integer) optionArray[1]).first);
                    record.setLanguage(capitals.get((Integer) optionArray[2]).first);

                } else if (answerOn == 4) {
                    record.setLanguage(capitalState.first);
                    record.setRegion(capitalState.first);
                    record.setTimezone(capitals.get((Integer) optionArray[0]).first);
                    record.setCurrency(capitals.get((Integer) optionArray[1]).first);
                    record.setCapital(capitals.get((Integer) optionArray[2]).first);

                }

                questions.add(record);

            }


        } catch (Exception exception) {
            // pop up dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Oops..")
                    .setMessage("Exception occured while preparing test. Please try again: "
                            + exception.getLocalizedMessage())
                    .setPositiveButton("Ok", new CountryBookTestOkListener(this))
                    .show();
            // Returning here keeps TakeTest from starting with a partly built question list.
            return;
        }

        // TakeTest starts at question 0 with empty maps for correct and wrong answers;
        // SEARCH_CRITERIA names the quiz kind the records belong to.
        Intent goToQuiz = new Intent(this, TakeTest.class);
        goToQuiz.putExtra("QUESTIONS", questions);
        goToQuiz.putExtra("QUIZ_COUNT", size);
        goToQuiz.putExtra("QUESTION_NUMBER", 0);
        goToQuiz.putExtra("CORRECT_COUNT", new HashMap<Integer, String>());
        goToQuiz.putExtra("SEARCH_CRITERIA", "Capital");
        goToQuiz.putExtra("WRONG", new HashMap<Integer,String>());
        startActivity(goToQuiz);
    }

    public void clearHistory(View view) {
        SharedPreferences.Editor editor = preferences.edit();
        // Putting null removes the key, so the next onCreate falls back to the empty default and
        // hides the history panel.
        editor.putStringSet("TEST_HISTORY", null);
        editor.commit();

        View testHistory  = findViewById(R.id.test_history);
        testHistory.setVisibility(View.GONE);
    }

    /**
     * Prepare Flag Test
     */
    public void flag(View view) {


        TextView quizSizeTv = findViewById(R.id.quizSize);
        int size = Integer.parseInt(quizSizeTv.getText().toString());
        Set randomIndices = pickRandomIndices(size);

        questions = new ArrayList<CountryRecord>();

        try {
            AssetManager assetManager = getAssets();
            // Indices point into this listing in the order list returns it. The record's name
            // keeps the file extension, while every option has it stripped.
            String[] flagFiles = assetManager.list("flags");


            // Generate random test questions
            Iterator iterator = randomIndices.iterator();
            while(iterator.hasNext()) {
                int i = (int) iterator.next();

                CountryRecord record = new CountryRecord();
                String flagFile = flagFiles[i];
                record.setName(flagFile);

                // Create set of options - 4 random, without the correct one
                Set randomOptions = pickRandomIndices(countryCount, 4);
                // As in capital, dropping the correct index still leaves at least three wrong
                // options.
                randomOptions.remove(i);

                Object[] optionArray = randomOptions.toArray();
                // Picks one number from 1 to 4
                int answerOn = (random.nextInt(4)) + 1;
                if (answerOn == 1) {
                    record.setCapital(stripExtension(flagFile));
                    record.setRegion(stripExtension(flagFile));
                    record.setTimezone(stripExtension(flagFiles[(Integer) optionArray[0]]));
                    record.setCurrency(stripExtension(flagFiles[(Integer) optionArray[1]]));
                    record.setLanguage(stripExtension(flagFiles[(Integer) optionArray[2]]));
                } else if (answerOn == 2) {
                    record.setTimezone(stripExtension(flagFile));
                    record.setRegion(stripExtension(flagFile));
                    record.setCapital(stripExtension(flagFiles[(Integer) optionArray[0]]));
                    record.setCurrency(stripExtension(flagFiles[(Integer) optionArray[1]]));
                    record.setLanguage(stripExtension(flagFiles[(Integer) optionArray[2]]));

                } else if (answerOn == 3) {
                    record.setCurrency(stripExtension(flagFile));
                    record.setRegion(stripExtension(flagFile));
                    record.setTimezone(stripExtension(flagFiles[(Integer) optionArray[0]]));
                    record.setCapital(stripExtension(flagFiles[(Integer) optionArray[1]]));
                    record.setLanguage(stripExtension(flagFiles[(Integer) optionArray[2]]));

                } else if (answerOn == 4) {
                    record.setLanguage(stripExtension(flagFile));
                    record.setRegion(stripExtension(flagFile));
                    record.setTimezone(stripExtension(flagFiles[(Integer) optionArray[0]]));
                    record.setCurrency(stripExtension(flagFiles[(Integer) optionArray[1]]));
                    record.setCapital(stripExtension(flagFiles[(Integer) optionArray[2]]));

                }

                questions.add(record);

            }

        } catch (Exception exception) {
            // pop up dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Oops..")
                    .setMessage("Exception occured while preparing test. Please try again: "
                            + exception.getLocalizedMessage())
                    .setPositiveButton("Ok", new CountryBookTestCloseListener(this))
                    .show();
            return;
        }

        Intent goToQuiz = new Intent(this, TakeTest.class);
        goToQuiz.putExtra("QUESTIONS", questions);
        goToQuiz.putExtra("QUIZ_COUNT", size);
        goToQuiz.putExtra("QUESTION_NUMBER", 0);
        goToQuiz.putExtra("CORRECT_COUNT", new HashMap<Integer, String>());
        goToQuiz.putExtra("SEARCH_CRITERIA", "Flag");
        goToQuiz.putExtra("WRONG", new HashMap<Integer,String>());
        startActivity(goToQuiz);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_book_test);

        // Load the quiz count
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "10" when no size has been saved.
        String quizCount = preferences.getString("QUIZ_COUNT", "10");
        TextView tv = findViewById(R.id.quizSize);
        tv.setText(quizCount);

        // Set click listener for the quiz size TextView.
        tv.setOnClickListener(new CountryBookTestClickListener(this));

        // Load and set Test History
        // Pass a new empty set as default.
        Set<String> history = preferences.getStringSet("TEST_HISTORY", new LinkedHashSet<String>());
        // A missing key, such as after clearHistory, yields the empty default set; otherwise each
        // stored entry becomes one line of the history text.
        if (history.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String content : history) {
                sb.append(content).append("\n");
            }
            final TextView textView = findViewById(R.id.test_history_list);
            textView.setText(sb);
        } else {
            final View testHistory  = findViewById(R.id.test_history);
            testHistory.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.country_book_test, menu);
        return true;
    }

}
