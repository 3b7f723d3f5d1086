package com.dornenor.countrybook;

import android.util.Pair;

/**
 * Orders by the value, the pair's first field, from last to first.
 */
class SortActivityReverseComparator extends CapitalNameComparator {

	SortActivityReverseComparator(SortActivity activity) {
		super(activity);
	}

	@Override
	public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
		return super.compare(rhs, lhs);
	}
}
