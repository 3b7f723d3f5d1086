/*
 * Builds the home screen. On first creation in a process it may show an intro dialog. It then
 * reads country and capital pairs from a bundled text asset, sorts them with CapitalNameComparator
 * and hands them to CountryAdapter for the list. A CountryFilterWatcher on the search box filters
 * that same adapter as the text changes, and CountryBookHomeClickListener handles row clicks. Back
 * presses clear the search text first; after that, two presses on an empty box send the app to the
 * launcher.
 */
package com.dornenor.countrybook;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dornenor.countrybook.util.CountryAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class CountryBookHome extends BaseActivity {

    /**
     * Static, so it survives activity recreation within the same process; the intro dialog is
     * offered at most once per process, even when the saved preference does not suppress it.
     */
    private static boolean introShown = false;

    /**
     * Counts back presses while the search box is empty. Clearing search text or leaving for the
     * launcher resets it.
     */
    private int backPressCount = 0;

    /**
     * Loads the shared preferences into the inherited field, and builds the dialog only while
     * CB_SKIP_INTRO is false or missing.
     */
    private void showIntroDialog() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (! preferences.getBoolean("CB_SKIP_INTRO", false)) {
            // Create dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Get this activity's layout inflater
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflate dialog's view
            View inflatedView = inflater.inflate(R.layout.home_dialog, findViewById(R.id.welcome_country_book));
            builder.setView(inflatedView);
            // The listener gets this activity and the inflated dialog view.
            builder.setPositiveButton("OK", new CountryBookHomeSkipListener(this, inflatedView));
            builder.create();
            builder.show();
        }
    }

    /**
     * Clear text from Quick search.
     */
    public void closeQuickSearch(View view) {
        EditText editText = findViewById(R.id.search_country);
        // Clears only when there is text; unlike onBackPressed, this path leaves backPressCount
        // unchanged.
        if (editText.getText() != null && editText.getText().length() > 0) {
            editText.setText("");
        }
    }

    @Override
    public void onBackPressed() {

        EditText editText = findViewById(R.id.search_country);
        // Non-empty search text takes priority, so that press never counts toward exiting.
        if (editText.getText() != null && editText.getText().length() > 0) {
            editText.setText("");
            backPressCount = 0;
        } else if (backPressCount >= 1) {

            // Starting the launcher through ACTION_MAIN with CATEGORY_HOME moves the app to the
            // background without finishing this activity.
            Intent startHome = new Intent(Intent.ACTION_MAIN);
            startHome.addCategory(Intent.CATEGORY_HOME);
            startHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startHome);
            backPressCount = 0;
        } else {
            Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
            backPressCount++;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set whether or not the preference let the dialog appear, and the check runs
        // before setContentView.
        if (!introShown) {
            showIntroDialog();
            introShown = true;
        }

        setContentView(R.layout.activity_country_book_home);

        try {
            AssetManager assetManager = getAssets();
            BufferedReader buffer = null;
            List<Pair<String,String>> capitals = new ArrayList<Pair<String,String>>();

            try {
                // Example: the line "France=Paris" becomes the pair ("France", "Paris"). The
                // second token ends at any further "=", and empty lines or lines with nothing
                // after the separator are skipped.
                buffer = new BufferedReader(new InputStreamReader(assetManager.open("capital" + File.separator + "capital.txt"), "ISO-8859-1"));
                String line = buffer.readLine();
                while (line != null) {
                    StringTokenizer pairTokens = new StringTokenizer(line, "=");
                    if (pairTokens.hasMoreTokens()) {
                        String country = pairTokens.nextToken();
                        if (pairTokens.hasMoreTokens()) {
                            capitals.add(Pair.create(country, pairTokens.nextToken()));
                        }
                    }

                    line = buffer.readLine();
                }
            } finally {
                // Closes the reader even when reading throws, before the outer catch reports the
                // error.
                if (buffer != null) {
                    buffer.close();
                }
            }

            Collections.sort(capitals, new CapitalNameComparator(this));

            ListView countriesList = findViewById(R.id.list_country);
            CountryAdapter adapter = new CountryAdapter(this, capitals, assetManager, new CountryBookHomeClickListener(this));
            countriesList.setAdapter(adapter);

            EditText editText = findViewById(R.id.search_country);
            editText.addTextChangedListener(new CountryFilterWatcher(this, adapter));

        } catch (Exception exception) {
            // pop up dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // Any failure while loading, sorting or wiring the list ends here, for example a
            // missing asset; the dialog shows the exception message.
            alert.setTitle("Exception occured!")
                    .setMessage(exception.getLocalizedMessage())
                    .setPositiveButton("Ok", new CountryBookHomeOkListener(this))
                    .show();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.country_book_home, menu);
        return true;
    }

}
