package com.dornenor.countrybook;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

/**
 * OK of the intro dialog: a ticked "Don't show again" box keeps the intro from showing again.
 */
class CountryBookHomeSkipListener implements DialogInterface.OnClickListener {

	private final CountryBookHome activity;
	private final View dialogView;

	CountryBookHomeSkipListener(CountryBookHome activity, View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (((CheckBox) dialogView.findViewById(R.id.skip_intro)).isChecked()) {
			activity.preferences.edit().putBoolean("CB_SKIP_INTRO", true).commit();
		}
	}
}
