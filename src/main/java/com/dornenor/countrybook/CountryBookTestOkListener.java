/*
 * Holds a CountryBookTest but only dismisses the tapped dialog, through
 * CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class CountryBookTestOkListener extends CountryDetailDismissListener {

	CountryBookTestOkListener(CountryBookTest activity) {
		super(activity);
	}
}
