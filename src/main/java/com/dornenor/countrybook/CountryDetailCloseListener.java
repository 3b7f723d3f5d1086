/*
 * Holds a CountryDetail but only dismisses the tapped dialog, through
 * CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class CountryDetailCloseListener extends CountryDetailDismissListener {

	CountryDetailCloseListener(CountryDetail activity) {
		super(activity);
	}
}
