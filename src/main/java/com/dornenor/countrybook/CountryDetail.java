/*
 * Shows one country's details from bundled assets, and lets the user step to neighbouring
 * countries, search quickly, open the capital on a map and share the flag. onCreate picks the
 * layout and fills every field through showCountry. It then finds the country's position in the
 * flag file list to decide which step buttons to show; next and prev rely on that position.
 * quickSearch loads all country names into a hidden list with a filter watcher, and
 * closeQuickSearch undoes it in two steps. showOnMap reads back the capital text that showCountry
 * formatted, so both must agree on the "[...]" coordinate form.
 */
package com.dornenor.countrybook;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenor.countrybook.util.AssetHelper;
import com.dornenor.countrybook.util.CountryAdapter;
import com.dornenor.countrybook.util.CurrencySymbols;
import com.dornenor.countrybook.util.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Screen that contains details of country.
 * 
 */
public class CountryDetail extends BaseActivity {

	/**
	 * Degree sign given as a char code; parseCoordinate splits on it and showCountry swaps it in
	 * for the escaped form.
	 */
	private static final char DEGREE_SYMBOL = 0x00B0;
	/**
	 * Property keys passed to AssetHelper.readProperty; CAPITAL also names the folder quickSearch
	 * reads its country list from.
	 */
	private static final String CAPITAL = "capital";
	private static final String CONTINENT = "continent";
	private static final String NAME = "name";
	private static final String AIRLINE = "airline";
	private static final String ANIMALS = "animals";
	private static final String ANTHEM = "anthem";
	private static final String AREA = "area";
	private static final String BIRD = "bird";
	private static final String CODE = "code";
	private static final String CURRENCY = "currency";
	private static final String DAY = "day";
	private static final String GOVERNMENT = "government";
	private static final String ISO = "iso";
	private static final String INTERNET = "internet";
	private static final String DENONYM = "denonym";
	private static final String DISH = "dish";
	private static final String LANGUAGE = "language";
	private static final String LIQUORS = "liquors";
	private static final String POETS = "poets";
	private static final String SPORTS = "sports";
	private static final String TIMEZONE = "timezone";

	/**
	 * Prefix for the country's encyclopedia link; showCountry appends the page name.
	 */
	private static final String BASE_WIKI = "http://en.wikipedia.org/wiki/";

	/**
	 * The literal six-character backslash-u text as it appears in the capital value, not the
	 * degree char itself.
	 */
	private static final String ESCAPED_DEGREE_SYMBOL = "\\u00B0";

	/**
	 * Flag file names of the form "<country>.png" from the assets; stays null if listing fails,
	 * and next and prev index into it.
	 */
	private List flagFileNames = null;
	private String countryName = null;
	/**
	 * Position of this country in flagFileNames, or -1 when not found or listing failed; next and
	 * prev read it at index plus or minus one.
	 */
	private int currentIndex = -1;
	/**
	 * The quick search box's watcher, replaced each time quick search opens.
	 */
	private CountryFilterWatcher filterWatcher = null;

