/*
 * Holds a CountryDetail but only dismisses the tapped dialog, through
 * CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class CountryDetailOkListener extends CountryDetailDismissListener {

	CountryDetailOkListener(CountryDetail activity) {
		super(activity);
	}
}
