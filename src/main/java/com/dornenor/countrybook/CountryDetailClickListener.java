/*
 * Opens CountryDetail for the tapped row's country, exactly as CountryBookHomeClickListener does.
 */
package com.dornenor.countrybook;

class CountryDetailClickListener extends CountryBookHomeClickListener {

	CountryDetailClickListener(CountryDetail activity) {
		super(activity);
	}
}
