/*
 * Holds a CountryBookHome but only dismisses the tapped dialog, through
 * CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class CountryBookHomeOkListener extends CountryDetailDismissListener {

	CountryBookHomeOkListener(CountryBookHome activity) {
		super(activity);
	}
}
