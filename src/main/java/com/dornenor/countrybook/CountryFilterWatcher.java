package com.dornenor.countrybook;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Filters the adapter's list by the search box's text on each change. The other lists extend it.
 */
class CountryFilterWatcher implements TextWatcher {

	private final ArrayAdapter adapter;

	CountryFilterWatcher(Activity activity, ArrayAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		adapter.getFilter().filter(text);
	}

	@Override
	public void afterTextChanged(Editable text) {
	}
}
