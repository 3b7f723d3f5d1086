/*
 * Filters a CountryAdapter's full list by a search string. The Filter framework runs
 * performFiltering off the UI thread to build the matches, and publishResults hands them to the
 * adapter and triggers a redraw.
 */
package com.dornenor.countrybook.util;

import android.util.Pair;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class CountryFilter extends Filter {
	final CountryAdapter adapter;

	CountryFilter(CountryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		constraint = constraint == null ? null : constraint.toString().toLowerCase();
		FilterResults result = new FilterResults();
		// An empty or null constraint returns the adapter's full list itself, not a copy.
		if (constraint != null && constraint.toString().length() > 0) {
			List filteredItems = new ArrayList();

			List filterableItems = new ArrayList();
			synchronized (this) {
				filterableItems.addAll(adapter.countries);
			}
			for (int i = 0, l = filterableItems.size(); i < l; ++i) {
				Pair country = (Pair) filterableItems.get(i);
				// The match is a case-insensitive substring test on the name or the capital, so
				// "par" keeps ("France", "Paris"). Both members must be non-null strings.
				if (((String) country.first).toLowerCase().contains(constraint)
						|| ((String) country.second).toLowerCase().contains(
								constraint))
					filteredItems.add(country);
			}
			result.count = filteredItems.size();
			result.values = filteredItems;
		} else {
			synchronized (this) {
				result.values = adapter.countries;
				result.count = adapter.countries.size();
			}
		}
		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// NOTE: this function is *always* called from the UI thread.
		adapter.displayedCountries = (List) results.values;
		adapter.notifyDataSetChanged();
	}

}
