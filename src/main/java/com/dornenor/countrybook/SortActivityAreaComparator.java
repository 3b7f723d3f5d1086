package com.dornenor.countrybook;

import android.util.Pair;

import java.util.Comparator;

/**
 * Orders by the area, the number that starts the pair's first field ("3,287,263 sq km"), largest
 * first.
 */
class SortActivityAreaComparator implements Comparator<Pair<String, String>> {

	SortActivityAreaComparator(SortActivity activity) {
	}

	private static double area(Pair<String, String> pair) {
		return Double.parseDouble(pair.first.split(" ")[0].replace(",", ""));
	}

	@Override
	public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
		return Double.compare(area(rhs), area(lhs));
	}
}
