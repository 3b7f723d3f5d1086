package com.dornenor.countrybook;

import android.content.Intent;
import android.content.DialogInterface;

/**
 * OK of the quiz score: back to CountryBookTest, opened anew so that it lists the new score.
 */
class TakeTestDoneListener implements DialogInterface.OnClickListener {

	private final TakeTest activity;

	TakeTestDoneListener(TakeTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, CountryBookTest.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
