/*
 * Holds a SearchResult but only dismisses the tapped dialog, through CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class SearchResultOkListener extends CountryDetailDismissListener {

	SearchResultOkListener(SearchResult activity) {
		super(activity);
	}
}
