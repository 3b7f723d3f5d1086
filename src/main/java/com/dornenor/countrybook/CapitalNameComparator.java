package com.dornenor.countrybook;

import android.content.Context;
import android.util.Pair;

import java.util.Comparator;

/**
 * Orders list pairs by their first field: the country name on the home and quick search lists,
 * the value on the search results. The other orders extend it.
 */
class CapitalNameComparator implements Comparator<Pair<String, String>> {

	CapitalNameComparator(Context context) {
	}

	@Override
	public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
		return lhs.first.compareTo(rhs.first);
	}
}
