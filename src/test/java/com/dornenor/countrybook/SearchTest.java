/*
 * Exercises the search screens under Robolectric. searchBy taps a labelled button on
 * CountryBookSearch and opens whichever of SearchResult or SortActivity the resulting intent
 * names, and line reads a list row as "value | country". The tests cover the rows each criterion
 * lists from the app's assets, the quick-search filter driven through type, row clicks that start
 * a country screen with COUNTRY_NAME, back and up navigation, and the error dialog for a criterion
 * with no data.
 */
package com.dornenor.countrybook;

import static com.dornenor.countrybook.CountryBookHomeTest.row;
import static com.dornenor.countrybook.CountryBookHomeTest.rows;
import static com.dornenor.countrybook.CountryBookHomeTest.start;
import static com.dornenor.countrybook.CountryBookHomeTest.started;
import static com.dornenor.countrybook.CountryBookHomeTest.text;
import static com.dornenor.countrybook.CountryBookHomeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornenor.countrybook.util.SearchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Taps the CountryBookSearch button labelled label and opens the screen that it starts. */
    static Activity searchBy(String label) {
        CountryBookSearch search = start(CountryBookSearch.class, new Intent());
        // The search buttons are found as siblings of dummy_button, so searchBy only sees buttons
        // in that same parent.
        ViewGroup buttons = (ViewGroup) search.findViewById(R.id.dummy_button).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (button instanceof Button && label.equals(((Button) button).getText().toString())) {
                button.performClick();
            }
        }
        Intent intent = started(search);
        // Any intent that does not name SearchResult is opened as SortActivity.
        Class<? extends Activity> screen = SearchResult.class.getName().equals(intent.getComponent().getClassName())
                ? SearchResult.class : SortActivity.class;
        return start(screen, intent);
    }

    /** The value and the country of each row, "value | country". */
    static String line(Activity activity, int position) {
        View row = row(activity, position);
        return text(row, R.id.search_name) + " | " + text(row, R.id.countryname);
    }

    @Test
    public void capitalListsEveryCapitalByName() {
        Activity capitals = searchBy("Capital");
        assertEquals("Capital", capitals.getTitle());
        // The capital list has one row for each of 219 countries, sorted so that Abu Dhabi comes
        // first.
        assertEquals(219, rows(capitals).getCount());
        assertEquals("Abu Dhabi | United Arab Emirates", line(capitals, 0));
        // A capital value without a city draws an empty value.
        ListView list = capitals.findViewById(R.id.list_country);
        SearchAdapter adapter = new SearchAdapter(capitals, "Capital",
                Arrays.asList(Pair.create(";", "Nauru")), capitals.getAssets(), null);
        assertEquals("", text(adapter.getView(0, null, list), R.id.search_name));
        // dummy_button stays invisible even though searchBy uses it to reach the button row.
        assertEquals(View.INVISIBLE, start(CountryBookSearch.class, new Intent())
                .findViewById(R.id.dummy_button).getVisibility());
    }

    @Test
    public void timezoneShowsTheOffsetsOfEachZone() {
        Activity zones = searchBy("Time zone");
        assertEquals("Timezone", zones.getTitle());
        type(zones, "brazil");
        // Time zones are joined by commas without spaces, unlike languages, which use ", ".
        assertEquals("UTC-02:00,UTC-03:00,UTC-04:00,UTC-05:00 | Brazil", line(zones, 0));
    }

    @Test
    public void languageShowsTheLanguagesAsAList() {
        Activity languages = searchBy("Language");
        type(languages, "india");
        assertEquals("Hindi, English, Bengali, Marathi, Tamil, Telugu, Urdu | India", line(languages, 0));
        // The filter also matches a row's value, so "nahuatl" finds Mexico through its language
        // list.
        type(languages, "nahuatl");
        assertEquals("Spanish, Nahuatl | Mexico", line(languages, 0));
    }

    @Test
    public void areaRanksLargestFirstByNumber() {
        Activity areas = searchBy("Area");
        assertEquals(SortActivity.class, areas.getClass());
        // Rows are ranked by area, largest first, with the rank prefixed to the country and the
        // value written with thousands separators and "sq km"; for example, Germany at position 9
        // is rank 10.
        assertEquals("17,098,246 sq km | 1. Russia", line(areas, 0));
        assertEquals("9,833,520 sq km | 2. United States", line(areas, 1));
        assertEquals("357,022 sq km | 10. Germany", line(areas, 9));

        View russia = row(areas, 0);
        // The content description holds the bare name without the rank, and that name is what a
        // click passes as COUNTRY_NAME.
        assertEquals("Russia", russia.findViewById(R.id.countryname).getContentDescription());
        assertNotNull(((ImageView) russia.findViewById(R.id.countrythumbnail)).getDrawable());
        russia.performClick();
        assertEquals("Russia", started(areas).getStringExtra("COUNTRY_NAME"));
    }

    @Test
    public void filterMatchesRankValueOrNameAndClearingGivesAllBack() {
        Activity areas = searchBy("Area");
        // "3." matches the rank prefix of "3. Brazil", and "643,801" matches the formatted value.
        type(areas, "3.");
        assertEquals("8,515,767 sq km | 3. Brazil", line(areas, 0));
        type(areas, "643,801");
        assertEquals("643,801 sq km | 8. France", line(areas, 0));
        type(areas, "");
        // An empty filter brings back all ten ranked rows.
        assertEquals(10, rows(areas).getCount());

        Activity capitals = searchBy("Capital");
        type(capitals, "kingston");
        assertEquals(1, rows(capitals).getCount());
        type(capitals, "jamaica");
        assertEquals("Kingston | Jamaica", line(capitals, 0));
        row(capitals, 0).performClick();
        assertEquals("Jamaica", started(capitals).getStringExtra("COUNTRY_NAME"));

        ((SearchResult) capitals).closeQuickSearch(null);
        // After the quick search closes, null text still restores the full list of 219.
        type(capitals, null);
        assertEquals(219, rows(capitals).getCount());
        type(capitals, "oslo");
        // The first back press, with text typed, only clears the search field and keeps the screen
        // open; the second back press finishes it.
        capitals.onBackPressed();
        assertEquals("", text(capitals, R.id.search_country));
        assertTrue(!capitals.isFinishing());
        capitals.onBackPressed();
        assertTrue(capitals.isFinishing());
    }

    @Test
    public void criterionWithoutDataShowsTheErrorAndAnEmptyList() {
        // "Religion" has no data, so the error dialog shows and no list adapter is set, which
        // makes rows return null.
        Activity none = start(SearchResult.class, new Intent().putExtra("SEARCH_CRITERIA", "Religion"));
        assertEquals("Exception occured!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(rows(none));
    }

    @Test
    public void searchBackGoesHome() {
        CountryBookSearch search = start(CountryBookSearch.class, new Intent());
        // Back from the search screen starts the home screen and finishes the search screen.
        search.onBackPressed();
        assertEquals(CountryBookHome.class.getName(), started(search).getComponent().getClassName());
        assertTrue(search.isFinishing());

        search = start(CountryBookSearch.class, new Intent());
        // Up is enabled in the action bar, and the home item leads to the same home screen as
        // back.
        assertTrue((search.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertEquals(CountryBookHome.class.getName(), started(search).getComponent().getClassName());
    }
}
