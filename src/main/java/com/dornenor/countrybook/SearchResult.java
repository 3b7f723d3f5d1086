/*
 * Lists every country's value for one chosen topic and lets the user filter it. onCreate takes the
 * topic from SEARCH_CRITERIA, loads the asset file "<topic>/<topic>.txt", builds (value, country)
 * pairs, sorts them with SearchResultComparator and binds them to a SearchAdapter watched by the
 * filter box. closeQuickSearch and onBackPressed both clear a non-empty filter first; back leaves
 * the screen only once the box is empty.
 */
package com.dornenor.countrybook;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dornenor.countrybook.util.SearchAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Screen that displays selected information description on different coutries
 *
 */
public class SearchResult extends BaseActivity {

	public void closeQuickSearch(View view) {
		EditText editText = findViewById(R.id.search_country);
		if (editText.getText() != null && editText.getText().length() > 0) {
			editText.setText("");
		}
	}

	@Override
	public void onBackPressed() {
		EditText editText = findViewById(R.id.search_country);
		if (editText.getText() != null && editText.getText().length() > 0) {
			editText.setText("");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		final AssetManager assetManager = getAssets();

		Intent i = getIntent();
		// The criteria text, lowercased, is both folder and file name, so "Capital" opens
		// "capital/capital.txt".
		String searchCriteria = i.getStringExtra("SEARCH_CRITERIA");
		setTitle(searchCriteria);
		((EditText) findViewById(R.id.search_country))
				.setHint("Filter by " + searchCriteria.toLowerCase());

		BufferedReader br = null;
		String line = null;
		List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		try {
			br = new BufferedReader(new InputStreamReader(assetManager.open(searchCriteria.toLowerCase() + File.separator
							+ searchCriteria.toLowerCase() + ".txt"), "ISO-8859-1"));

			line = br.readLine();
			while (line != null) {
				// Each line is "country=value"; lines without a value are skipped.
				StringTokenizer stringTokenizer = new StringTokenizer(line, "=");
				if (stringTokenizer.hasMoreTokens()) {
					String country = stringTokenizer.nextToken();
					if (stringTokenizer.hasMoreTokens()) {
						String value = stringTokenizer.nextToken();
						// For languages, ";" becomes "," and the "Recognized regional language(s):
						// " labels are removed so the value reads as a plain list; replaceAll
						// treats these patterns as regular expressions.
						if (!"Language".equalsIgnoreCase(searchCriteria)) {
							// Pairs are stored as (value, country), which is the reverse of the file
							// order.
							list.add(Pair.create(value, country));
						} else {
							list.add(Pair.create(value
									.replaceAll(";", ",")
									.replaceAll("Recognized regional language: ",
											"")
									.replaceAll("Recognized regional languages: ",
											""), country));
						}
					}
				}
				line = br.readLine();
			}
			// Sorted before the adapter is built, so rows start in this order.
			Collections.sort(list, new SearchResultComparator(SearchResult.this));

			ListView lv = findViewById(R.id.list_country);
			SearchAdapter adapter = new SearchAdapter(SearchResult.this,
					searchCriteria, list, assetManager,
					new SearchResultClickListener(SearchResult.this));
			lv.setAdapter(adapter);

			((EditText) findViewById(R.id.search_country))
					.addTextChangedListener(new SearchResultFilterWatcher(
							SearchResult.this, adapter));
		} catch (Exception e) {
			// Any read or parse failure, including a missing asset file, shows the exception's
			// message in a dialog.
			new AlertDialog.Builder(this).setTitle("Exception occured!")
					.setMessage(e.getLocalizedMessage())
					.setPositiveButton("Ok", new SearchResultOkListener(SearchResult.this))
					.show();
		} finally {
			// The reader is closed on every path; a failing close is only logged.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_result, menu);
		return true;
	}

}
