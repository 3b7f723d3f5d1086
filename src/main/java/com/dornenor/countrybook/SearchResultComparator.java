/*
 * Orders pairs by their first field, unchanged from CapitalNameComparator, for SearchResult.
 */
package com.dornenor.countrybook;

class SearchResultComparator extends CapitalNameComparator {

	SearchResultComparator(SearchResult activity) {
		super(activity);
	}
}
