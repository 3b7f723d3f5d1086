/*
 * Robolectric tests of the home screen. They cover the country list built from the capital asset,
 * the quick search filter, row taps, the intro dialog and its stored skip choice, the three steps
 * of the back button, and the menu. The static helpers start, rows, row, text, type and started
 * are shared with CountryDetailTest. Before each test, skipIntro sets the static introShown flag
 * so that no intro dialog gets in the way; the two intro tests clear the flag themselves.
 */
package com.dornenor.countrybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CountryBookHomeTest {

    /**
     * Runs before each test; the intro tests set the flag back to false after it.
     */
    @Before
    public void skipIntro() {
        // The intro shows once a process; most tests start after it.
        ReflectionHelpers.setStaticField(CountryBookHome.class, "introShown", true);
    }

    /**
     * setup() takes the screen through create, start, resume and visible, so its views and
     * adapters exist when this returns.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The count of this adapter is the number of rows the current filter leaves.
     */
    static ListAdapter rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.list_country)).getAdapter();
    }

    /**
     * Reads the text of the TextView with the given id under parent; the Activity overload
     * searches the whole window.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Builds the row at position straight from the adapter with no recycled view, so it follows
     * the current filter without the list needing a layout pass.
     */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list_country);
        return list.getAdapter().getView(position, null, list);
    }

    /** Types into the search box and waits for the filter's worker thread and its result. */
    static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_country)).setText(text);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // The main looper is idled last because the worker publishes its filter result by posting
        // it there; before that the adapter count is stale.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one started intent off the queue, so null means nothing has started since
     * the last call.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsEveryCountryWithItsCapitalBeforeTheSemicolon() throws Exception {
        Map<String, String> capitals = new HashMap<String, String>();
        // Reads the asset in ISO-8859-1 and builds the expected country-to-capital map
        // independently of the screen.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("capital/capital.txt"), "ISO-8859-1"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // The key is the text before '=', and the value is the text after it up to the first
            // ';'. A repeated country overwrites its earlier entry, and a line with no '=' throws.
            capitals.put(line.split("=")[0], line.split("=")[1].split(";")[0]);
        }
        CountryBookHome home = start(CountryBookHome.class, new Intent());

        // The list holds exactly one row per distinct country in the file.
        assertEquals(capitals.size(), rows(home).getCount());
        // Each row is checked by its shown name, so this holds whatever order the list has;
        // position 0 is pinned separately below.
        for (int i = 0; i < capitals.size(); i++) {
            View row = row(home, i);
            assertEquals(capitals.get(text(row, R.id.countryname)), text(row, R.id.capital));
        }
        assertEquals("Afghanistan", text(row(home, 0), R.id.countryname));
        assertEquals("New Delhi", capitals.get("India"));
    }

    @Test
    public void typingFiltersByNameOrCapitalAndCloseClearsIt() {
        CountryBookHome home = start(CountryBookHome.class, new Intent());
        int all = rows(home).getCount();

        // The match ignores case and also looks at the capital: "new delhi" leaves only India.
        type(home, "new delhi");
        assertEquals(1, rows(home).getCount());
        assertEquals("India", text(row(home, 0), R.id.countryname));
        type(home, "GUINEA");
        assertEquals(4, rows(home).getCount());

        // closeQuickSearch does not use its View here. Passing null to the helper sets an empty
        // box and idles the loopers, so the refiltered full count is in place before it is read.
        home.closeQuickSearch(null);
        type(home, null);
        assertEquals("", text(home, R.id.search_country));
        assertEquals(all, rows(home).getCount());
    }

    @Test
    public void tappedRowOpensItsCountry() {
        CountryBookHome home = start(CountryBookHome.class, new Intent());
        // A capital search leaves one row. The extra carries the row's bare country name.
        type(home, "Tbilisi");
        row(home, 0).performClick();

        Intent intent = started(home);
        assertEquals(CountryDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("Georgia", intent.getStringExtra("COUNTRY_NAME"));
    }

    @Test
    public void introShowsOnceAndItsTickedBoxStopsIt() {
        // Cleared so that this start behaves like the first one in a new process.
        ReflectionHelpers.setStaticField(CountryBookHome.class, "introShown", false);
        start(CountryBookHome.class, new Intent());
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(intro.isShowing());
        ((CheckBox) intro.findViewById(R.id.skip_intro)).setChecked(true);
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers a button click to its listener through a message on the main looper,
        // so the preference is written only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("CB_SKIP_INTRO", false));

        // reset forgets earlier dialogs, so a null latest dialog means the next start showed none.
        ShadowAlertDialog.reset();
        // The first of these starts keeps the flag as the earlier start left it. The second clears
        // it, so only the stored preference can hold the dialog back.
        start(CountryBookHome.class, new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Stored, so a new process doesn't show it either.
        ReflectionHelpers.setStaticField(CountryBookHome.class, "introShown", false);
        start(CountryBookHome.class, new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void introWithoutTheBoxTickedShowsAgainNextTime() {
        ReflectionHelpers.setStaticField(CountryBookHome.class, "introShown", false);
        start(CountryBookHome.class, new Intent());
        // Pressing OK with the box unticked stores nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlertDialog.reset();
        // The flag is cleared again as in a new process; with no stored choice, the intro returns.
        ReflectionHelpers.setStaticField(CountryBookHome.class, "introShown", false);
        start(CountryBookHome.class, new Intent());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backClearsTheBoxThenWarnsThenOpensTheLauncher() {
        CountryBookHome home = start(CountryBookHome.class, new Intent());
        type(home, "peru");
        // The first back press only empties the non-empty search box and shows no toast.
        home.onBackPressed();
        assertEquals("", text(home, R.id.search_country));
        assertNull(ShadowToast.getLatestToast());

        // The second back press warns and starts nothing.
        home.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));

        // The third back press brings the launcher forward with ACTION_MAIN and CATEGORY_HOME
        // instead of finishing the activity.
        home.onBackPressed();
        Intent launcher = started(home);
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void menuOpensHomeSearchAndQuiz() {
        CountryBookHome home = start(CountryBookHome.class, new Intent());
        // Each click goes through BaseActivity.onOptionsItemSelected, and started() takes each
        // intent right after its click, so the three targets are checked in order.
        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals(CountryBookSearch.class.getName(), started(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_quiz);
        assertEquals(CountryBookTest.class.getName(), started(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_home);
        assertEquals(CountryBookHome.class.getName(), started(home).getComponent().getClassName());
    }
}
