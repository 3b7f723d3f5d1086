/*
 * Opens CountryDetail for the tapped row's country, exactly as CountryBookHomeClickListener does.
 */
package com.dornenor.countrybook;

class SortActivityClickListener extends CountryBookHomeClickListener {

	SortActivityClickListener(SortActivity activity) {
		super(activity);
	}
}
