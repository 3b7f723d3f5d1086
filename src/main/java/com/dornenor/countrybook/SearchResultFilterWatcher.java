/*
 * Refilters a SearchAdapter by the search box text on each change, as CountryFilterWatcher does.
 */
package com.dornenor.countrybook;

import com.dornenor.countrybook.util.SearchAdapter;

class SearchResultFilterWatcher extends CountryFilterWatcher {

	SearchResultFilterWatcher(SearchResult activity, SearchAdapter adapter) {
		super(activity, adapter);
	}
}
