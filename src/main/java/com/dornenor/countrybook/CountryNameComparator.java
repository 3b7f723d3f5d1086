/*
 * Orders pairs by their first field, unchanged from CapitalNameComparator, for CountryDetail.
 */
package com.dornenor.countrybook;

class CountryNameComparator extends CapitalNameComparator {

	CountryNameComparator(CountryDetail activity) {
		super(activity);
	}
}
