package com.dornenor.countrybook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of every screen: the menu's Home, Search and Quiz items and the search criteria buttons.
 */
public class BaseActivity extends Activity {

	/**
	 * Set by the screens that read or write settings, before they use it.
	 */
	protected SharedPreferences preferences;

	protected void goHome() {
		startActivity(new Intent(this, CountryBookHome.class));
	}

	/**
	 * Shows the action bar's Up button; the screen handles android.R.id.home itself.
	 */
	protected void setupSearchActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Opens the screen that lists the countries by criteria, the word that names the asset file.
	 */
	private void search(Class screen, String criteria) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("SEARCH_CRITERIA", criteria);
		startActivity(intent);
	}

	public void capital(View view) {
		search(SearchResult.class, "Capital");
	}

	public void timezone(View view) {
		search(SearchResult.class, "Timezone");
	}

	public void language(View view) {
		search(SearchResult.class, "Language");
	}

	public void area(View view) {
		search(SortActivity.class, "Area");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_home:
			goHome();
			return true;
		case R.id.menu_search:
			startActivity(new Intent(this, CountryBookSearch.class));
			return true;
		case R.id.menu_quiz:
			startActivity(new Intent(this, CountryBookTest.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
