/*
 * Ranks all countries by one chosen measure and shows each with its position. onCreate loads
 * "<criteria>/<criteria>.txt" from the assets into (value, country) pairs and sorts them. It then
 * prefixes each country with its rank before binding the list to a SortAdapter and a filter
 * watcher. Area uses SortActivityAreaComparator, every other criterion
 * SortActivityReverseComparator. As in the search screen, back and the close button clear a
 * non-empty filter first.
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

import com.dornenor.countrybook.util.SortAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Screen that displays selected information description on different coutries.
 *
 */
public class SortActivity extends BaseActivity {

	/**
	 * Only clears the filter text; unlike the detail screen there is no panel to hide.
	 */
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
		setContentView(R.layout.activity_sort);

		final AssetManager assetManager = getAssets();

		Intent i = getIntent();
		// The criteria name is lowercased to form the asset folder and file, so "Area" opens
		// "area/area.txt"; the comparison below uses the original case.
		String searchCriteria = i.getStringExtra("SEARCH_CRITERIA");
		setTitle(searchCriteria);

		((EditText) findViewById(R.id.search_country))
				.setHint("Filter by position / " + searchCriteria.toLowerCase());

		BufferedReader br = null;
		String line = null;
		List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		try {
			br = new BufferedReader(new InputStreamReader(assetManager.open(searchCriteria.toLowerCase()
					+ File.separator +	searchCriteria.toLowerCase() + ".txt"), "ISO-8859-1"));
			line = br.readLine();
			while (line != null) {
				StringTokenizer stringTokenizer = new StringTokenizer(line,
						"=");
				if (stringTokenizer.hasMoreTokens()) {
					String country = stringTokenizer.nextToken();
					if (stringTokenizer.hasMoreTokens()) {
						String value = stringTokenizer.nextToken();
						// Pairs are stored as (value, country); lines without "=" and a value are
						// skipped.
						list.add(Pair.create(value, country));
					}
				}
				line = br.readLine();
			}

			// Exact, case-sensitive match: only "Area" gets the area comparator.
			if ("Area".equals(searchCriteria)) {
				Collections.sort(list, new SortActivityAreaComparator(
						SortActivity.this));
			} else {
				Collections.sort(list, new SortActivityReverseComparator(
						SortActivity.this));
			}

			// Add position index
			List<Pair<String, String>> list_index = new ArrayList<Pair<String, String>>();
			// Positions start at 1 and are assigned after sorting, so they follow the sorted
			// order. The third item's second field becomes "3. " followed by its country, which lets
			// the filter match on position.
			int counter = 1;
			for (Pair<String, String> pair : list) {
				// The rank is written into the text once here, after sorting and before any
				// filtering.
				list_index.add(Pair.create(pair.first, counter++ + ". "
						+ pair.second));
			}

			ListView lv = findViewById(R.id.list_country);
			SortAdapter adapter = new SortAdapter(SortActivity.this, searchCriteria,
					list_index, assetManager,
					new SortActivityClickListener(SortActivity.this));
			lv.setAdapter(adapter);

			((EditText) findViewById(R.id.search_country))
					.addTextChangedListener(new SortFilterWatcher(
							SortActivity.this, adapter));
		} catch (Exception e) {
			// A missing asset file or read failure shows the exception's message in a dialog
			// instead of a list.
			new AlertDialog.Builder(this).setTitle("Exception occured!")
					.setMessage(e.getLocalizedMessage())
					.setPositiveButton("Ok", new SortActivityOkListener(SortActivity.this))
					.show();
		} finally {
			// Closes the reader on every path; a failing close is only logged.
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
		getMenuInflater().inflate(R.menu.sort, menu);
		return true;
	}
}