	/**
	 * While the quick search is visible, back closes it first: a non-empty box takes one press to
	 * clear and another to hide; only then does back leave the screen.
	 */
	@Override
	public void onBackPressed() {
		if (findViewById(R.id.quick_search).isShown()) {
			closeQuickSearch();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		// COUNTRY_NAME is used as the property key and the flag and emblem file name, so it must
		// match the asset names exactly.
		countryName = i.getStringExtra("COUNTRY_NAME");

		setTitle(countryName);
		// Honeycomb and later use the newer layout; older devices get the alternative layout,
		// which must hold the same view ids.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setContentView(R.layout.activity_country_detail);
		} else {
			setContentView(R.layout.activity_country_detail_old);
		}
		// showCountry looks up views by id, so the content view has to be set before it runs.
		setupSearchActionBar();
		showCountry(countryName);

		// The quick search result list starts hidden until quickSearch shows it.
		findViewById(R.id.list_country).setVisibility(View.GONE);

		// size stays 0 if listing fails; the check below then hides both buttons because
		// currentIndex is still -1.
		int size = 0;
		try {
			flagFileNames = AssetHelper.listFlags(getAssets());
			size = flagFileNames.size();
			currentIndex = flagFileNames.indexOf(countryName + ".png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no known position both step buttons are hidden; at the first or last flag only the
		// button that would leave the list is hidden, so next and prev stay inside it.
		if (currentIndex == -1 || flagFileNames == null) {
			findViewById(R.id.nextC).setVisibility(View.INVISIBLE);
			findViewById(R.id.prevC).setVisibility(View.INVISIBLE);
		} else {
			if (currentIndex == 0) {
				findViewById(R.id.prevC).setVisibility(View.INVISIBLE);
			} else if (currentIndex == size - 1) {
				findViewById(R.id.nextC).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.country_detail, menu);
		return true;
	}

	/**
	 * Up navigates to the parent screen and reports the item handled; other items go to the base
	 * class.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean continueProcessing = false;

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			continueProcessing = true;
			break;
		default:
			continueProcessing = super.onOptionsItemSelected(item);
		}
		return continueProcessing;
	}

	/**
	 * Parse coordinates and return decimal double value
	 * 
	 * @param coordinate
	 *            String coordinate representation
	 * @return Corresponding double value
	 */
	private static double parseCoordinate(String coordinate) {
		// Takes the last character as the direction, drops the last two characters, then splits
		// the rest at the degree sign into degrees and minutes. For an input such as "12°30'S":
		// direction 'S', remainder "12°30", 12 + 30/60 = 12.5, negated to -12.5 because south and
		// west are negative.
		Character cardinalPoint = coordinate.charAt(coordinate.length() - 1);
		coordinate = coordinate.substring(0, coordinate.length() - 2);
		StringTokenizer stringTokenizer = new StringTokenizer(coordinate,
				String.valueOf(DEGREE_SYMBOL));
		// A missing token throws NoSuchElementException and non-numeric text throws
		// NumberFormatException; neither is caught here.
		double degree = Double.valueOf(stringTokenizer.nextToken().trim());
		double minute = Double.valueOf(stringTokenizer.nextToken().trim()) / 60;
		double decimalPlace = degree + minute;

		if (cardinalPoint.equals(Character.valueOf('S'))
				|| cardinalPoint.equals(Character.valueOf('W'))) {
			decimalPlace *= -1;
		}
		return decimalPlace;
	}

	/**
	 * Dynamically set the text.
	 * 
	 * @param txt
	 *            Text to be set
	 * @param viewId
	 *            View id to which to set text
	 */
	private void setTextForId(final String txt, final int viewId) {
		((TextView) findViewById(viewId)).setText(txt);
	}

	/**
	 * Shows country detail.
	 * 
	 * @param countryName
	 *            name of the country in which information is to be displayed
	 */
	private void showCountry(final String countryName) {
		((TextView) findViewById(R.id.name)).setText(countryName.toUpperCase());
		((TextView) findViewById(R.id.continent)).setText(AssetHelper
				.readProperty(getAssets(), CONTINENT, countryName));

		// Flag and emblem share the "<country>.png" name but are opened from different asset
		// folders.
		String flagFile = new StringBuilder(countryName).append(".png")
				.toString();
		// Any failure opening, decoding or scaling only logs the trace and leaves this image
		// unset; the remaining details still load.
		try (InputStream is = getAssets().open(StoragePaths.flagPath(flagFile))) {
			ImageView iv = findViewById(R.id.flag);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			iv.setImageBitmap(AssetHelper.scaleBitmap(bitmap,
					AssetHelper.fitScale(iv, getWindowManager(), bitmap, 1)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String emblemFile = new StringBuilder(countryName).append(".png")
				.toString();
		try (InputStream is = getAssets().open(StoragePaths.coatPath(emblemFile))) {
			ImageView iv = findViewById(R.id.emblem);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			iv.setImageBitmap(AssetHelper.scaleBitmap(bitmap,
					AssetHelper.fitScale(iv, getWindowManager(), bitmap, 2)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String str = AssetHelper.readProperty(getAssets(), NAME, countryName);
		// readProperty's "-" marks a missing value; the whole row layout is hidden instead of
		// showing a dash. The same rule repeats for most fields below.
		if ("-".equals(str)) {
			findViewById(R.id.long_name_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.long_name)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), AIRLINE, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.airline_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.airline)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), ANIMALS, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.animal_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.animal)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), ANTHEM, countryName);
		// The anthem value has up to three ";"-separated parts: title, year, author.
		// "Hymn;1900;Someone" becomes "Hymn", "Year: 1900" and "By: Someone" on three lines; fewer
		// parts give fewer lines, and an empty value gives "".
		StringTokenizer stringTokenizer = new StringTokenizer(str, ";");
		str = "";
		if (stringTokenizer.hasMoreTokens()) {
			str = stringTokenizer.nextToken();
			if (stringTokenizer.hasMoreTokens()) {
				str += "\nYear: " + stringTokenizer.nextToken();
				if (stringTokenizer.hasMoreTokens()) {
					str += "\nBy: " + stringTokenizer.nextToken();
				}
			}
		}
		setTextForId(str, R.id.anthem);

		((TextView) findViewById(R.id.area)).setText(AssetHelper.readProperty(
				getAssets(), AREA, countryName));

		str = AssetHelper.readProperty(getAssets(), BIRD, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.bird_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.bird)).setText(str);
		}

		// A capital value can carry "; Coordinate: " and coordinates; it is shown as "City
		// [coords]" with the degree sign restored. showOnMap later parses the text between the
		// brackets, so this format is its input.
		str = AssetHelper.readProperty(getAssets(), CAPITAL, countryName);
		((TextView) findViewById(R.id.capital)).setText(str.replace(ESCAPED_DEGREE_SYMBOL,
				String.valueOf(DEGREE_SYMBOL)).replace("; Coordinate: ",
				" [") + (str.contains("; Coordinate: ") ? "]" : ""));

		((TextView) findViewById(R.id.code)).setText(AssetHelper.readProperty(
				getAssets(), CODE, countryName));

		// Takes the text between the first "(" and the last ")", so "Euro (EUR)" yields "EUR";
		// when CurrencySymbols has that code, " - " and the symbol are appended. The value is
		// expected to contain such parentheses, otherwise substring throws.
		str = AssetHelper.readProperty(getAssets(), CURRENCY, countryName);
		// Currency code is the text inside the parentheses
		String currencyCode = str.substring(str.indexOf("(") + 1, str.lastIndexOf(")"));
		str = CurrencySymbols.symbols.get(currencyCode) != null ? new StringBuilder(
				str).append(" - ").append(CurrencySymbols.symbols.get(currencyCode))
				.toString() : str;
		((TextView) findViewById(R.id.currency)).setText(str);

		str = AssetHelper.readProperty(getAssets(), DAY, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.day_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.day)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), GOVERNMENT, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.government_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.government)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), ISO, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.iso_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.iso)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), INTERNET, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.internet_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.internet)).setText(str);
		}

		str = AssetHelper.readProperty(getAssets(), DENONYM, countryName);
		setTextForId(str, R.id.denonym);

		str = AssetHelper.readProperty(getAssets(), DISH, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.dish_layout).setVisibility(View.GONE);
		} else {
			setTextForId(str, R.id.dish);
		}

		str = AssetHelper.readProperty(getAssets(), LANGUAGE, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.language_layout).setVisibility(View.GONE);
		} else {
			setTextForId(str, R.id.language);
		}

		str = AssetHelper.readProperty(getAssets(), LIQUORS, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.liquor_layout).setVisibility(View.GONE);
		} else {
			setTextForId(str, R.id.liquor);
		}

		str = AssetHelper.readProperty(getAssets(), POETS, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.poet_layout).setVisibility(View.GONE);
		} else {
			setTextForId(str, R.id.poet);
		}

		str = AssetHelper.readProperty(getAssets(), SPORTS, countryName);
		if ("-".equals(str)) {
			findViewById(R.id.sport_layout).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.sport)).setText(str);
		}

		// "|||" separates time zones in the stored value; each goes on its own line.
		str = AssetHelper.readProperty(getAssets(), TIMEZONE, countryName);
		((TextView) findViewById(R.id.timezone)).setText(str.replace("|||",
				"\n"));

		// Spaces become underscores to form the page name, so "New Zealand" gives
		// ".../New_Zealand"; the five names below get explicit page names instead.
		String wikilink = BASE_WIKI + countryName.replace(" ", "_");
		if ("Congo".equals(countryName)) {
			wikilink = BASE_WIKI + "Republic_of_the_Congo";
		} else if ("Macedonia".equals(countryName)) {
			wikilink = BASE_WIKI + "Republic_of_Macedonia";
		} else if ("Georgia".equals(countryName)) {
			wikilink = BASE_WIKI + "Georgia_(country)";
		} else if ("Ireland".equals(countryName)) {
			wikilink = BASE_WIKI + "Republic_of_Ireland";
		} else if ("Palestine".equals(countryName)) {
			wikilink = BASE_WIKI + "State_of_Palestine";
		}
		((TextView) findViewById(R.id.wiki)).setText(wikilink);

		// Linkify makes the URL text tappable.
		Linkify.addLinks((TextView) findViewById(R.id.wiki), Linkify.ALL);
	}

	public void closeQuickSearch(View view) {
		closeQuickSearch();
	}

	/**
	 * A non-empty box is only cleared; an empty one hides the panel and list and shows the search
	 * button again.
	 */
	private void closeQuickSearch() {
		final EditText editText = findViewById(R.id.search_country);
		if (editText.getText() != null && editText.getText().length() > 0) {
			editText.setText("");
		} else {
			findViewById(R.id.quick_search_button).setVisibility(View.VISIBLE);
			findViewById(R.id.quick_search).setVisibility(View.GONE);
			findViewById(R.id.list_country).setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the next country in flag-file order, naming it by the file name up to its first ".";
	 * onCreate hides this button at the last index. NO_HISTORY keeps each opened screen off the
	 * back stack once the user leaves it.
	 */
	public void next(View view) {
		String nextFlag = (String) flagFileNames.get(currentIndex + 1);
		Intent intent = new Intent(this, CountryDetail.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("COUNTRY_NAME", nextFlag.substring(0, nextFlag.indexOf(".")));
		startActivity(intent);
	}

	/**
	 * Mirror of next, one step back in the flag list; onCreate hides this button at index 0.
	 */
	public void prev(View view) {
		String prevFlag = (String) flagFileNames.get(currentIndex - 1);

		Intent intent = new Intent(this, CountryDetail.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("COUNTRY_NAME", prevFlag.substring(0, prevFlag.indexOf(".")));
		startActivity(intent);
	}

	/**
	 * Show quick search dialog with filtered country list.
	 * 
	 */
	public void quickSearch(View view) {
		// Shows the search panel and list in place of the search button; closeQuickSearch reverses
		// these three visibilities.
		findViewById(R.id.quick_search_button).setVisibility(View.GONE);
		findViewById(R.id.quick_search).setVisibility(View.VISIBLE);
		findViewById(R.id.list_country).setVisibility(View.VISIBLE);

		try {
			final AssetManager assetManager = getAssets();

			BufferedReader br = null;
			List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
			String line = null;
			try {
				// Reads capital/capital.txt in ISO-8859-1, one "country=value" per line; only the
				// first two "="-separated tokens count, and lines with fewer are skipped.
				br = new BufferedReader(new InputStreamReader(
						assetManager.open(CAPITAL + File.separator + "capital"
								+ ".txt"), "ISO-8859-1"));
				line = br.readLine();
				while (line != null) {
					StringTokenizer stringTokenizer = new StringTokenizer(
							line, "=");
					if (stringTokenizer.hasMoreTokens()) {
						String country = stringTokenizer.nextToken();
						if (stringTokenizer.hasMoreTokens()) {
							String value = stringTokenizer.nextToken();
							// The country name comes first in the pair here; the other list
							// screens store (value, country).
							list.add(Pair.create(country, value));
						}
					}
					line = br.readLine();
				}
			} finally {
				// Closes the reader even when reading fails; the exception still reaches the outer
				// catch and its dialog.
				if (br != null) {
					br.close();
				}
			}
			// Sorted before the adapter is built, so rows appear in CountryNameComparator's order.
			Collections.sort(list, new CountryNameComparator(CountryDetail.this));

			ListView lv = findViewById(R.id.list_country);
			CountryAdapter adapter = new CountryAdapter(CountryDetail.this,
					list, assetManager, new CountryDetailClickListener(
							CountryDetail.this));
			lv.setAdapter(adapter);

			EditText searchCountry = findViewById(R.id.search_country);
			// Removing the previous watcher before adding a new one leaves a single watcher bound
			// to the current adapter, however often quick search is opened.
			searchCountry.removeTextChangedListener(filterWatcher);
			filterWatcher = new CountryFilterWatcher(CountryDetail.this, adapter);
			searchCountry.addTextChangedListener(filterWatcher);
		} catch (Exception e) {
			// Any failure to read, sort or build the list is shown in a dialog with the
			// exception's message.
			new AlertDialog.Builder(this)
					.setTitle("Exception occured!")
					.setMessage(e.getLocalizedMessage())
					.setPositiveButton("Ok",
							new CountryDetailCloseListener(CountryDetail.this))
					.show();
		}
	}

	/**
	 * Show capital location on Map
	 * 
	 */
	public void showOnMap(View view) {
		// The text between the first "[" and the first "]" of the capital view is split at its
		// first space into latitude and longitude parts.
		String txt = ((TextView) findViewById(R.id.capital)).getText()
				.toString();
		int index = txt.indexOf("[");
		if (index != -1) {
			String coordinates = txt.substring(txt.indexOf("[") + 1,
					txt.indexOf("]")).trim();
			double lat = parseCoordinate(coordinates.substring(0,
					coordinates.indexOf(" ")));
			double lon = parseCoordinate(coordinates.substring(coordinates
					.indexOf(" ") + 1));
			// The decimal pair becomes a maps query opened with ACTION_VIEW, such as
			// "...?q=12.5,-45.25".
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?q=" + lat + ","
							+ lon));
			startActivity(intent);
		} else {
			// No "[" means the capital value had no coordinates, so a dialog says so instead.
			new AlertDialog.Builder(this)
					.setTitle("Cannot show on Map!")
					.setMessage("The capital coordinates are missing")
					.setPositiveButton("Ok",
							new CountryDetailDismissListener(CountryDetail.this))
					.show();
		}
	}

	/**
	 * Share flag with other apps
	 * 
	 */
	public void tapToShare(View view) {
		// Uses the flag view's drawing cache, so the shared image is the scaled bitmap as
		// displayed.
		View rootView = findViewById(R.id.flag);
		rootView.setDrawingCacheEnabled(true);

		Bitmap bitmap = rootView.getDrawingCache();

		File rootDir = StoragePaths.appDirectory();
		// The file name is fixed, so each share overwrites the previous file; missing parent
		// folders are created first.
		File file = new File(rootDir, "flag-save.png");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		FileOutputStream fOut = null;
		try {
			file.createNewFile();
			fOut = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

			fOut.close();

			// The saved file goes as a file URI in both data and EXTRA_STREAM, and the chooser
			// lets the user pick the target app.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			Uri uri = Uri.fromFile(file);
			sendIntent.setData(uri);
			sendIntent.setType("image/*");
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(sendIntent, "Share Via"));
		} catch (Exception e) {
			// Failures creating, writing or sharing the file show a dialog with the message.
			new AlertDialog.Builder(this)
					.setTitle("Exception occured!")
					.setMessage(
							"Exception while saving flag: "
									+ e.getLocalizedMessage())
					.setPositiveButton("Ok",
							new CountryDetailOkListener(CountryDetail.this))
					.show();
		} finally {
			// Closes the stream on every path, including when an exception skipped the close
			// inside the try.
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
