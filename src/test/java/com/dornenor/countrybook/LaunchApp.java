/*
 * Starts the package's launcher activity under Robolectric and prints what it shows: the title,
 * the intro dialog's welcome text if a dialog is up, and each list row as "country - capital".
 * Nothing is asserted; the output is meant to be read.
 */
package com.dornenor.countrybook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a launcher does, with Robolectric as its host, and prints what the
 * screen shows: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the activity class, so no screen is hard-coded here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        System.out.println("== " + activity.getTitle() + " ==");
        if (ShadowDialog.getLatestDialog() != null) {
            // Reads the first child of the welcome view as the dialog's text.
            TextView welcome = (TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.welcome_country_book)).getChildAt(0);
            System.out.println("[dialog] " + welcome.getText());
        }
        ListAdapter rows = ((android.widget.ListView) activity.findViewById(R.id.list_country)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is inflated without a parent, only to print its name and capital.
            View row = rows.getView(i, null, null);
            System.out.println(((TextView) row.findViewById(R.id.countryname)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.capital)).getText());
        }
    }
}
