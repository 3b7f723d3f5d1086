package com.dornenor.countrybook;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the error dialog of a screen. The other screens' OK and Close buttons extend it.
 */
class CountryDetailDismissListener implements DialogInterface.OnClickListener {

	CountryDetailDismissListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
