/*
 * Shows the search screen with its placeholder button hidden, and routes both Back and the
 * action-bar Up button away from it. Back goes through the inherited goHome and then finishes this
 * activity, so it leaves the back stack. Up uses NavUtils to return to the parent activity, and
 * any other menu item falls back to the superclass handling.
 */
package com.dornenor.countrybook;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class CountryBookSearch extends BaseActivity {

    @Override
    public void onBackPressed() {
        goHome();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_book_search);

        // Hide the button
        View v = findViewById(R.id.dummy_button);
        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
        v.setVisibility(View.INVISIBLE);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.country_book_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean valueToReturn = true;

        switch(item.getItemId()) {

            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;


            default:
                valueToReturn = super.onOptionsItemSelected(item);
                break;
        }

        return valueToReturn;

    }

}
