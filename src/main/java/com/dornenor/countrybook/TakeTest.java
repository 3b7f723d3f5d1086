package com.dornenor.countrybook;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenor.countrybook.util.CountryRecord;
import com.dornenor.countrybook.util.StoragePaths;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Asks one question of the quiz that CountryBookTest prepared. Each answer opens the next question
 * with the same extras; the last one shows the score and adds it to the test history.
 */
public class TakeTest extends BaseActivity {

	private ArrayList<CountryRecord> questions;
	private int quizCount;
	private int questionNumber;
	/**
	 * Question number to the answer given, for right and wrong answers.
	 */
	private HashMap<Integer, String> correct;
	private HashMap<Integer, String> wrong;
	/**
	 * "Capital" or "Flag".
	 */
	private String kind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_test);

		Intent i = getIntent();
		questions = (ArrayList<CountryRecord>) i.getSerializableExtra("QUESTIONS");
		quizCount = i.getIntExtra("QUIZ_COUNT", 0);
		questionNumber = i.getIntExtra("QUESTION_NUMBER", 0);
		correct = (HashMap<Integer, String>) i.getSerializableExtra("CORRECT_COUNT");
		wrong = (HashMap<Integer, String>) i.getSerializableExtra("WRONG");
		kind = i.getStringExtra("SEARCH_CRITERIA");

		((TextView) findViewById(R.id.question_count)).setText("Question " + (questionNumber + 1) + " of " + quizCount);

		CountryRecord record = questions.get(questionNumber);
		TextView question = findViewById(R.id.question);
		ImageView flag = findViewById(R.id.question_flag);
		if ("Flag".equals(kind)) {
			question.setText("Whose flag is this?");
			// The name is the flag's file name, extension included.
			try (InputStream is = getAssets().open(StoragePaths.flagPath(record.getName()))) {
				flag.setImageBitmap(BitmapFactory.decodeStream(is));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			question.setText(record.getName() + " is the capital of");
			flag.setVisibility(View.GONE);
		}

		// The four option slots; the right answer is in one of them and in region.
		((Button) findViewById(R.id.option1)).setText(record.getCapital());
		((Button) findViewById(R.id.option2)).setText(record.getTimezone());
		((Button) findViewById(R.id.option3)).setText(record.getCurrency());
		((Button) findViewById(R.id.option4)).setText(record.getLanguage());
	}

	/**
	 * Option buttons' onClick handler.
	 */
	public void answer(View view) {
		String given = ((Button) view).getText().toString();
		if (given.equals(questions.get(questionNumber).getRegion())) {
			correct.put(questionNumber, given);
		} else {
			wrong.put(questionNumber, given);
		}

		if (questionNumber + 1 < questions.size()) {
			Intent next = new Intent(getIntent());
			next.putExtra("QUESTION_NUMBER", questionNumber + 1);
			next.putExtra("CORRECT_COUNT", correct);
			next.putExtra("WRONG", wrong);
			startActivity(next);
			// Answered questions are not kept on the back stack.
			finish();
		} else {
			showScore();
		}
	}

	private void showScore() {
		String score = correct.size() + " of " + quizCount;

		// Copied, as the set that getStringSet returns must not be changed.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Set<String> history = new LinkedHashSet<String>(preferences.getStringSet("TEST_HISTORY", new LinkedHashSet<String>()));
		history.add(kind + " quiz, " + DateFormat.getDateTimeInstance().format(new Date()) + ": " + score);
		preferences.edit().putStringSet("TEST_HISTORY", history).commit();

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, String> entry : wrong.entrySet()) {
			sb.append("Question ").append(entry.getKey() + 1).append(": ").append(entry.getValue())
					.append(", right: ").append(questions.get(entry.getKey()).getRegion()).append("\n");
		}
		new AlertDialog.Builder(this).setTitle("Score: " + score)
				.setMessage(sb)
				.setCancelable(false)
				.setPositiveButton("Ok", new TakeTestDoneListener(this))
				.show();
	}
}
