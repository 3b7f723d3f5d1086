/*
 * Holds a CountryBookTest but only dismisses the tapped dialog, through
 * CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class CountryBookTestCloseListener extends CountryDetailDismissListener {

	CountryBookTestCloseListener(CountryBookTest activity) {
		super(activity);
	}
}
