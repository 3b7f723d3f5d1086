/*
 * Refilters a SortAdapter by the search box text on each change, as CountryFilterWatcher does.
 */
package com.dornenor.countrybook;

import com.dornenor.countrybook.util.SortAdapter;

class SortFilterWatcher extends CountryFilterWatcher {

	SortFilterWatcher(SortActivity activity, SortAdapter adapter) {
		super(activity, adapter);
	}
}
