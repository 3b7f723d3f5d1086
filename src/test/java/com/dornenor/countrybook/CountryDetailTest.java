/*
 * Robolectric tests of the detail screen, opened with a COUNTRY_NAME extra. They cover values read
 * from the assets for sampled countries, rows hidden where data is missing, next and prev at the
 * ends of the list, the two-step closing of quick search, the map and share intents, and Up.
 * AssetHelper.readProperty and StoragePaths.screenshotFile are also tested directly. The tests
 * reuse CountryBookHomeTest's helpers. started() consumes one intent per call, so each assertion
 * reads the intent of the action just before it.
 */
package com.dornenor.countrybook;

import static com.dornenor.countrybook.CountryBookHomeTest.row;
import static com.dornenor.countrybook.CountryBookHomeTest.rows;
import static com.dornenor.countrybook.CountryBookHomeTest.started;
import static com.dornenor.countrybook.CountryBookHomeTest.text;
import static com.dornenor.countrybook.CountryBookHomeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.dornenor.countrybook.util.AssetHelper;
import com.dornenor.countrybook.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CountryDetailTest {

    /**
     * Starts the screen the way a row tap does, with the bare name in the extra.
     */
    static CountryDetail open(String country) {
        return CountryBookHomeTest.start(CountryDetail.class, new Intent().putExtra("COUNTRY_NAME", country));
    }

    @Test
    public void sampledCountryShowsItsValues() {
        CountryDetail india = open("India");
        // The title keeps the name as given, while the name field shows it in upper case.
        assertEquals("India", india.getTitle());
        assertEquals("INDIA", text(india, R.id.name));
        assertEquals("New Delhi [28\u00B036'N 77\u00B012'E]", text(india, R.id.capital));
        assertEquals("Indian rupee (INR) - \u20B9", text(india, R.id.currency));
        assertEquals("Jana Gana Mana\nYear: 1950\nBy: Rabindranath Tagore", text(india, R.id.anthem));
        assertEquals("Bengal tiger", text(india, R.id.animal));
        assertEquals("http://en.wikipedia.org/wiki/India", text(india, R.id.wiki));
        // isShown requires the view and every ancestor to be visible, so India has an airline row.
        assertTrue(india.findViewById(R.id.airline_layout).isShown());

        CountryDetail brazil = open("Brazil");
        // A country with several time zones shows them joined by newlines.
        assertEquals("UTC-02:00 - Fernando de Noronha Time\nUTC-03:00 - Brasilia Time\n"
                + "UTC-04:00 - Amazon Time\nUTC-05:00 - Acre Time", text(brazil, R.id.timezone));
        // A space in the name becomes an underscore in the link, and Georgia's link carries a
        // "(country)" suffix.
        assertEquals("http://en.wikipedia.org/wiki/Georgia_(country)", text(open("Georgia"), R.id.wiki));
        assertEquals("http://en.wikipedia.org/wiki/United_States", text(open("United States"), R.id.wiki));
    }

    @Test
    public void countryOutsideTheSampleHidesTheOptionalRows() {
        // Palau has no optional data. Its currency still shows, the continent shows "-", and each
        // listed layout is GONE.
        CountryDetail palau = open("Palau");
        assertEquals("United States dollar (USD) - $", text(palau, R.id.currency));
        assertEquals("-", text(palau, R.id.continent));
        for (int id : new int[] {R.id.long_name_layout, R.id.airline_layout, R.id.animal_layout, R.id.bird_layout,
                R.id.day_layout, R.id.government_layout, R.id.iso_layout, R.id.internet_layout, R.id.dish_layout,
                R.id.language_layout, R.id.liquor_layout, R.id.poet_layout, R.id.sport_layout}) {
            assertEquals(View.GONE, palau.findViewById(id).getVisibility());
        }
        // Every country of the list opens.
        for (String country : new String[] {"Afghanistan", "Nauru", "Sao Tome and Principe", "Zimbabwe"}) {
            assertEquals(country, open(country).getTitle());
        }
    }

    @Test
    public void nextAndPrevWalkTheSortedFlagsAndHideAtTheEnds() {
        CountryDetail india = open("India");
        // next and prev each start a new detail screen for the neighbouring country: Indonesia
        // after India, Iceland before it.
        india.next(null);
        assertEquals("Indonesia", started(india).getStringExtra("COUNTRY_NAME"));
        india.prev(null);
        assertEquals("Iceland", started(india).getStringExtra("COUNTRY_NAME"));

        CountryDetail first = open("Afghanistan");
        // At the first country prev is INVISIBLE, so it keeps its space in the layout; at the last
        // country, next is INVISIBLE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.prevC).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.nextC).getVisibility());
        CountryDetail last = open("Zimbabwe");
        assertEquals(View.INVISIBLE, last.findViewById(R.id.nextC).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.prevC).getVisibility());
    }

    @Test
    public void quickSearchListsFiltersOpensAndClosesInTwoSteps() {
        CountryDetail detail = open("France");
        // The button shows a list of all 219 countries.
        detail.findViewById(R.id.quick_search_button).performClick();
        assertTrue(detail.findViewById(R.id.list_country).isShown());
        assertEquals(219, rows(detail).getCount());

        // A capital search for "lima" leaves Peru, and tapping its row opens Peru's detail.
        type(detail, "lima");
        assertEquals(1, rows(detail).getCount());
        row(detail, 0).performClick();
        assertEquals("Peru", started(detail).getStringExtra("COUNTRY_NAME"));

        // The first close only empties the box and keeps the panel. The second close hides the
        // panel and the list and brings the button back.
        detail.closeQuickSearch(null);
        assertEquals("", text(detail, R.id.search_country));
        assertTrue(detail.findViewById(R.id.quick_search).isShown());
        detail.closeQuickSearch(null);
        assertFalse(detail.findViewById(R.id.quick_search).isShown());
        assertFalse(detail.findViewById(R.id.list_country).isShown());
        assertTrue(detail.findViewById(R.id.quick_search_button).isShown());

        // Back follows the same order. With quick search open, it closes the panel without
        // finishing; only the next back finishes.
        detail.quickSearch(null);
        detail.onBackPressed();
        assertFalse(detail.findViewById(R.id.quick_search).isShown());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void showOnMapOpensTheCapitalsCoordinates() {
        CountryDetail india = open("India");
        india.showOnMap(null);
        Intent map = started(india);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map's q parameter is "latitude,longitude" in decimal degrees. For example, 28°36'N
        // is 28 + 36/60 = 28.6 and 77°12'E is 77.2.
        String[] latLon = map.getData().getQueryParameter("q").split(",");
        assertEquals(28.6, Double.parseDouble(latLon[0]), 1e-9);
        assertEquals(77.2, Double.parseDouble(latLon[1]), 1e-9);

        CountryDetail chile = open("Chile");
        chile.showOnMap(null);
        latLon = started(chile).getData().getQueryParameter("q").split(",");
        // South and west come out negative: -33.45 is 33°27' south, and the longitude is -(70 +
        // 40/60).
        assertEquals(-33.45, Double.parseDouble(latLon[0]), 1e-9);
        assertEquals(-(70 + 40 / 60.0), Double.parseDouble(latLon[1]), 1e-9);
    }

    @Test
    public void showOnMapWithoutCoordinatesExplains() {
        CountryDetail nauru = open("Nauru");
        // Without usable coordinates, no intent starts and an alert explains instead.
        nauru.showOnMap(null);
        assertNull(started(nauru));
        assertEquals("Cannot show on Map!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void tapToShareSavesTheFlagAndOffersIt() {
        CountryDetail japan = open("Japan");
        // Sharing writes the flag to countrypedia/flag-save.png under external storage. It then
        // offers that file as EXTRA_STREAM of an ACTION_SEND wrapped in a chooser.
        japan.tapToShare(null);

        File saved = new File(Environment.getExternalStorageDirectory(), "countrypedia/flag-save.png");
        assertTrue(saved.length() > 0);
        Intent chooser = started(japan);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void upReturnsHome() {
        CountryDetail detail = open("Egypt");
        // Up arrives as android.R.id.home, which this screen handles by starting home and
        // finishing.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(CountryBookHome.class.getName(), started(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void readPropertyIgnoresKeyCaseAndGivesADashForWhatIsMissing() {
        android.content.res.AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // The key lookup ignores case. A missing key and a missing file both give "-".
        assertEquals("Bengal tiger", AssetHelper.readProperty(assets, "animals", "INDIA"));
        assertEquals("-", AssetHelper.readProperty(assets, "animals", "Nauru"));
        assertEquals("-", AssetHelper.readProperty(assets, "nothing", "India"));
    }

    @Test
    public void screenshotFileNumbersNamesThatAreTaken() throws Exception {
        // Each call returns the first unused name, counting taken names from (1). Creating the
        // file is what makes the next call move on.
        File first = StoragePaths.screenshotFile();
        assertEquals("Countrypedia-screenshot.jpg", first.getName());
        assertTrue(first.createNewFile());
        File second = StoragePaths.screenshotFile();
        assertEquals("Countrypedia-screenshot(1).jpg", second.getName());
        assertTrue(second.createNewFile());
        assertEquals("Countrypedia-screenshot(2).jpg", StoragePaths.screenshotFile().getName());
    }
}
