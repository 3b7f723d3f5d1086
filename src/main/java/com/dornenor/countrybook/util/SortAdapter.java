/*
 * Lists ranked entries as (value, label) pairs in sort_row_view, where the label carries a rank
 * prefix such as "3. France". The rank is stripped to find the flag file and the accessible
 * description, while the visible name keeps it. SortFilter replaces displayedCountries, which is
 * the list getCount and getView read.
 */
package com.dornenor.countrybook.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenor.countrybook.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SortAdapter extends ArrayAdapter {

	private final Context context;
	private final AssetManager assets;
	private View.OnClickListener clickListener;
	private final String mode;
	final List originalCountries;
	List displayedCountries;

	public SortAdapter(Context context, String mode, List countries,
			AssetManager assetManager, View.OnClickListener listener) {
		super(context, R.layout.row_view, countries);
		this.context = context;
		this.mode = mode;
		this.assets = assetManager;
		this.originalCountries = countries;
		this.displayedCountries = originalCountries;
		this.clickListener = listener;
	}

	public int getCount() {
		return displayedCountries.size();
	}

	public Filter getFilter() {
		return new SortFilter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.sort_row_view, parent, false);
		TextView nameText = rowView.findViewById(R.id.countryname);

		TextView searchText = rowView
				.findViewById(R.id.search_name);

		// Both members of the pair must be non-null strings, since the label is searched for the
		// rank prefix.
		String value = (String) ((Pair) displayedCountries.get(position)).first;
		
		String countryName = (String) ((Pair) displayedCountries.get(position)).second;
		// the label is prefixed with its rank ("N. "), the flag file is not
		String fileName = countryName.substring(countryName.indexOf(". ") + 2);

		try (InputStream is = assets.open(StoragePaths.flagPath(fileName
				+ ".png"))) {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			ImageView flag = rowView
					.findViewById(R.id.countrythumbnail);
			flag.setImageBitmap(bitmap);
		} catch (IOException e) {
			// a missing flag leaves the thumbnail empty
		}

		searchText.setText(value);
		nameText.setText(countryName);
		// The description uses the bare name, so a screen reader hears it without the rank.
		nameText.setContentDescription(fileName);
		rowView.setOnClickListener(clickListener);

		return rowView;
	}

}
