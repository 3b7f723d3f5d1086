/*
 * Opens CountryDetail for the tapped row's country, exactly as CountryBookHomeClickListener does.
 */
package com.dornenor.countrybook;

class SearchResultClickListener extends CountryBookHomeClickListener {

	SearchResultClickListener(SearchResult activity) {
		super(activity);
	}
}
