/*
 * Holds a SortActivity but only dismisses the tapped dialog, through CountryDetailDismissListener.
 */
package com.dornenor.countrybook;

class SortActivityOkListener extends CountryDetailDismissListener {

	SortActivityOkListener(SortActivity activity) {
		super(activity);
	}
}
