package com.dornenor.countrybook;

import android.content.DialogInterface;
import android.content.res.TypedArray;

/**
 * The quiz size picked in the dialog becomes the quiz size.
 */
class CountryBookTestAnswerListener implements DialogInterface.OnClickListener {

	private final CountryBookTest activity;
	private final TypedArray sizes;

	CountryBookTestAnswerListener(CountryBookTest activity, TypedArray sizes) {
		this.activity = activity;
		this.sizes = sizes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setQuizSize(sizes.getText(which));
	}
}
