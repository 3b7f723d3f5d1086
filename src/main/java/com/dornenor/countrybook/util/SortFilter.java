/*
 * Filters a SortAdapter's full list by a search string. The Filter framework runs performFiltering
 * off the UI thread to collect the matches, and publishResults swaps them into the adapter and
 * triggers a redraw.
 */
package com.dornenor.countrybook.util;

import android.util.Pair;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SortFilter extends Filter {
	final SortAdapter adapter;

	SortFilter(SortAdapter adapter) {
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
				filterableItems.addAll(adapter.originalCountries);
			}
			for (int i = 0, l = filterableItems.size(); i < l; ++i) {
				Pair country = (Pair) filterableItems.get(i);
				// The rank prefix is part of the label, so a search for "3." also keeps "13. X"
				// and "23. Y".
				if (((String) country.first).toLowerCase().contains(constraint)
						|| ((String) country.second).toLowerCase().contains(
								constraint))
					filteredItems.add(country);
			}
			result.count = filteredItems.size();
			result.values = filteredItems;
		} else {
			synchronized (this) {
				result.values = adapter.originalCountries;
				result.count = adapter.originalCountries.size();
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
