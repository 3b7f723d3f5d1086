package com.dornenor.countrybook;

import android.view.View;

/**
 * A tap on the quiz size offers the sizes to choose from.
 */
class CountryBookTestClickListener implements View.OnClickListener {

	private final CountryBookTest activity;

	CountryBookTestClickListener(CountryBookTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showQuizSizeDialog(view);
	}
}
