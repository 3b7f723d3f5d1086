package com.dornenor.countrybook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A tapped list row opens CountryDetail for the country named by the content description of the
 * row's country name, which every adapter sets to the bare name. The other lists extend it.
 */
class CountryBookHomeClickListener implements View.OnClickListener {

	private final Activity activity;

	CountryBookHomeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View row) {
		Intent intent = new Intent(activity, CountryDetail.class);
		intent.putExtra("COUNTRY_NAME", row.findViewById(R.id.countryname).getContentDescription().toString());
		activity.startActivity(intent);
	}
}
